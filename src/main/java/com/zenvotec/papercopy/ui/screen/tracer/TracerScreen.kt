/*
 * Builds the full-screen tracing screen, where a photo is shown in ImageViewer under overlays for
 * editing, locking and AI edits. TracerScreen collects flows from TracerViewModel and
 * TracerAiViewModel, keeps screen-local flags in remember and rememberSaveable, and runs the
 * effects for back, the lock flash, brightness and saved image state. It then passes everything to
 * tracerScreenContent, which stacks the viewer, controls, dialogs and the AI host in one Box. The
 * image's transforms and colours live in one MutableState<ImageViewerState> holder, which the
 * action bar callbacks and onTracerAction change in place. Restore and Close only raise dialog
 * flags, and the work happens in the dialog confirm callbacks; applying an AI result pushes a step
 * onto the image state, and undo pops it and deletes its image.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.AppliedAiStep
import com.zenvotec.papercopy.model.Direction
import com.zenvotec.papercopy.model.Direction.BOTTOM
import com.zenvotec.papercopy.model.Direction.START
import com.zenvotec.papercopy.model.Direction.TOP
import com.zenvotec.papercopy.model.TracerAction
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.component.FullScreen
import com.zenvotec.papercopy.ui.component.KeepScreenOn
import com.zenvotec.papercopy.ui.component.MyDialog
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.component.VolumeButtonListener
import com.zenvotec.papercopy.ui.component.rememberNotificationPermissionRequester
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.ui.screen.tracer.actionbar.TracerActionBar
import com.zenvotec.papercopy.ui.screen.tracer.actionbar.TracerFloatingLockButton
import com.zenvotec.papercopy.ui.screen.tracer.ai.TracerAiFlowHost
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiFlowState
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel
import kotlin.math.hypot
import kotlinx.coroutines.delay

/**
 * Reads state, sets up effects, then draws a Surface coloured by the image state's saved
 * backgroundColor, or by the first entry of backgroundColors when that is null; first() throws on
 * an empty list, so backgroundColors must hold at least one colour.
 */
