/*
 * Drives the Tracer's AI editing sheets through one state flow that moves between Hidden,
 * ActionPicker, ActionOptions, Generating and Result. User calls move between the picker and
 * option states. `generate` checks credits, submits the job through AiService and hands tracking
 * to AiJobScheduler. Scheduler snapshots for the TRACER_EDIT kind are combined with the bound
 * photo URI and flow back through `applyJobSnapshot`, which turns them into Generating, Result or
 * ActionOptions-with-error states. A Result's work id is held until the user applies, discards or
 * closes it; a failure snapshot is marked consumed at once.
 */
package com.zenvotec.papercopy.viewmodel

import android.app.Application
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.AiImageJobRequest
import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.model.AiJobSnapshot
import com.zenvotec.papercopy.model.SubmitImageJobResponseDto
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.model.TracerAiOption
import com.zenvotec.papercopy.repository.TokenRepository
import com.zenvotec.papercopy.service.AiAccessPolicy
import com.zenvotec.papercopy.service.AiErrorMessagePolicy
import com.zenvotec.papercopy.service.AiJobScheduler
import com.zenvotec.papercopy.service.AiScreenPresenceTracker
import com.zenvotec.papercopy.service.AiService
import com.zenvotec.papercopy.service.FileService
import com.zenvotec.papercopy.service.SubscriptionService
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiFlowState
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiJobRestoration
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared AI flow state for the Tracer: the action picker, the per-action option picker,
 * the in-flight generation and the ready preview.
 */
