/*
 * Four sides in ordinal order: TOP, BOTTOM, START, then END.
 */
package com.zenvotec.papercopy.model

enum class Direction {
    TOP, BOTTOM, START, END;
}