@Composable
fun TracerScreen(
    photoUri: Uri,
    onClose: () -> Unit,
    onBrightnessChange: (Float) -> Unit,
    onSubscribe: () -> Unit,
    viewModel: TracerViewModel,
    aiViewModel: TracerAiViewModel,
) {
    val scope = rememberCoroutineScope()
    val backgroundColors = viewModel.backgroundColors
    // With initial = false the screen counts as unlocked until the flow first emits, so the
    // lock-flash effect below starts from an unlocked value.
    val screenLocked = viewModel.screenLocked.collectAsState(initial = false)
    // Plain remember, not saveable, and it keeps the first unlocked value from flashing the
    // indicator. Trace: start unlocked with the flag false and the effect returns; lock, and it
    // flashes and sets the flag; unlock later, and it flashes again because the flag is now true.
    val initialAnimationShown = remember { mutableStateOf(false) }


    // collectAsState() without an initial value needs StateFlow sources; each emission recomposes
    // the screen and reaches tracerScreenContent through the arguments below.
    val hideActions by viewModel.actionsHidden.collectAsState()
    val hideLockButton by viewModel.lockActionHidden.collectAsState()
    val allowFreeRotation by viewModel.allowFreeRotation.collectAsState()
    val aiFlow by aiViewModel.flowState.collectAsState()
    val aiCredits by aiViewModel.availableCredits.collectAsState()
    val aiUnlocked by aiViewModel.aiUnlocked.collectAsState()
    val requestNotifications = rememberNotificationPermissionRequester()

    // Lets the AI view model react to the screen being resumed and paused
    LifecycleResumeEffect(Unit) {
        aiLifecycleEffect(aiViewModel, this)
    }

    // Drives CircularRevealVisibility; the lock effect sets it true and, after its wait, false
    // again.
    val showLockIndicator = remember { mutableStateOf(false) }

    // Starts from the bare photo uri; the load effect below swaps in the stored state once
    // loadImageStateFor calls back.
    val imageViewerState = remember {
        mutableStateOf(ImageViewerState(photoUri = photoUri.toString()))
    }

    val maxBrightness = viewModel.maxBrightness.collectAsState()
    // 1f when isMaxBrightness holds, otherwise -1f; this value is handed on as defaultBrightness,
    // and Restore puts the slider back to it.
    val newBrightness = if (isMaxBrightness(maxBrightness)) 1f else -1f
    // Keyed on the isMaxBrightness result, so flipping that setting discards the slider value and
    // rebuilds the state from newBrightness; otherwise the value survives recreation.
    val brightness =
        rememberSaveable(isMaxBrightness(maxBrightness)) { newScreenBrightness(newBrightness) }

    val lockButtonPosition by viewModel.lockButtonPosition.collectAsState()
    val lockButtonHint = rememberSaveable { lockButtonHintState() }

    val showTutorial = viewModel.showTutorial.collectAsState(initial = false)
    // Keyed on isTutorialShown, so a new tutorial value rebuilds the saved dialog flag, while a
    // dismissal that leaves the flow unchanged stays dismissed across recreation.
    val showTutorialSaved = rememberSaveable(isTutorialShown(showTutorial)) {
        tutorialSavedState(showTutorial)
    }

    // The relocate card needs the hint flag on, the screen unlocked and no pending tutorial; when
    // any of these changes, the value is recomputed and the timeout effect below restarts.
    val showRelocateLockButtonCard =
        isRelocateHintVisible(lockButtonHint) && !isScreenLocked(screenLocked) && !isTutorialPending(
            showTutorialSaved
        )
    // Saveable so an open exit or reposition dialog is still open after recreation;
    // showHowToUnlock below is plain remember and resets to false instead.
    val showConfirmExitDialog = rememberSaveable { freshFlagState() }
    val showConfirmRepositionDialog = rememberSaveable { freshFlagState() }
    val showHowToUnlock = remember { mutableStateOf(false) }

    FullScreen()
    KeepScreenOn()
    // Back is always taken by this handler while the screen is shown; onBackPressed gets the
    // scope, the lock state and the two flags it may set.
    BackHandler(enabled = true) {
        onBackPressed(scope, screenLocked, showHowToUnlock, showConfirmExitDialog)
    }


    // Briefly show the lock indicator when the lock state changes
    LaunchedEffect(isScreenLocked(screenLocked)) {
        // A new lock value cancels the running flash and starts this block again from the top.
        if (!isScreenLocked(screenLocked) && !isInitialAnimationShown(initialAnimationShown)) return@LaunchedEffect

        setShowLockIndicator(showLockIndicator, show = true)

        // Marked before the wait, so a lock change that cancels this flash flashes (and hides) again.
        setInitialAnimationShown(initialAnimationShown, shown = true)

        // With the 100 ms reveal delay and 300 ms reveal duration passed to
        // CircularRevealVisibility, hiding at 300 ms cuts the growth after about 200 ms, and the
        // circle shrinks back from that radius.
        delay(300L)

        setShowLockIndicator(showLockIndicator, show = false)
    }

    // Keyed on the boolean, so if the card disappears early, for example by locking, the 4000 ms
    // wait is cancelled and the hint flag is left as it was.
    LaunchedEffect(showRelocateLockButtonCard) {
        if (!showRelocateLockButtonCard) return@LaunchedEffect
        delay(4000)
        setRelocateHintVisible(lockButtonHint, visible = false)
    }

    // Apply the current screen brightness
    LaunchedEffect(screenBrightness(brightness)) {
        onBrightnessChange(screenBrightness(brightness))
    }
    // -1f hands the screen brightness back to the system when the tracer closes.
    DisposableEffect(Unit) { onDispose { onBrightnessChange(-1f) } }

    // Skipped for Uri.EMPTY. The callback replaces the holder's value: a stored state is converted
    // with fromImageState, and a null result gives a fresh state for the same uri.
    LaunchedEffect(photoUri) {
        if (photoUri != Uri.EMPTY) {
            viewModel.loadImageStateFor(photoUri.toString()) { imageState ->
                setImageViewerState(
                    imageViewerState = imageViewerState,
                    newState = imageState?.let { ImageViewerState.fromImageState(it) }
                        ?: ImageViewerState(photoUri = photoUri.toString()))
            }
        }
    }

    // imageStateDisposableEffect returns the DisposableEffectResult, so what runs when the screen
    // leaves is decided there, with the view model and the holder in hand.
    DisposableEffect(Unit) { imageStateDisposableEffect(viewModel, imageViewerState, this) }

    // Volume keys go to the view model as separate up and down events.
    VolumeButtonListener(
        onVolumeUp = { onVolumeUp(viewModel) },
        onVolumeDown = { onVolumeDown(viewModel) }
    )

    val backgroundColor = imageStateOf(imageViewerState).backgroundColor
    // tracerScreenContent takes its 27 arguments by position, so their order must match its
    // parameter list; several are MutableState<Boolean>, and a swap between them would still
    // compile. 300L and 100L become the reveal duration and delay.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = backgroundColor?.let { Color(it) } ?: backgroundColors.first(),
        content = { tracerScreenContent(photoUri, aiViewModel, showConfirmRepositionDialog, viewModel, showConfirmExitDialog, showRelocateLockButtonCard, lockButtonHint, brightness, newBrightness, backgroundColors, 300L, 100L, requestNotifications, onSubscribe, imageViewerState, allowFreeRotation, screenLocked, hideActions, hideLockButton, lockButtonPosition, showHowToUnlock, showLockIndicator, showTutorialSaved, onClose, aiFlow, aiCredits, aiUnlocked) }
    )
}

