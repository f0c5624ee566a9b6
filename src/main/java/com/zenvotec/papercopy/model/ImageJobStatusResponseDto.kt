/*
 * Holds a serialized image-job status reply, with image, error and token count optional, and
 * derives success, failure and terminal flags from the status string.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageJobStatusResponseDto(
    val status: String,
    val image: String? = null,
    val error: String? = null,
    val tokensConsumed: Int? = null
) {
    val isSucceeded: Boolean get() = status == STATUS_SUCCEEDED
    val isFailed: Boolean get() = status == STATUS_FAILED
    /**
     * Pending, or any other status string, counts as not terminal.
     */
    val isTerminal: Boolean get() = isSucceeded || isFailed

    companion object {
        const val STATUS_PENDING = "pending"
        const val STATUS_SUCCEEDED = "succeeded"
        const val STATUS_FAILED = "failed"
    }
}
