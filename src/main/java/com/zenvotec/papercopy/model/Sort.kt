/*
 * Names the two sort directions, ascending and descending.
 */
package com.zenvotec.papercopy.model

enum class Sort {
    ASC, DESC
}
