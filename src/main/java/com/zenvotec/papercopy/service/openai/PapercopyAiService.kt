/*
 * Submits image generation and image edit jobs to a backend and polls job status over an
 * authenticated Ktor client. Every call reads the backend base URL from remote config and asks the
 * auth service for an ID token right before its request, so neither is kept between calls.
 * Failures other than coroutine cancellation do not escape. Submits record a non-fatal and return
 * an unsuccessful response, while polls leave a breadcrumb and return null.
 */
package com.zenvotec.papercopy.service.openai

import android.content.Context
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.EditImageRequestDto
import com.zenvotec.papercopy.model.GenerateImageRequestDto
import com.zenvotec.papercopy.model.ImageJobStatusResponseDto
import com.zenvotec.papercopy.model.StudioGenerationRequest
import com.zenvotec.papercopy.model.SubmitImageJobResponseDto
import com.zenvotec.papercopy.service.AiService
import com.zenvotec.papercopy.service.AuthService
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import com.zenvotec.papercopy.utils.authenticatedGet
import com.zenvotec.papercopy.utils.authenticatedPost
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no mutable state, so its methods can be called in any order and concurrently. The context
 * is used only to read localized strings.
 */
class PapercopyAiService(
    private val context: Context,
    private val client: HttpClient,
    private val authService: AuthService,
    private val remoteConfigService: RemoteConfigService
) : AiService {

    /**
     * Maps the studio request field by field into the wire DTO, adding the device locale string,
     * and posts it to the generate jobs endpoint. The breadcrumb logs only the prompt length,
     * never the prompt itself.
     */
    override suspend fun submitGenerateImageJob(request: StudioGenerationRequest): SubmitImageJobResponseDto {
        CrashlyticsLogger.breadcrumb(
            "PapercopyAiService.submitGenerateImageJob:start " +
                "len=${request.prompt.length} style=${request.styleCode} " +
                "hasReference=${request.referenceImageBase64 != null}"
        )
        // runCatching also catches CancellationException, which is thrown on so that a cancelled
        // coroutine stops rather than yielding a failed response.
        return runCatching {
            val baseUrl = remoteConfigService.backendBaseUrl()
            val path = "images/generate-v2/jobs"
            // Placed inside runCatching, so a missing login becomes a failed response with the
            // message "Not logged in" rather than a thrown exception.
            val idToken = requireIdToken()

            val dto = GenerateImageRequestDto(
                prompt = request.prompt,
                userLocale = context.getString(R.string.locale),
                style = request.styleCode,
                subject = request.subject,
                detailLevel = request.detailLevelCode,
                lineWeight = request.lineWeightCode,
                colorMode = request.colorModeCode,
                framing = request.framingCode,
                tweak = request.tweakCode,
                referenceImageBase64 = request.referenceImageBase64
            )
            // Any non-success HTTP handling or body parsing failure raised here follows the same
            // onFailure path as a network error.
            client.authenticatedPost(baseUrl, path, idToken, dto).body<SubmitImageJobResponseDto>()
        }.onFailure {
            if (it is CancellationException) throw it
            CrashlyticsLogger.recordNonFatal(
                it,
                "PapercopyAiService.submitGenerateImageJob",
                mapOf("promptLen" to request.prompt.length)
            )
        }.getOrElse { failedSubmit(it) }
    }

    /**
     * Same flow as the generate submit but posts to the edit jobs endpoint. The option code may be
     * null and is passed through as is.
     */
    override suspend fun submitEditImageJob(
        imageBase64: String,
        actionCode: String,
        optionCode: String?
    ): SubmitImageJobResponseDto {
        CrashlyticsLogger.breadcrumb(
            "PapercopyAiService.submitEditImageJob:start action=$actionCode option=$optionCode"
        )
        return runCatching {
            val baseUrl = remoteConfigService.backendBaseUrl()
            val path = "images/edit/jobs"
            val idToken = requireIdToken()

            val dto = EditImageRequestDto(
                imageBase64 = imageBase64,
                action = actionCode,
                option = optionCode,
                userLocale = context.getString(R.string.locale)
            )
            client.authenticatedPost(baseUrl, path, idToken, dto).body<SubmitImageJobResponseDto>()
        }.onFailure {
            if (it is CancellationException) throw it
            CrashlyticsLogger.recordNonFatal(
                it,
                "PapercopyAiService.submitEditImageJob",
                mapOf("action" to actionCode)
            )
        }.getOrElse { failedSubmit(it) }
    }

    /**
     * A null result covers every failure except cancellation, including "Not logged in", so a
     * caller can only tell that this attempt failed, not why.
     */
    override suspend fun pollImageJob(jobId: String): ImageJobStatusResponseDto? {
        return runCatching {
            val baseUrl = remoteConfigService.backendBaseUrl()
            // The job id is placed in the path exactly as given.
            val path = "images/jobs/$jobId"
            val idToken = requireIdToken()
            client.authenticatedGet(baseUrl, path, idToken).body<ImageJobStatusResponseDto>()
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            // A failed poll is treated as transient: it is not recorded as a non-fatal,
            // only a breadcrumb is left and null is returned.
            CrashlyticsLogger.breadcrumb(
                "PapercopyAiService.pollImageJob:transient ${error.message?.take(120)}"
            )
            null
        }
    }

    /**
     * error() throws IllegalStateException. Each caller here catches it through runCatching, so it
     * never reaches code outside this class.
     */
    private suspend fun requireIdToken(): String = authService.getIdToken() ?: error("Not logged in")

    /**
     * Converts any failure into an unsuccessful response instead of throwing. The exception
     * message is shown when present, else the localized fallback.
     */
    private fun failedSubmit(cause: Throwable): SubmitImageJobResponseDto = SubmitImageJobResponseDto(
        success = false,
        error = cause.message ?: context.getString(R.string.unexpected_error)
    )
}
