/*
 * The input for one image job: only kind and jobId are required, and the other fields default to
 * null.
 */
package com.zenvotec.papercopy.model

data class AiImageJobRequest(
    val kind: AiJobKind,
    val jobId: String,
    val sourcePhotoUri: String? = null,
    val actionCode: String? = null,
    val optionCode: String? = null
)