// Lays out the image viewer, the close button, the action bar, the lock button, the hints, the
// dialogs and the AI flow inside one box.
@Composable
internal fun tracerScreenContent(
    uri: Uri,
    aiViewModel: TracerAiViewModel,
    showConfirmRepositionDialog: MutableState<Boolean>,
    viewModel: TracerViewModel,
    showConfirmExitDialog: MutableState<Boolean>,
    showRelocateHint: Boolean,
    relocateHintState: MutableState<Boolean>,
    brightness: MutableFloatState,
    defaultBrightness: Float,
    backgroundColors: List<Color>,
    revealDurationMillis: Long,
    revealDelayMillis: Long,
    requestNotifications: () -> Unit,
    onSubscribe: () -> Unit,
    imageViewerHolder: MutableState<ImageViewerState>,
    allowFreeRotation: Boolean,
    imageLocked: State<Boolean>,
    hideActions: Boolean,
    hideLockButton: Boolean,
    lockButtonPosition: Offset?,
    showHowToUnlock: MutableState<Boolean>,
    showLockIndicator: MutableState<Boolean>,
    showTutorialDialog: MutableState<Boolean>,
    onClose: () -> Unit,
    aiFlow: TracerAiFlowState,
    aiCredits: Int?,
    aiUnlocked: Boolean,
) {
    // Children are drawn in order, so later ones sit on top: the viewer first, then the controls,
    // the lock flash, the dialogs and the AI host last.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Shows the AI photo when one is visible, otherwise the original image.
        val activeImageUri = imageStateOf(imageViewerHolder).visibleAiPhotoUri()?.let(Uri::parse) ?: uri
        // Restarts whenever the shown image switches between the original and an AI photo, so the
        // AI view model is bound to the image on screen.
        LaunchedEffect(activeImageUri) {
            bindVisiblePhoto(aiViewModel, activeImageUri)
        }
        // Read once per composition and passed to both the viewer and the action bar.
        val imageViewerState = imageStateOf(imageViewerHolder)
        ImageViewer(
            modifier = Modifier.fillMaxSize(),
            uri = activeImageUri,
            imageState = imageViewerState,
            rotationEnabled = allowFreeRotation,
            locked = imageLocked.value
        )
        // One handler serves the close button, the action bar and the lock button, so every
        // TracerAction from them goes through onTracerAction.
        val tracerActionHandler = { tracerAction: TracerAction ->
            onTracerAction(viewModel, imageViewerHolder, showConfirmRepositionDialog, showConfirmExitDialog, aiViewModel, tracerAction)
        }
        AnimatedVisibility(visible = !hideActions, enter = fadeIn(), exit = fadeOut()) {
            tracerOverlayCloseButton(tracerActionHandler)
        }
        // slideInVertically { it } offsets by the bar's full height, so the bar enters from below
        // the bottom edge and leaves the same way.
        AnimatedVisibility(
            visible = !hideActions,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it },
            exit = slideOutVertically { it },
        ) {
            // The slider callbacks write straight into fields of the holder's current
            // ImageViewerState, or into the brightness state that the brightness effect forwards
            // to onBrightnessChange.
            tracerOverlayActionBar(
                state = imageViewerState,
                brightness = screenBrightness(brightness),
                defaultBrightness = defaultBrightness,
                backgroundColors = backgroundColors,
                onZoomChange = { scale -> applyScale(imageViewerHolder, scale) },
                onRotationChange = { rotation -> applyOrientation(imageViewerHolder, rotation) },
                onBrightnessChange = { value -> updateFloatState(brightness, value) },
                onBackgroundChange = SetBackgroundColorAction(imageViewerHolder),
                onFilterColorChange = FilterColorAction(imageViewerHolder),
                onSharpEdgesChange = { sharp -> applySharpEdges(imageViewerHolder, sharp) },
                onAction = tracerActionHandler,
                onAiClick = { openActionPicker(aiViewModel) },
            )
        }
        // showRelocateHint reaches the button as its hint flag, and any interaction clears
        // relocateHintState through hidePanel.
        AnimatedVisibility(visible = !hideLockButton, enter = fadeIn(), exit = fadeOut()) {
            tracerOverlayLockButton(
                locked = imageLocked.value,
                offset = lockButtonPosition,
                onPositionChange = { position -> onLockButtonPositioned(viewModel, position) },
                onLock = tracerActionHandler,
                visible = showRelocateHint,
                onHide = { hidePanel(relocateHintState) },
            )
        }
        // hideLockButton also drops the "center or" part of the hint, leaving only the arrow key.
        AnimatedVisibility(
            visible = showHowToUnlock.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            tracerOverlayUnlockHint(hideOr = hideLockButton)
        }
        // Flashes the lock or unlock indicator over the whole screen when the lock changes.
        CircularRevealVisibility(
            visible = showLockIndicator.value,
            durationMillis = revealDurationMillis.toInt(),
            delayMillis = revealDelayMillis.toInt(),
            content = lockIndicatorOverlayContent(imageLocked),
        )
        // Each dialog below is composed only while its flag is true, and its own callbacks close
        // it by setting that flag false.
        AnimatedVisibility(
            visible = showTutorialDialog.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = tutorialDialogContent(showTutorialDialog, viewModel),
        )
        AnimatedVisibility(
            visible = showConfirmRepositionDialog.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = confirmRepositionDialogContent(showConfirmRepositionDialog, brightness, defaultBrightness, imageViewerHolder),
        )
        AnimatedVisibility(
            visible = showConfirmExitDialog.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = confirmExitDialogContent(showConfirmExitDialog, onClose),
        )
        // originalPhotoUri gets the image currently shown, which is the AI photo whenever one is
        // visible, not always the uri parameter.
        TracerAiFlowHost(
            flowState = aiFlow,
            credits = aiCredits,
            aiUnlocked = aiUnlocked,
            appliedAction = TracerAiAction.fromCode(imageStateOf(imageViewerHolder).lastAiActionCode()),
            originalPhotoUri = activeImageUri,
            onPickAction = PickActionReference(aiViewModel),
            onSelectOption = SelectOptionReference(aiViewModel),
            onBackToPicker = BackToActionPickerReference(aiViewModel),
            onClose = CloseFlowReference(aiViewModel),
            onGenerate = { onAiImagePicked(requestNotifications, aiViewModel, activeImageUri) },
            onDismissGenerating = DismissGeneratingReference(aiViewModel),
            onApply = { applyAiResult(aiViewModel, imageViewerHolder) },
            onDiscard = DiscardResultReference(aiViewModel),
            onSaveResult = SaveResultToDeviceGalleryReference(aiViewModel),
            onRemoveApplied = { undoAiStep(imageViewerHolder, aiViewModel) },
            onOpenSubscription = onSubscribe,
        )
    }
}

