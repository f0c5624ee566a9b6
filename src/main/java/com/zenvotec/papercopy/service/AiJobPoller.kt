package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.ImageJobStatusResponseDto
import kotlinx.coroutines.delay

/**
 * Polls one asynchronous image job until the backend reports a terminal state.
 *
 * A poll that yields no status is retried on the next interval. Ending the budget without a
 * backend verdict is terminal `failed`.
 */
class AiJobPoller(
    private val aiService: AiService,
    private val pollIntervalMillis: Long = DEFAULT_POLL_INTERVAL_MILLIS,
    private val timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS,
) {

    /**
     * Returns only a terminal job; a null or non-terminal poll consumes one attempt and waits
     * again.
     */
    suspend fun awaitCompletion(jobId: String): ImageJobStatusResponseDto {
        // Bounded number of attempts rather than a wall-clock deadline.
        repeat((timeoutMillis / pollIntervalMillis).toInt()) {
            // The delay comes before each poll, so the first lookup happens one interval after the
            // call.
            delay(pollIntervalMillis)
            val job = aiService.pollImageJob(jobId)
            if (job != null && job.isTerminal) return job
        }
        return ImageJobStatusResponseDto(status = "failed")
    }

    companion object {
        const val DEFAULT_POLL_INTERVAL_MILLIS: Long = 4_000L

        const val DEFAULT_TIMEOUT_MILLIS: Long = 720_000L
    }
}
