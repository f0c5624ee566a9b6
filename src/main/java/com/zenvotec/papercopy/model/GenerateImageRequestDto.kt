/*
 * Holds a request as a kotlinx.serialization data class: a required prompt and locale, plus
 * optional string settings and an optional Base64 reference image.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

/**
 * Only prompt and userLocale lack defaults, so decoding fails if either is absent; omitted
 * optional fields decode as null.
 */
@Serializable
data class GenerateImageRequestDto(
    val prompt: String,
    val userLocale: String,
    val style: String? = null,
    val subject: String? = null,
    val detailLevel: String? = null,
    val lineWeight: String? = null,
    val colorMode: String? = null,
    val framing: String? = null,
    val tweak: String? = null,
    val referenceImageBase64: String? = null
)
