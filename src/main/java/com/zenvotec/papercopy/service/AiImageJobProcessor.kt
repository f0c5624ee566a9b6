/*
 * Runs three steps in order: poll until the job ends, save its image, then maybe notify. A stop at
 * any step returns an AiImageJobOutcome. The notifier can be reached only after the save returns a
 * uri.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.AiImageJobOutcome
import com.zenvotec.papercopy.model.AiImageJobRequest
import com.zenvotec.papercopy.model.AiJobKind

/**
 * Executes one accepted asynchronous job to a terminal state, saves the result and notifies
 * the user when the originating screen is no longer visible.
 */
class AiImageJobProcessor(
    private val aiJobPoller: AiJobPoller,
    private val imageSaver: AiResultImageSaver,
    private val presenceTracker: AiScreenPresenceTracker,
    private val notifier: AiResultNotifier,
) {

    suspend fun process(request: AiImageJobRequest): AiImageJobOutcome {
        val job = aiJobPoller.awaitCompletion(request.jobId)
        val resultImage = job.image
        // A succeeded status that has no image still counts as failure, and the backend error text
        // is passed on.
        if (!job.isSucceeded || resultImage == null) {
            return AiImageJobOutcome.Failure(errorMessage = job.error)
        }

        // A save that throws and a save that returns null both end as Failure with no error
        // message.
        val savedUri = runCatching {
            imageSaver.save(resultImage, request.kind)
        }.getOrNull()
        if (savedUri == null) return AiImageJobOutcome.Failure(errorMessage = null)

        notifyIfNavigatedAway(request, savedUri)
        return AiImageJobOutcome.Success(savedUri)
    }

    private fun notifyIfNavigatedAway(
        request: AiImageJobRequest,
        savedUri: String,
    ) {
        if (presenceTracker.isVisible(request.kind)) return
        val openUri = when (request.kind) {
            // Tracer edits open the source photo when there is one, and the saved image otherwise.
            AiJobKind.TRACER_EDIT -> request.sourcePhotoUri ?: savedUri
            AiJobKind.STUDIO_GENERATION -> savedUri
        }
        notifier.notifyImageReady(request.kind, openUri)
    }
}
