/*
 * Carries a required prompt plus an optional subject, option codes and base64 reference image,
 * each of which defaults to null when left out.
 */
package com.zenvotec.papercopy.model

data class StudioGenerationRequest(
    val prompt: String,
    val styleCode: String? = null,
    val subject: String? = null,
    val detailLevelCode: String? = null,
    val lineWeightCode: String? = null,
    val colorModeCode: String? = null,
    val framingCode: String? = null,
    val tweakCode: String? = null,
    val referenceImageBase64: String? = null,
)