/**
 * Flip, rotate, invert and white-to-transparent call methods on the current ImageViewerState
 * object rather than assigning a new one. Restore and Close only open their confirm dialogs. Any
 * action not listed falls to else and is ignored.
 */
private fun onTracerAction(
    tracerViewModel: TracerViewModel,
    imageViewerState: MutableState<ImageViewerState>,
    showConfirmRepositionDialog: MutableState<Boolean>,
    showConfirmExitDialog: MutableState<Boolean>,
    tracerAiViewModel: TracerAiViewModel,
    action: TracerAction
) {
    when (action) {
        TracerAction.FlipHorizontally -> imageViewerState.value.flipHorizontally()

        TracerAction.FlipVertically -> imageViewerState.value.flipVertically()

        TracerAction.Restore -> showConfirmRepositionDialog.value = true

        TracerAction.RotateLeft -> imageViewerState.value.rotateCounterClockwise()

        TracerAction.RotateRight -> imageViewerState.value.rotateClockwise()

        // 2_000L goes to the view model as the delay for toggling the lock.
        TracerAction.Lock -> tracerViewModel.toggleScreenLockDelayed(2_000L)

        TracerAction.Close -> showConfirmExitDialog.value = true

        TracerAction.InvertColors -> imageViewerState.value.invertColors()

        TracerAction.WhiteToTransparent -> imageViewerState.value.toggleWhiteToTransparent()

        TracerAction.SaveToGallery -> {
            // Saves only when an AI photo is visible; with the original image showing,
            // visibleAiPhotoUri is null and nothing happens.
            imageViewerState.value.visibleAiPhotoUri()?.let(tracerAiViewModel::saveAppliedAiImageToDeviceGallery)
        }

        else -> Unit
    }
}

/**
 * Each helper from here to openActionPicker forwards one value to the view model or sets one field
 * on the holder's current value or on a state.
 */
