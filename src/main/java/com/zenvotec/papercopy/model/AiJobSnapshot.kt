/*
 * The state of one job at a given moment: only kind and status are required, workId defaults to
 * empty, and the other fields default to null.
 */
package com.zenvotec.papercopy.model

data class AiJobSnapshot(
    val kind: AiJobKind,
    val status: AiJobStatus,
    val workId: String = "",
    val imageUri: String? = null,
    val errorMessage: String? = null,
    val sourcePhotoUri: String? = null,
    val actionCode: String? = null,
    val optionCode: String? = null
)
