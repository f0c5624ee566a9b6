/*
 * Serializable result record with a success flag, optional job and token details, error text and
 * block status.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

/**
 * Every field except success has a default, so decoding still succeeds when those fields are
 * absent.
 */
@Serializable
data class SubmitImageJobResponseDto(
    val success: Boolean,
    val jobId: String? = null,
    val tokensReserved: Int? = null,
    val error: String? = null,
    val blocked: Boolean = false,
    val blockReason: String? = null
)
