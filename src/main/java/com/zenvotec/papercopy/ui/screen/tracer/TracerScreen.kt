package com.zenvotec.papercopy.ui.screen.tracer

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.zenvotec.papercopy.ui.component.FullScreen
import com.zenvotec.papercopy.ui.component.KeepScreenOn
import com.zenvotec.papercopy.ui.component.VolumeButtonListener
import com.zenvotec.papercopy.ui.component.rememberNotificationPermissionRequester
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel
import kotlinx.coroutines.delay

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
    val screenLocked = viewModel.screenLocked.collectAsState(initial = false)
    val initialAnimationShown = remember { mutableStateOf(false) }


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

    val showLockIndicator = remember { mutableStateOf(false) }

    val imageViewerState = remember {
        mutableStateOf(ImageViewerState(imageUri = photoUri.toString()))
    }

    val isMAxBrightness = viewModel.maxBrightness.collectAsState()
    // Changing the max flag re-keys the saved brightness, so it resets to 1f or -1f. Otherwise the
    // value survives configuration changes.
    val newBrightness = if (isMaxBrightness(isMAxBrightness)) 1f else -1f
    val brightness =
        rememberSaveable(isMaxBrightness(isMAxBrightness)) { newScreenBrightness(newBrightness) }

    val lockButtonPosition by viewModel.lockButtonPosition.collectAsState()
    val lockButtonHint = rememberSaveable { lockButtonHintState() }

    val showTutorial = viewModel.showTutorial.collectAsState(initial = false)
    // Keyed on the tutorial flag, so the saved state is rebuilt whenever that flag changes.
    val showTutorialSaved = rememberSaveable(isTutorialShown(showTutorial)) {
        tutorialSavedState(showTutorial)
    }

    val showRelocateLockButtonCard =
        isRelocateHintVisible(lockButtonHint) && !isScreenLocked(screenLocked) && !isTutorialPending(
            showTutorialSaved
        )
    val midLineHintDismissed = rememberSaveable { freshFlagState() }
    val tracerLockHintDismissed = rememberSaveable { freshFlagState() }
    // Plain remember, unlike the two flags above, so this resets when the activity is recreated.
    val onboardingDialogDismissed = remember { mutableStateOf(false) }

    FullScreen()
    KeepScreenOn()
    // Always enabled, so every back press goes through onBackPressed rather than leaving directly.
    BackHandler(enabled = true) {
        onBackPressed(scope, screenLocked, onboardingDialogDismissed, midLineHintDismissed)
    }


    // Briefly show the lock indicator when the lock state changes
    LaunchedEffect(isScreenLocked(screenLocked)) {
        // Skips the flash on first composition while unlocked. Once the indicator has flashed,
        // later unlocks flash it as well, and a screen that starts locked flashes right away.
        if (!isScreenLocked(screenLocked) && !isInitialAnimationShown(initialAnimationShown)) return@LaunchedEffect

        setShowLockIndicator(showLockIndicator, show = true)

        delay(300L)

        setShowLockIndicator(showLockIndicator, show = false)

        setInitialAnimationShown(initialAnimationShown, shown = true)
    }

    LaunchedEffect(showRelocateLockButtonCard) {
        if (!showRelocateLockButtonCard) return@LaunchedEffect
        // Lock or tutorial changes restart this effect and cancel the wait without clearing the
        // hint, so the card returns on unlock with a fresh 4 second timer.
        delay(4000)
        setRelocateHintVisible(lockButtonHint, visible = false)
    }

    // Apply the current screen brightness
    LaunchedEffect(screenBrightness(brightness)) {
        onBrightnessChange(screenBrightness(brightness))
    }

    LaunchedEffect(photoUri) {
        // With an empty Uri the viewer keeps its default state.
        if (photoUri != Uri.EMPTY) {
            // A null saved state falls back to a fresh state for this Uri.
            viewModel.loadImageStateFor(photoUri.toString()) { imageState ->
                setImageViewerState(
                    imageViewerState = imageViewerState,
                    newState = imageState?.let { ImageViewerState.fromImageState(it) }
                        ?: ImageViewerState(imageUri = photoUri.toString()))
            }
        }
    }

    DisposableEffect(Unit) { imageStateDisposableEffect(viewModel, imageViewerState, this) }

    VolumeButtonListener(
        onVolumeUp = { onVolumeUp(viewModel) },
        onVolumeDown = { onVolumeDown(viewModel) }
    )

    val backgroundColor = imageViewerState(imageViewerState).backgroundColor
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = backgroundColor?.let { Color(it) } ?: backgroundColors.first(),
        content = { tracerScreenContent(photoUri, aiViewModel, tracerLockHintDismissed, viewModel, midLineHintDismissed, showRelocateLockButtonCard, lockButtonHint, brightness, newBrightness, backgroundColors, 300L, 100L, requestNotifications, onSubscribe, imageViewerState, allowFreeRotation, screenLocked, hideActions, hideLockButton, lockButtonPosition, onboardingDialogDismissed, showLockIndicator, showTutorialSaved, onClose, aiFlow, aiCredits, aiUnlocked) }
    )
}
