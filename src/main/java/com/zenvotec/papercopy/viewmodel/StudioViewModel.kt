/*
 * Runs a four-step image studio flow (style, subject, customize, result) and exposes the user's
 * choices, progress, errors and saved images as state flows for the UI. Generation builds a
 * request from the current selections, submits it through AiService and passes the returned job id
 * to AiJobScheduler. Results do not come back from the submit call: the init block observes the
 * scheduler's snapshots for the studio job kind and turns them into result or error state. Prompt
 * configuration is fetched once, cached in a private flow, and reused both for style suggestions
 * and for building requests. Saved images come from FileService and are reloaded after a
 * successful generation or a deletion.
 */
package com.zenvotec.papercopy.viewmodel

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.AiImageJobRequest
import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.model.AiJobSnapshot
import com.zenvotec.papercopy.model.AiJobStatus
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.repository.TokenRepository
import com.zenvotec.papercopy.service.AiErrorMessagePolicy
import com.zenvotec.papercopy.service.AiJobScheduler
import com.zenvotec.papercopy.service.AiScreenPresenceTracker
import com.zenvotec.papercopy.service.AiService
import com.zenvotec.papercopy.service.FileService
import com.zenvotec.papercopy.service.PromptSuggestionService
import com.zenvotec.papercopy.service.StudioPromptBuilder
import com.zenvotec.papercopy.ui.screen.studio.model.StudioColorMode
import com.zenvotec.papercopy.ui.screen.studio.model.StudioDetailLevel
import com.zenvotec.papercopy.ui.screen.studio.model.StudioFraming
import com.zenvotec.papercopy.ui.screen.studio.model.StudioLineWeight
import com.zenvotec.papercopy.ui.screen.studio.model.StudioPromptConfig
import com.zenvotec.papercopy.ui.screen.studio.model.StudioSelections
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStep
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.ui.screen.studio.model.StudioTweak
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * tokenRepository is not kept as a property; it is read once to expose userDetails.
 */