class TracerAiViewModel(
    private val context: Application,
    private val aiService: AiService,
    private val aiJobScheduler: AiJobScheduler,
    private val presenceTracker: AiScreenPresenceTracker,
    private val fileService: FileService,
    tokenRepository: TokenRepository,
    subscriptionService: SubscriptionService
) : AndroidViewModel(context) {

    /**
     * The single source of truth for which sheet is shown; every public method reads it and
     * replaces it.
     */
    private val _flowState = MutableStateFlow<TracerAiFlowState>(TracerAiFlowState.Hidden)
    val flowState: StateFlow<TracerAiFlowState> = _flowState

    /**
     * Once set, later Generating snapshots leave the sheet hidden. It is cleared by a new
     * `generate` and by any non-Generating snapshot.
     */
    private var generatingDismissed = false
    /**
     * Work id of the Result currently shown. Marking it consumed waits until the user applies,
     * discards or closes it.
     */
    private var pendingResultWorkId: String? = null
    /**
     * Starts null and is set by `bindPhoto` or by a successful submit. It is handed to the
     * restoration so snapshots are checked against this photo.
     */
    private val boundPhotoUriState = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch {
            // `combine` re-emits when either side changes, so binding another photo re-applies the
            // latest snapshot against it. Null snapshots are skipped.
            aiJobScheduler.observe(AiJobKind.TRACER_EDIT)
                .combine(boundPhotoUriState) { snapshot, boundPhoto -> snapshot to boundPhoto }
                .collect { (snapshot, boundPhoto) -> snapshot?.let { applyJobSnapshot(it, boundPhoto) } }
        }
    }

    fun setScreenVisible(visible: Boolean) {
        presenceTracker.setVisible(AiJobKind.TRACER_EDIT, visible)
    }

    /** Binds the photo whose AI job snapshots should be restored into this flow. */
    fun bindPhoto(photoUri: Uri) {
        boundPhotoUriState.value = photoUri.toString()
    }

    /** The user's available AI credits, summed over valid tokens; null when unknown. */
    val availableCredits: StateFlow<Int?> = tokenRepository.userDetails
        .map { details -> details?.tokens?.filter { it.isValid() }?.sumOf { it.availableTokens } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Eager sharing keeps a value ready for `aiUnlocked`; it stays null until the subscription
     * service first emits.
     */
    private val hasActiveSubscription: StateFlow<Boolean?> = subscriptionService.hasActiveSubscription
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Reads false until both sources have been combined and the policy says otherwise.
     */
    val aiUnlocked: StateFlow<Boolean> = combine(hasActiveSubscription, availableCredits) { active, credits ->
        AiAccessPolicy.isUnlocked(active, credits)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** Opens the AI action picker. */
    fun openActionPicker() {
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.openActionPicker")
        _flowState.value = TracerAiFlowState.ActionPicker
    }

    /** Closes whichever AI sheet is open, consuming a pending result if one is shown. */
    fun closeFlow() {
        val current = _flowState.value
        // Only a Result has a pending work id. Closing without consuming it would leave the
        // scheduler's snapshot unconsumed.
        if (current is TracerAiFlowState.Result) {
            consumePendingResult()
        }
        _flowState.value = TracerAiFlowState.Hidden
    }

    /** Picks an AI action. Always opens its option sheet (even operations without options). */
    fun pickAction(action: TracerAiAction) {
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.pickAction:" + action.code)
        // Preselects the first option. For an action with no options this is null, and the job is
        // later submitted with a null option code.
        _flowState.value = TracerAiFlowState.ActionOptions(
            action = action,
            selectedOption = action.options.firstOrNull(),
        )
    }

    /** Selects an option for the currently open option sheet. */
    fun selectOption(option: TracerAiOption) {
        // Ignored unless the option sheet is open. Picking an option also clears the error shown
        // by a previous failed attempt.
        val state = _flowState.value as? TracerAiFlowState.ActionOptions ?: return
        _flowState.value = state.copy(selectedOption = option, errorMessage = null)
    }

    /** Returns from the option sheet to the action picker. */
    fun backToActionPicker() {
        _flowState.value = TracerAiFlowState.ActionPicker
    }

    /**
     * Checks the credit budget and submits the edit-image job for the current photo.
     */
    fun generate(sourcePhotoUri: Uri) = viewModelScope.launch {
        // Only runs from the option sheet. A second call after the state has moved to Generating
        // returns without submitting.
        val options = _flowState.value as? TracerAiFlowState.ActionOptions ?: return@launch
        if (!AiAccessPolicy.canAfford(availableCredits.value, options.action.creditCost)) {
            _flowState.value = options.copy(errorMessage = context.getString(R.string.ai_not_enough_credits))
            return@launch
        }
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.generate:start action=" + options.action.code)
        // Cleared so the Generating snapshots of this new job are shown even if an earlier job's
        // sheet was dismissed.
        generatingDismissed = false
        _flowState.value = TracerAiFlowState.Generating(options.action)

        // The read, submit and schedule steps run to the end even if viewModelScope is cancelled
        // mid-request. Without this, a submitted job could be left without the scheduler tracking
        // it.
        withContext(NonCancellable) {
            runEditRequest(options, sourcePhotoUri)
        }
    }

    /** Discards the shown result and deletes its image file. */
    fun discardResult() {
        // No-op outside the Result state.
        val result = _flowState.value as? TracerAiFlowState.Result ?: return
        // The work id is consumed before the file is deleted, and the user lands back on the
        // picker to try another action.
        consumePendingResult()
        deleteAiImage(result.resultPhotoUri)
        _flowState.value = TracerAiFlowState.ActionPicker
    }

    /**
     * Applies the shown result and closes the flow. Returns the closed result, or `null`
     * when there is nothing to apply.
     */
    fun applyResult(): TracerAiFlowState.Result? {
        // Hands the result to the caller and, unlike `discardResult`, keeps its image file.
        val result = _flowState.value as? TracerAiFlowState.Result ?: return null
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.applyResult:" + result.action.code)
        consumePendingResult()
        _flowState.value = TracerAiFlowState.Hidden
        return result
    }

    /** Deletes an AI image file, ignoring any failure. */
    fun deleteAiImage(photoUri: String) {
        // Any exception from the delete is swallowed by runCatching.
        runCatching { fileService.deleteFile(Uri.parse(photoUri)) }
    }

    /** Copies the shown AI result into the user's device gallery, once. */
    fun saveResultToDeviceGallery(): Job = viewModelScope.launch {
        val result = _flowState.value as? TracerAiFlowState.Result ?: return@launch
        // Stops a repeated tap from exporting the same result twice.
        if (result.savedToDeviceGallery) return@launch
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.saveResultToDeviceGallery:" + result.action.code)
        val saved = fileService.exportImageToDeviceGallery(Uri.parse(result.resultPhotoUri))
        if (!saved) {
            Toast.makeText(context, context.getString(R.string.ai_save_failed), Toast.LENGTH_SHORT).show()
            return@launch
        }
        // Only mark it saved if the same result is still shown.
        val current = _flowState.value
        // The export suspends, so the user may have discarded it or a new result may have arrived
        // meanwhile. The URI comparison keeps the flag off the wrong result.
        if (current is TracerAiFlowState.Result && current.resultPhotoUri == result.resultPhotoUri) {
            _flowState.value = current.copy(savedToDeviceGallery = true)
        }
    }

    /** Copies the applied AI image into the user's device gallery. */
    fun saveAppliedAiImageToDeviceGallery(photoUri: String) = viewModelScope.launch {
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.saveAppliedAiImageToDeviceGallery")
        val saved = fileService.exportImageToDeviceGallery(Uri.parse(photoUri))
        // Shows a toast on success and failure alike, whereas `saveResultToDeviceGallery` only
        // shows one on failure.
        val messageRes = if (saved) R.string.ai_saved_to_gallery else R.string.ai_save_failed
        Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()
    }

    /** Reads the source image, submits the Tracer edit job and schedules tracking of it. */
    private suspend fun runEditRequest(options: TracerAiFlowState.ActionOptions, sourcePhotoUri: Uri) {
        val imageBase64 = fileService.readImageAsBase64Jpeg(sourcePhotoUri)
        // An unreadable image sends the user back to the option sheet with the generic error;
        // nothing is submitted.
        if (imageBase64 == null) {
            failGeneration(options, context.getString(R.string.unexpected_error))
            return
        }

        // A null response is treated as a failed submission. `errorMessageFor` then sees `success
        // = false` with the DTO's other defaults.
        val submitResult = aiService.submitEditImageJob(
            imageBase64 = imageBase64,
            actionCode = options.action.code,
            optionCode = options.selectedOption?.code
        ) ?: SubmitImageJobResponseDto(success = false)

        val jobId = submitResult.jobId
        // Both a success flag and a job id are needed; a success without an id still counts as a
        // failure.
        if (!submitResult.success || jobId == null) {
            failGeneration(options, errorMessageFor(submitResult))
            return
        }

        CrashlyticsLogger.breadcrumb(
            "TracerAiViewModel.generate:submitted jobId=$jobId reserved=${submitResult.tokensReserved}"
        )
        // Binds the source photo so this job's snapshots restore against it, even if `bindPhoto`
        // was never called or was given another photo.
        boundPhotoUriState.value = sourcePhotoUri.toString()
        aiJobScheduler.schedule(
            AiImageJobRequest(
                kind = AiJobKind.TRACER_EDIT,
                jobId = jobId,
                sourcePhotoUri = sourcePhotoUri.toString(),
                actionCode = options.action.code,
                optionCode = options.selectedOption?.code
            )
        )
    }

    /** Hides the "Generating…" loading sheet; later generating snapshots stay hidden. */
    fun dismissGenerating() {
        // Only acts while the Generating sheet is shown.
        if (_flowState.value !is TracerAiFlowState.Generating) return
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.dismissGenerating")
        generatingDismissed = true
        _flowState.value = TracerAiFlowState.Hidden
    }

    private fun applyJobSnapshot(snapshot: AiJobSnapshot, boundPhotoUri: String?) {
        // Returns early when restore yields null for a snapshot. The lambda turns a snapshot's
        // error into the policy's displayable text, or the generic failure text when the policy
        // returns null.
        val restoredState = TracerAiJobRestoration.restore(snapshot, boundPhotoUri) { errorMessage ->
            AiErrorMessagePolicy.displayableErrorOrNull(errorMessage)
                ?: context.getString(R.string.failed_to_generate_image)
        } ?: return

        // After `dismissGenerating`, further Generating snapshots of the same job keep the sheet
        // hidden, while its Result or failure still reopens it.
        if (restoredState is TracerAiFlowState.Generating && generatingDismissed) return
        if (restoredState !is TracerAiFlowState.Generating) {
            // A finished or failed snapshot clears the flag, so the next job's Generating sheet is
            // shown again.
            generatingDismissed = false
        }
        _flowState.value = restoredState
        when (restoredState) {
            is TracerAiFlowState.Result -> {
                CrashlyticsLogger.breadcrumb("TracerAiViewModel.generate:success action=" + restoredState.action.code)
                // Stored rather than consumed now; `consumePendingResult` marks it once the user
                // acts on the preview.
                pendingResultWorkId = snapshot.workId
            }
            is TracerAiFlowState.ActionOptions -> {
                CrashlyticsLogger.breadcrumb("TracerAiViewModel.generate:failed action=" + restoredState.action.code)
                // A failure is consumed immediately because its message now lives in the option
                // sheet's state.
                aiJobScheduler.markConsumed(AiJobKind.TRACER_EDIT, snapshot.workId)
            }
            else -> Unit
        }
    }

    private fun consumePendingResult() {
        pendingResultWorkId?.let { aiJobScheduler.markConsumed(AiJobKind.TRACER_EDIT, it) }
        // Cleared so a later close or apply does not mark the same work id again.
        pendingResultWorkId = null
    }

    private fun failGeneration(options: TracerAiFlowState.ActionOptions, message: String) {
        CrashlyticsLogger.breadcrumb("TracerAiViewModel.generate:failed action=" + options.action.code)
        _flowState.value = options.copy(errorMessage = message)
    }

    private fun errorMessageFor(submitResult: SubmitImageJobResponseDto): String =
        if (submitResult.blocked) {
            // A blocked submission shows the server's block reason as is. Other errors go through
            // the displayable-error policy first.
            submitResult.blockReason ?: context.getString(R.string.failed_to_generate_image)
        } else {
            AiErrorMessagePolicy.displayableErrorOrNull(submitResult.error)
                ?: context.getString(R.string.failed_to_generate_image)
        }
}