private fun onLockButtonPositioned(tracerViewModel: TracerViewModel, position: Offset) {
    tracerViewModel.saveLockButtonPosition(position)
}

private fun hidePanel(showPanel: MutableState<Boolean>) {
    showPanel.value = false
}

private fun applyScale(imageViewerState: MutableState<ImageViewerState>, scale: Float) {
    imageViewerState.value.scale = scale
}

private fun applyOrientation(
    imageViewerState: MutableState<ImageViewerState>,
    orientation: Float
) {
    imageViewerState.value.orientation = orientation
}

private fun updateFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun applySharpEdges(
    imageViewerState: MutableState<ImageViewerState>,
    sharp: Float?
) {
    imageViewerState.value.sharpEdges = sharp
}

private fun openActionPicker(tracerAiViewModel: TracerAiViewModel) {
    tracerAiViewModel.openActionPicker()
}

/**
 * The lambda reads isScreenLocked.value when it composes, so the overlay picks its gradient and
 * icon from the lock state at that moment and recomposes when it changes.
 */
private fun lockIndicatorOverlayContent(isScreenLocked: State<Boolean>): @Composable () -> Unit = {
    LockUnlockIndicatorOverlay(isScreenLocked.value)
}

/**
 * Any dismissal hides the dialog for now; setShowTutorial(false) is stored only when dontShowAgain
 * is true, and otherwise the stored setting is left alone.
 */
private fun tutorialDialogContent(
    showTutorialDialog: MutableState<Boolean>,
    tracerViewModel: TracerViewModel
): @Composable AnimatedVisibilityScope.() -> Unit = {
    TutorialDialogWithOverlay { dontShowAgain ->
        showTutorialDialog.value = false
        if (dontShowAgain) {
            tracerViewModel.setShowTutorial(false)
        }
    }
}

/**
 * Confirm calls onExit directly without clearing the flag; dismiss clears it.
 */
private fun confirmExitDialogContent(
    showConfirmExitDialog: MutableState<Boolean>,
    onExit: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ConfirmExitDialog(
        onDismiss = { showConfirmExitDialog.value = false },
        onConfirm = onExit,
    )
}

/**
 * Arguments are positional: the first lambda is dismiss and the second is confirm.
 */
private fun confirmRepositionDialogContent(
    showConfirmRepositionDialog: MutableState<Boolean>,
    brightness: MutableFloatState,
    defaultBrightness: Float,
    imageViewerState: MutableState<ImageViewerState>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ConfirmRepositionDialog(
        { showConfirmRepositionDialog.value = false },
        {
            // Restore puts the image back to its defaults: transforms reset, background cleared
            // and brightness set back to defaultBrightness. Only then does the dialog close.
            imageViewerState.value.reset()
            imageViewerState.value.backgroundColor = null
            brightness.floatValue = defaultBrightness
            showConfirmRepositionDialog.value = false
        }
    )
}

/**
 * The notification request is fired before generation starts, not after it finishes.
 */
private fun onAiImagePicked(
    onPicked: () -> Unit,
    tracerAiViewModel: TracerAiViewModel,
    uri: Uri
) {
    onPicked()
    tracerAiViewModel.generate(uri)
}

/**
 * applyResult may return null, and then the image state is left unchanged; otherwise a step
 * holding the result's photo uri and action code is pushed.
 */
private fun applyAiResult(
    tracerAiViewModel: TracerAiViewModel,
    imageViewerState: MutableState<ImageViewerState>
) {
    val result = tracerAiViewModel.applyResult()
    if (result != null) {
        imageViewerState.value.pushAiStep(AppliedAiStep(result.resultPhotoUri, result.action.code))
    }
}

/**
 * popAiStep returns null when there is nothing to undo, and then no image is deleted; otherwise
 * the removed step's photo is deleted through the AI view model.
 */
private fun undoAiStep(
    imageViewerState: MutableState<ImageViewerState>,
    tracerAiViewModel: TracerAiViewModel
) {
    imageViewerState.value.popAiStep()?.let { step ->
        tracerAiViewModel.deleteAiImage(step.photoUri)
    }
}

/**
 * The Boolean given to onDismiss is the don't-show-again choice that tutorialDialogContent reads.
 */
@Composable
private fun TutorialDialogWithOverlay(onDismiss: (Boolean) -> Unit) {
    MyDialog {
        TutorialDialog(
            Modifier.padding(horizontal = 20.dp),
            onDismiss
        )
    }
}

/**
 * Exit and Back share the row at equal weight; labels are kept to one line and ellipsized, so long
 * text doesn't wrap.
 */
