package com.zenvotec.papercopy.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.zenvotec.papercopy.model.AiImageJobOutcome
import com.zenvotec.papercopy.model.AiImageJobRequest
import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.service.AiImageJobProcessor
import com.zenvotec.papercopy.utils.CrashlyticsLogger

/**
 * A background unit that generates one AI image. It holds no generation logic itself - it reads the job
 * shape out of WorkManager input data and delegates to the shared [AiImageJobProcessor], then reports the
 * result image URI (or the error message) back through the WorkManager output data.
 */
class AiImageJobWorker(
    appContext: Context,
    params: WorkerParameters,
    private val aiImageJobProcessor: AiImageJobProcessor
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing or unknown kind, or a missing job id, fails at once with empty output Data, so
        // observers find no error message in that case.
        val request = readRequest() ?: return Result.failure()
        // runAttemptCount starts at 0 and only rises when the work is retried.
        CrashlyticsLogger.breadcrumb("AiImageJobWorker: start kind=${request.kind.code} jobId=${request.jobId} attempt=$runAttemptCount")

        return when (val outcome = aiImageJobProcessor.process(request)) {
            is AiImageJobOutcome.Success -> {
                CrashlyticsLogger.breadcrumb("AiImageJobWorker: success kind=${request.kind.code}")
                // Observers read the generated image location only from this key; its value is a
                // URI string, not the image bytes.
                Result.success(workDataOf(KEY_RESULT_IMAGE_URI to outcome.imageUri))
            }
            is AiImageJobOutcome.Failure -> {
                CrashlyticsLogger.recordNonFatal(
                    Exception(outcome.errorMessage ?: "AI image job failed"),
                    "AiImageJobWorker",
                    mapOf("kind" to request.kind.code, "jobId" to request.jobId)
                )
                // Failure is final: WorkManager does not retry it, so no later attempt runs for
                // this job. The error message may be null, and the key is then left out of the
                // output Data.
                Result.failure(workDataOf(KEY_ERROR_MESSAGE to outcome.errorMessage))
            }
        }
    }

    private fun readRequest(): AiImageJobRequest? {
        val kind = AiJobKind.fromCode(inputData.getString(KEY_KIND)) ?: return null
        val jobId = inputData.getString(KEY_JOB_ID) ?: return null
        // Only kind and jobId are required. The photo URI, action and option stay null when they
        // are absent from the input.
        return AiImageJobRequest(
            kind = kind,
            jobId = jobId,
            sourcePhotoUri = inputData.getString(KEY_SOURCE_PHOTO_URI),
            actionCode = inputData.getString(KEY_ACTION_CODE),
            optionCode = inputData.getString(KEY_OPTION_CODE)
        )
    }

    companion object {
        // Input keys - the producer side builds a Data with these; the worker consumes them.
        const val KEY_KIND = "kind"
        const val KEY_JOB_ID = "job_id"
        const val KEY_SOURCE_PHOTO_URI = "source_photo_uri"
        const val KEY_ACTION_CODE = "action_code"
        const val KEY_OPTION_CODE = "option_code"

        // Output keys - success/failure payload read back by whatever observes the WorkInfo for this node.
        const val KEY_RESULT_IMAGE_URI = "result_image_uri"
        const val KEY_ERROR_MESSAGE = "error_message"

        /**
         * Builds the WorkManager [Data] for an [AiImageJobRequest] using the same keys the worker reads back.
         */
        fun buildInputData(request: AiImageJobRequest): Data = workDataOf(
            KEY_KIND to request.kind.code,
            KEY_JOB_ID to request.jobId,
            KEY_SOURCE_PHOTO_URI to request.sourcePhotoUri,
            KEY_ACTION_CODE to request.actionCode,
            KEY_OPTION_CODE to request.optionCode
        )
    }
}