class StudioViewModel(
    private val context: Application,
    private val aiService: AiService,
    private val aiJobScheduler: AiJobScheduler,
    private val presenceTracker: AiScreenPresenceTracker,
    private val promptSuggestionService: PromptSuggestionService,
    private val fileService: FileService,
    tokenRepository: TokenRepository
) : AndroidViewModel(context) {

    private val _step = MutableStateFlow(StudioStep.Style)
    val step: StateFlow<StudioStep> = _step

    private val _selections = MutableStateFlow(StudioSelections())
    val selections: StateFlow<StudioSelections> = _selections

    /**
     * Stays null until loadPromptConfig or buildRequest fetches it; after that, later readers
     * reuse the cached value instead of calling the service again.
     */
    private val _promptConfig = MutableStateFlow<StudioPromptConfig?>(null)
    private val _promptSuggestions = MutableStateFlow<List<String>>(emptyList())
    val promptSuggestions: StateFlow<List<String>> = _promptSuggestions

    /**
     * Set to true when a submit starts or a RUNNING snapshot arrives, and back to false only on a
     * submit failure or a final snapshot; generate ignores calls while it is true.
     */
    private val _generating = MutableStateFlow(false)
    val generating: StateFlow<Boolean> = _generating

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    private val _savedImages = MutableStateFlow<List<Uri>>(emptyList())
    val savedImages: StateFlow<List<Uri>> = _savedImages

    private val _selectedResultImage = MutableStateFlow<Uri?>(null)
    val selectedResultImage: StateFlow<Uri?> = _selectedResultImage

    /**
     * Reset to false whenever the selected result changes or a new generation starts, so it only
     * describes the image currently shown.
     */
    private val _savedToDeviceGallery = MutableStateFlow(false)
    val savedToDeviceGallery: StateFlow<Boolean> = _savedToDeviceGallery

    val userDetails: StateFlow<UserDetails?> = tokenRepository.userDetails

    /**
     * Sums availableTokens over the tokens that pass isValid, and gives null if details or tokens
     * are null; for example, valid tokens with 3 and 5 plus an invalid one with 10 give 8. It is
     * shared eagerly so the value stays current with no collector.
     */
    val availableTokensSum: StateFlow<Int?> = userDetails
        .map { details ->
            details?.tokens?.filter { it.isValid() }?.sumOf { it.availableTokens }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The initial value is taken from default selections, so the cost matches the default detail
     * level before the first mapping runs.
     */
    val generationCreditCost: StateFlow<Int> = _selections
        .map { it.detailLevel.creditCost }
        .stateIn(viewModelScope, SharingStarted.Eagerly, StudioSelections().detailLevel.creditCost)

    init {
        viewModelScope.launch {
            // Collects for the ViewModel's lifetime, so a snapshot is applied whenever it arrives,
            // whichever call submitted the job; null snapshots are skipped.
            aiJobScheduler.observe(AiJobKind.STUDIO_GENERATION).collect { snapshot ->
                if (snapshot != null) applyJobSnapshot(snapshot)
            }
        }
    }

    fun setScreenVisible(visible: Boolean) {
        presenceTracker.setVisible(AiJobKind.STUDIO_GENERATION, visible)
    }

    /**
     * coroutineScope waits for both child launches, so load returns only after the config and the
     * image list are both loaded; a failure in one cancels the other and is rethrown.
     */
    suspend fun load() = withContext(Dispatchers.IO) {
        CrashlyticsLogger.breadcrumb("StudioViewModel.load:start")
        coroutineScope {
            launch { loadPromptConfig() }
            launch { loadOldImages() }
        }
    }

    private suspend fun loadPromptConfig() {
        val config = promptSuggestionService.getPromptConfig()
        _promptConfig.value = config
        // Suggestions are refreshed only if a style is already chosen; a style code missing from
        // the config leaves an empty list.
        _selections.value.style?.let { style ->
            _promptSuggestions.value = config.styles[style.code]?.promptSuggestions.orEmpty()
        }
    }

    suspend fun loadOldImages() {
        CrashlyticsLogger.breadcrumb("StudioViewModel.loadOldImages")
        // Only the first page of up to 100 images is loaded.
        _savedImages.value = fileService.getAll(page = 1, pageSize = 100)
    }

    fun selectStyle(style: StudioStyle) {
        CrashlyticsLogger.breadcrumb("StudioViewModel.selectStyle:${style.code}")
        _selections.value = _selections.value.copy(style = style)
        loadSuggestions(style)

        // Skips back to Customize only when changeStyleFromCustomize set the flag and a subject
        // already exists; the flag is cleared either way, so it affects one style pick only.
        val shouldReturnToCustomize =
            returnToCustomizeOnStylePick && _selections.value.subject.isNotBlank()
        returnToCustomizeOnStylePick = false
        _step.value = if (shouldReturnToCustomize) StudioStep.Customize else StudioStep.Subject
    }

    /**
     * Uses the cached config's suggestions for the style and calls the service only when the
     * config is not loaded or has no suggestions for that code. It runs asynchronously, so the
     * step changes before suggestions arrive.
     */
    private fun loadSuggestions(style: StudioStyle): Job =
        viewModelScope.launch {
            _promptSuggestions.value =
                _promptConfig.value?.styles?.get(style.code)?.promptSuggestions
                    ?: promptSuggestionService.getPromptSuggestions(style)
        }

    fun selectSubject(subject: String) {
        // Input is trimmed, and blank input is ignored without changing the step.
        val normalized = subject.trim()
        if (normalized.isEmpty()) return
        CrashlyticsLogger.breadcrumb("StudioViewModel.selectSubject len=${normalized.length}")
        _selections.value = _selections.value.copy(subject = normalized)
        _step.value = StudioStep.Customize
    }

    /**
     * A one-shot flag read and cleared by selectStyle, and also cleared when going back from
     * Subject.
     */
    private var returnToCustomizeOnStylePick = false

    fun changeStyleFromCustomize() {
        returnToCustomizeOnStylePick = true
        _step.value = StudioStep.Style
    }

    /**
     * Every back press clears the error. From Result the flow returns to Customize only if a
     * subject exists, which is not the case after showPreviousImages on a fresh session.
     */
    fun goBack() {
        _errorMessage.value = null
        when (_step.value) {
            StudioStep.Style -> Unit
            StudioStep.Subject -> {
                returnToCustomizeOnStylePick = false
                _step.value = StudioStep.Style
            }
            StudioStep.Customize -> _step.value = StudioStep.Subject
            StudioStep.Result -> _step.value =
                if (_selections.value.subject.isNotBlank()) StudioStep.Customize else StudioStep.Style
        }
    }

    fun setDetailLevel(detailLevel: StudioDetailLevel) {
        _selections.value = _selections.value.copy(detailLevel = detailLevel)
    }

    fun setLineWeight(lineWeight: StudioLineWeight) {
        _selections.value = _selections.value.copy(lineWeight = lineWeight)
    }

    fun setColorMode(colorMode: StudioColorMode) {
        _selections.value = _selections.value.copy(colorMode = colorMode)
    }

    fun setFraming(framing: StudioFraming) {
        _selections.value = _selections.value.copy(framing = framing)
    }

    fun setReferenceImage(uri: Uri?) {
        _selections.value = _selections.value.copy(referenceImageUri = uri)
    }

    /**
     * Reloads the list first, then selects its first entry, or null if there are no saved images,
     * before showing the Result step.
     */
    fun showPreviousImages(): Job =
        viewModelScope.launch {
            loadOldImages()
            _selectedResultImage.value = _savedImages.value.firstOrNull()
            _savedToDeviceGallery.value = false
            _step.value = StudioStep.Result
        }

    fun selectResultImage(uri: Uri) {
        _selectedResultImage.value = uri
        _savedToDeviceGallery.value = false
    }

    fun generate(tweak: StudioTweak? = null) {
        if (_generating.value) return
        viewModelScope.launch { generateInternal(tweak) }
    }

    fun applyTweak(tweak: StudioTweak) {
        CrashlyticsLogger.breadcrumb("StudioViewModel.applyTweak:${tweak.code}")
        // The tweak changes the selections before generate reads them, so the request reflects it
        // and tweakCode is sent as well.
        _selections.value = tweak.applyTo(_selections.value)
        generate(tweak)
    }

    /**
     * NonCancellable lets submission and scheduling finish even if viewModelScope is cancelled
     * midway. Selections are read once, so edits made during the call do not change this request.
     * A blank subject returns silently without touching generating.
     */
    private suspend fun generateInternal(tweak: StudioTweak?) = withContext(NonCancellable) {
        val current = _selections.value
        if (current.subject.isBlank()) return@withContext
        CrashlyticsLogger.breadcrumb(
            "StudioViewModel.generate:start style=${current.style?.code} tweak=${tweak?.code}"
        )
        _errorMessage.value = null
        _savedToDeviceGallery.value = false
        // Set before buildRequest, so progress shows while the config is fetched and the reference
        // image is encoded.
        _generating.value = true

        val request = buildRequest(current, tweak)
        // A null response is turned into an unsuccessful one, so it takes the same failure path as
        // a rejected submit.
        val submitResult = aiService.submitGenerateImageJob(request)
            ?: com.zenvotec.papercopy.model.SubmitImageJobResponseDto(success = false)
        val jobId = submitResult.jobId

        // A response marked successful but without a job id is also treated as a failure.
        if (!submitResult.success || jobId == null) {
            handleSubmitFailure(request, submitResult)
            return@withContext
        }
        CrashlyticsLogger.breadcrumb(
            "StudioViewModel.generate:submitted jobId=$jobId reserved=${submitResult.tokensReserved}"
        )
        // generating stays true after scheduling; only a FAILED or SUCCEEDED snapshot clears it.
        aiJobScheduler.schedule(
            AiImageJobRequest(kind = AiJobKind.STUDIO_GENERATION, jobId = jobId)
        )
    }

    private fun handleSubmitFailure(
        request: com.zenvotec.papercopy.model.StudioGenerationRequest,
        submitResult: com.zenvotec.papercopy.model.SubmitImageJobResponseDto
    ) {
        _generating.value = false
        // Blocked submits are only logged as a breadcrumb; other failures are recorded as
        // non-fatal, with the prompt length attached.
        if (submitResult.blocked) {
            CrashlyticsLogger.breadcrumb(
                "StudioViewModel.generate:blocked reason: ${submitResult.blockReason ?: "Unknown reason"}"
            )
        } else {
            CrashlyticsLogger.recordNonFatal(
                Exception(submitResult.error ?: "Image generation job submit failed"),
                "StudioViewModel.generate",
                mapOf("promptLen" to request.prompt.length)
            )
        }
        failGeneration(errorMessageFor(submitResult))
    }

    private suspend fun applyJobSnapshot(snapshot: AiJobSnapshot) {
        when (snapshot.status) {
            // A RUNNING snapshot only restores the flag, which matters when snapshots arrive after
            // the ViewModel is recreated.
            AiJobStatus.RUNNING -> _generating.value = true
            AiJobStatus.SUCCEEDED -> handleJobSucceeded(snapshot)
            AiJobStatus.FAILED -> handleJobFailed(snapshot)
        }
    }

    private suspend fun handleJobSucceeded(snapshot: AiJobSnapshot) {
        // The job is marked consumed before the result is processed.
        aiJobScheduler.markConsumed(AiJobKind.STUDIO_GENERATION, snapshot.workId)
        // The list is reloaded before the Result step is shown, so the new image appears among the
        // saved images.
        loadOldImages()
        _generating.value = false
        val uri = snapshot.imageUri
        // A succeeded job without an image uri is still shown as a failure with the generic
        // message.
        if (uri == null) {
            failGeneration(context.getString(R.string.failed_to_generate_image))
        } else {
            _selectedResultImage.value = Uri.parse(uri)
            _savedToDeviceGallery.value = false
            _step.value = StudioStep.Result
            CrashlyticsLogger.breadcrumb("StudioViewModel.generate:success")
        }
    }

    private fun handleJobFailed(snapshot: AiJobSnapshot) {
        aiJobScheduler.markConsumed(AiJobKind.STUDIO_GENERATION, snapshot.workId)
        _generating.value = false
        // The job's error text is shown only if AiErrorMessagePolicy accepts it; otherwise the
        // generic failure string is used.
        failGeneration(
            AiErrorMessagePolicy.displayableErrorOrNull(snapshot.errorMessage)
                ?: context.getString(R.string.failed_to_generate_image)
        )
    }

    private suspend fun buildRequest(
        current: StudioSelections,
        tweak: StudioTweak?
    ): com.zenvotec.papercopy.model.StudioGenerationRequest {
        // Fetches and caches the config only if it is not loaded yet.
        val config = _promptConfig.value ?: promptSuggestionService.getPromptConfig()
            .also { _promptConfig.value = it }
        // The config's fragment for the style is preferred over the style's default, and no style
        // gives an empty fragment.
        val styleFragment = current.style?.let { style ->
            config.styles[style.code]?.promptFragment ?: style.defaultPromptFragment
        }.orEmpty()
        val prompt = StudioPromptBuilder.build(
            subject = current.subject,
            commonPrompt = config.commonPrompt,
            styleFragment = styleFragment,
            detailLevel = current.detailLevel,
            lineWeight = current.lineWeight,
            colorMode = current.colorMode,
            framing = current.framing
        )

        // Read as base64 JPEG with the arguments 1024 and 85; the value is null when no reference
        // image is set.
        val referenceImageBase64 = current.referenceImageUri
            ?.let { fileService.readImageAsBase64Jpeg(it, 1024, 85) }

        return com.zenvotec.papercopy.model.StudioGenerationRequest(
            prompt = prompt,
            styleCode = current.style?.code,
            subject = current.subject,
            detailLevelCode = current.detailLevel.code,
            lineWeightCode = current.lineWeight.code,
            colorModeCode = current.colorMode.code,
            framingCode = current.framing.code,
            tweakCode = tweak?.code,
            referenceImageBase64 = referenceImageBase64
        )
    }

    /**
     * Every failure path ends here, returning the user to Customize with the message shown.
     */
    private fun failGeneration(message: String) {
        _errorMessage.value = message
        _step.value = StudioStep.Customize
    }

    private fun errorMessageFor(
        submitResult: com.zenvotec.papercopy.model.SubmitImageJobResponseDto
    ): String = if (submitResult.blocked) {
        submitResult.blockReason ?: context.getString(R.string.failed_to_generate_image)
    } else {
        AiErrorMessagePolicy.displayableErrorOrNull(submitResult.error)
            ?: context.getString(R.string.failed_to_generate_image)
    }

    fun saveResultToDeviceGallery(): Job =
        viewModelScope.launch {
            // Does nothing when no result image is selected.
            val uri = _selectedResultImage.value ?: return@launch
            val saved = fileService.exportImageToDeviceGallery(uri)
            // The flag follows the export outcome, and a failed export also shows a short toast.
            _savedToDeviceGallery.value = saved
            if (!saved) {
                Toast.makeText(context, context.getString(R.string.studio_save_failed), Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * On failure the list is left as it is and the error is logged and toasted. On success the
     * list is reloaded, and if the deleted image was selected, the first remaining image (or null)
     * becomes the selection.
     */
    suspend fun deleteImage(uri: Uri) {
        val success = fileService.deleteFile(uri)
        if (!success) {
            CrashlyticsLogger.recordNonFatal(
                Exception("Failed to delete file $uri"),
                "StudioViewModel.deleteImage"
            )
            Toast.makeText(
                context,
                context.getString(R.string.failed_to_delete_file),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        loadOldImages()
        if (_selectedResultImage.value == uri) {
            _selectedResultImage.value = _savedImages.value.firstOrNull()
        }
    }

    fun shareImage(uri: Uri, activity: Activity) {
        fileService.shareImage(uri, activity)
    }
}