@Composable
internal fun ConfirmExitDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    MyDialog {
        Surface(
            modifier = Modifier
                .padding(20.dp),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ) {
            Column(
                modifier = Modifier
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.confirm_exit),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Button(
                        modifier = Modifier
                            .weight(1f),
                        onClick = onConfirm,
                    ) {
                        Text(
                            text = stringResource(R.string.exit),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }

                    Button(
                        modifier = Modifier
                            .weight(1f),
                        onClick = onDismiss,
                    ) {
                        Text(
                            text = stringResource(R.string.back),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stacks the question over right-aligned No and Yes buttons; in this file only
 * PreviewConfirmExitDialog calls it.
 */
@Composable
fun confirmExitDialogButtons(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.confirm_exit))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SecondaryButton(
                text = stringResource(R.string.no),
                onClick = onDismiss
            )
            Spacer(Modifier.size(12.dp))
            PrimaryButton(
                text = stringResource(R.string.yes),
                onClick = onConfirm
            )
        }
    }
}

/**
 * Both brushes are built on every composition; locked picks the locked gradient and lock icon,
 * unlocked the other pair, with a white 160 dp icon centred on a full-screen box.
 */
@Composable
fun LockUnlockIndicatorOverlay(locked: Boolean) {

    val unlockedBrush = Brush.verticalGradient(
        listOf(Color(0xFF00E7F3), Color(0xFF00AEF3))
    )
    val lockedBrush = Brush.verticalGradient(
        listOf(Color(0xFFED1363), Color(0xFFFF374E))
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (locked) lockedBrush else unlockedBrush),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = if (locked)
                painterResource(R.drawable.ic_lock)
            else
                painterResource(R.drawable.ic_unlock),
            contentDescription = null,
            modifier = Modifier.size(160.dp),
            tint = Color.White
        )
    }
}

@Composable
private fun PreviewLockUnlockIndicatorOverlay() {
    LockUnlockIndicatorOverlay(locked = true)
}

@Composable
private fun PreviewConfirmExitDialog() {
    MyPreview {
        confirmExitDialogButtons(
            onDismiss = {},
            onConfirm = {}
        )
    }
}

/**
 * Wraps the reposition question in MyDialog; onDismiss maps to No and onConfirm to Yes.
 */
@Composable
private fun ConfirmRepositionDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    MyDialog {
        ConfirmRepositionDialogSurface(onDismiss, onConfirm)
    }
}

// Surface that wraps the confirm-reposition dialog, and the column with its text and the no/yes buttons.

@Composable
private fun ConfirmRepositionDialogSurface(
    onNo: () -> Unit,
    onYes: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    Surface(
        modifier = Modifier
            .padding(20.dp),
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
        shape = shape
    ) {
        ConfirmRepositionDialogContent(
            onNo = onNo,
            onYes = onYes
        )
    }
}

/**
 * No and Yes sit at the end of a full-width row, 12 dp apart, with 30 dp between the question and
 * the row.
 */
@Composable
fun ConfirmRepositionDialogContent(
    onNo: () -> Unit,
    onYes: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(30.dp)
    ) {

        Text(text = stringResource(R.string.confirm_reposition))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SecondaryButton(
                text = stringResource(R.string.no),
                onClick = onNo,
            )
            Spacer(modifier = Modifier.size(12.dp))
            PrimaryButton(
                text = stringResource(R.string.yes),
                onClick = onYes,
            )
        }
    }
}

/**
 * remember(onAction) keeps the same click lambda until the handler changes; the padding sets the
 * button 16 dp from the start and 12 dp from the top.
 */
@Composable
internal fun AnimatedVisibilityScope.tracerOverlayCloseButton(onAction: (TracerAction) -> Unit) {
    CloseButton(
        onClick = remember(onAction) { { onAction(TracerAction.Close) } },
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
        )
    )
}

/**
 * Same pattern as the close button: the toggle lambda always sends TracerAction.Lock.
 */
@Composable
internal fun AnimatedVisibilityScope.tracerOverlayLockButton(
    locked: Boolean,
    offset: Offset?,
    onPositionChange: (Offset) -> Unit,
    onLock: (TracerAction) -> Unit,
    visible: Boolean,
    onHide: () -> Unit,
) {
    TracerFloatingLockButton(
        isLocked = locked,
        offset = offset,
        onPositionChange = onPositionChange,
        onToggleLock = remember(onLock) { { onLock(TracerAction.Lock) } },
        showRelocateHint = visible,
        onInteracted = onHide,
    )
}

/**
 * Passes every argument through to TracerActionBar unchanged.
 */
