package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.ImageJobStatusResponseDto
import com.zenvotec.papercopy.model.StudioGenerationRequest
import com.zenvotec.papercopy.model.SubmitImageJobResponseDto

/**
 * Submit methods return null when no job was accepted.
 */
interface AiService {
    /** Submits a Studio generation job. */
    suspend fun submitGenerateImageJob(request: StudioGenerationRequest): SubmitImageJobResponseDto?

    /** Submits a source-photo edit job. */
    suspend fun submitEditImageJob(
        imageBase64: String,
        actionCode: String,
        optionCode: String?,
    ): SubmitImageJobResponseDto?

    /** One job-status lookup. A null result is retried by the caller. */
    suspend fun pollImageJob(jobId: String): ImageJobStatusResponseDto?
}
