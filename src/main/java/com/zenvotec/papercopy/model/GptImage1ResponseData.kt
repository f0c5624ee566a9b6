/*
 * Decodes one image entry whose JSON holds a url or b64_json payload; either may be absent, as
 * null.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GptImage1ResponseData(
    val url: String? = null,
    @SerialName("b64_json")
    val base64: String? = null
)