@Composable
internal fun AnimatedVisibilityScope.tracerOverlayActionBar(
    state: ImageViewerState,
    brightness: Float,
    defaultBrightness: Float,
    backgroundColors: List<Color>,
    onZoomChange: (Float) -> Unit,
    onRotationChange: (Float) -> Unit,
    onBrightnessChange: (Float) -> Unit,
    onBackgroundChange: (Color) -> Unit,
    onFilterColorChange: (Color?) -> Unit,
    onSharpEdgesChange: (Float?) -> Unit,
    onAction: (TracerAction) -> Unit,
    onAiClick: () -> Unit,
) {
    TracerActionBar(
        imageState = state,
        brightness = brightness,
        defaultBrightness = defaultBrightness,
        backgroundColors = backgroundColors,
        onZoomChange = onZoomChange,
        onRotationChange = onRotationChange,
        onBrightnessChange = onBrightnessChange,
        onBackgroundChange = onBackgroundChange,
        onFilterColorChange = onFilterColorChange,
        onSharpEdgesChange = onSharpEdgesChange,
        onAction = onAction,
        onAiClick = onAiClick
    )
}

/**
 * Padded above the navigation bar, plus 20 dp.
 */
@Composable
internal fun AnimatedVisibilityScope.tracerOverlayUnlockHint(hideOr: Boolean) {
    HowToUnlock(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
        hideOr = hideOr,
    )
}

/**
 * Builds "press [center] or [←] to" on one row and the unlock line below it; with hideOr true the
 * center chip and "or" are dropped. The chip texts are literals, not string resources.
 */
@Composable
fun HowToUnlock(
    modifier: Modifier = Modifier,
    hideOr: Boolean
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Color.Black.copy(alpha = 0.5f),
        contentColor = Color.White
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.press),
                    style = MaterialTheme.typography.bodyLarge,
                    fontFamily = appFontFamily
                )
                if (!hideOr) {
                    Surface(
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surfaceVariant,
                    ) {
                        Text(
                            "center",
                            modifier = Modifier.padding(horizontal = 5.dp),
                            style = MaterialTheme.typography.bodyLarge,
                            fontFamily = appFontFamily
                        )
                    }
                    Text(
                        text = stringResource(R.string.or),
                        style = MaterialTheme.typography.bodyLarge,
                        fontFamily = appFontFamily
                    )
                }
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                ) {
                    Text(
                        "←",
                        modifier = Modifier.padding(horizontal = 5.dp),
                        style = MaterialTheme.typography.bodyLarge,
                        fontFamily = appFontFamily
                    )
                }
                Text(
                    text = stringResource(R.string.to),
                    style = MaterialTheme.typography.bodyLarge,
                    fontFamily = appFontFamily
                )
            }
            Text(
                text = stringResource(R.string.unlock_canvas),
                style = MaterialTheme.typography.bodyLarge,
                fontFamily = appFontFamily
            )
        }
    }
}

/**
 * A 40 dp semi-transparent black circle with the close icon inset 8 dp; the icon has no content
 * description.
 */
@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        shape = CircleShape,
        color = Color.Black.copy(alpha = 0.4f),
        contentColor = Color.White,
    ) {
        Icon(
            modifier = Modifier.padding(all = 8.dp),
            imageVector = Icons.Default.Close,
            contentDescription = null,
        )
    }
}

/**
 * Example: outerPadding 10.dp with direction TOP gives 5 dp padding on top only, text padding of
 * 10 dp vertically and 20 dp horizontally, and a 10 dp corner radius.
 */
