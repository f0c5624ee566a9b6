/*
 * Names four response formats: URL, base64, bitmap and none.
 */
package com.zenvotec.papercopy.model

enum class ResponseFormat {
    URL,
    BASE_64,
    BITMAP,
    NONE
}