@Composable
fun FadingMessage(
    modifier: Modifier = Modifier,
    message: String,
    outerPadding: Dp = 10.dp,
    direction: Direction = TOP,
    visibilityDuration: Long = 4000,
) {
    val alignment = remember(direction) {
        when(direction) {
            TOP -> Alignment.TopCenter
            BOTTOM -> Alignment.BottomCenter
            START -> Alignment.CenterStart
            Direction.END -> Alignment.CenterEnd
        }
    }

    val outerPaddingInDirection = remember(direction) {
        PaddingValues(
            start = if(direction == START) outerPadding / 2f else 0.dp,
            top = if(direction == TOP) outerPadding / 2f else 0.dp,
            end = if(direction == Direction.END) outerPadding / 2f else 0.dp,
            bottom = if(direction == BOTTOM) outerPadding / 2f else 0.dp,
        )
    }

    // Each new message is shown again and hidden after visibilityDuration
    var visible by remember { mutableStateOf(true) }
    // Keyed on message, so sending the same string again does not restart the timer; a different
    // string makes it visible and starts a new visibilityDuration wait.
    LaunchedEffect(message) {
        visible = true
        delay(visibilityDuration)
        visible = false
    }

    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = alignment,
        ) {
            Surface(
                modifier = Modifier.padding(paddingValues = outerPaddingInDirection),
                shape = RoundedCornerShape(outerPadding),
            ) {
                Text(
                    modifier = Modifier
                        .padding(
                            vertical = outerPadding,
                            horizontal = 2 * outerPadding,
                        ),
                    text = message,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Draws the message on a black surface over a rotated black square; tapping the surface sets state
 * to false.
 */
@Composable
private fun AnimatedVisibilityScope.FadingMessageContent(
    alignment: Alignment,
    values: PaddingValues,
    size: Dp,
    state: MutableState<Boolean>,
    message: String
) {
    Box(
        contentAlignment = alignment
    ) {
        // Black square turned by 45 degrees, drawn behind the message
        Box(
            modifier = Modifier
                .rotate(45f),
            contentAlignment = Alignment.TopStart
        ) {

            Box(
                modifier = Modifier
                    .size(size)
                    .background(Color.Black)
            )
        }

        Box(
                modifier = Modifier.padding(values),
                contentAlignment = Alignment.TopStart
            ) {
        Surface(
            onClick = { state.value = false },
            shape = MaterialTheme.shapes.extraSmall,
            color = Color.Black,
            contentColor = Color.White,
        ) {
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                color = Color.White,
            )
        }
            }

    }
}

/**
 * Both No and an outside dismissal call onDismiss; the title comes from confirm_reset.
 */
@Composable
private fun ConfirmResetDialog(
    modifier : Modifier = Modifier,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    TracerDialog(
        title = stringResource(R.string.confirm_reset),
        onDismiss = onDismiss,
    ) {
        ConfirmResetDialogContent(
            onNo = onDismiss,
            onYes = onConfirm,
        )
    }
}

@Preview
@Composable
private fun PreviewConfirmResetDialog() {
    MyPreview { ConfirmResetDialog(onConfirm = {}, onDismiss = {}) }
}

// Shows the content through a circle that grows from the top-right corner,
// large enough at full size to cover the whole area.
@Composable
private fun CircularRevealVisibility(
    visible: Boolean,
    durationMillis: Int = 200,
    delayMillis: Int = 50,
    content: @Composable () -> Unit,
) {
    // BoxWithConstraints supplies the size that the radius is computed from.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val density = LocalDensity.current
        // The diagonal: a circle centred on a corner with this radius reaches the opposite corner.
        // For a 300 by 400 px box it is 500 px.
        val maxRadius = with(density) { hypot(maxWidth.toPx(), maxHeight.toPx()) }
        // Holds the current radius in pixels, not a 0 to 1 fraction.
        val revealProgress = remember { Animatable(0f) }
        val alpha = remember { Animatable(1f) }
        val isVisible = remember { mutableStateOf(false) }

        // Keyed on maxRadius too, so a size change while visible restarts the reveal from zero.
        LaunchedEffect(visible, maxRadius) {
            if (visible) {
                // Reset before showing, so a second flash starts from an empty circle; the wait of
                // delayMillis comes before the growth.
                alpha.snapTo(1f)
                revealProgress.snapTo(0f)
                isVisible.value = true
                delay(delayMillis.toLong())
                revealProgress.animateTo(
                    targetValue = maxRadius,
                    animationSpec = tween(durationMillis = durationMillis)
                )
            } else {
                // Shrinks only if the content was shown, then removes it and resets both values
                // for the next flash.
                if (isVisible.value) {
                    revealProgress.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(durationMillis = durationMillis)
                    )
                }
                isVisible.value = false
                revealProgress.snapTo(0f)
                alpha.snapTo(1f)
            }
        }

        // The content stays composed during the shrink, because isVisible turns false only after
        // the shrink ends.
        if (isVisible.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alpha.value)
                    .drawWithContent {
                        val radius = revealProgress.value
                        // The oval is a circle centred on the top-right corner. Example: width
                        // 1080 and radius 100 give left 980, top -100, right 1180, bottom 100,
                        // centre (1080, 0).
                        val left = size.width - radius
                        val top = 0f - radius
                        val diameter = radius * 2f
                        val right = left + diameter
                        val bottom = diameter + top
                        val revealPath = Path().apply {
                            addOval(Rect(left = left, top = top, right = right, bottom = bottom))
                        }
                        // Intersect keeps only the part of the content inside the circle.
                        clipPath(revealPath, clipOp = ClipOp.Intersect) {
                            this@drawWithContent.drawContent()
                        }
                    }
            ) {
                content()
            }
        }
    }
}

@Preview
@Composable
private fun PreviewHowToUnlock() {

}
