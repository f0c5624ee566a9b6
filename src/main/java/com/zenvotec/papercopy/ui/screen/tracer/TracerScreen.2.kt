package com.zenvotec.papercopy.ui.screen.tracer

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.ui.screen.tracer.ai.TracerAiFlowHost
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiFlowState
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel

// Lays out the image viewer, the overlays, the reveal and the animated panels,
// and the AI flow inside one box.
@Composable
internal fun TracerScreenContent(
    uri: Uri,
    viewModel: TracerViewModel,
    aiViewModel: TracerAiViewModel,
    showGrid: Boolean,
    scaleLimit: Float,
    imageViewerHolder: MutableState<ImageViewerState>,
    imageLocked: State<Boolean>,
    overlayShown: State<Boolean>,
    menuOpen: State<Boolean>,
    sheetExpanded: State<Boolean>,
    tapOffsetHolder: State<Offset>,
    selectionMode: MutableState<Boolean>,
    revealProgress: MutableFloatState,
    revealHolder: MutableState<Boolean>,
    revealCenterX: Long,
    revealCenterY: Long,
    hintVisible: MutableState<Boolean>,
    settingsVisible: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>,
    dismissRequested: MutableState<Boolean>,
    recentItems: List<RecentProjectItem>,
    aiFlowHolder: State<TracerAiFlowState>,
    aiFlowIndexHolder: State<Int?>,
    aiBusyHolder: State<Boolean>,
    onOpenPhoto: () -> Unit,
    onSettingsDismiss: () -> Unit,
    onAiFlowDone: () -> Unit,
) {
    // Box draws children in call order, so each later child sits above the earlier ones. The AI
    // flow host comes last and covers everything, and the image viewer comes first, at the bottom.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Shows the AI photo when one is visible, otherwise the original image.
        val activeImageUri = imageViewerHolder.readImageViewerState().visibleAiPhotoUri()?.let(Uri::parse) ?: uri
        // Keyed on the URI, so the AI view model is told only when the shown image changes between
        // the original and an AI photo, not on every recomposition.
        LaunchedEffect(activeImageUri) {
            aiViewModel.setTracerImageUri(activeImageUri)
        }
        val imageViewerState = imageViewerHolder.readImageViewerState()
        ImageViewer(
            modifier = Modifier.fillMaxSize(),
            uri = activeImageUri,
            imageViewerState = imageViewerState,
            imageLocked = imageLocked.readImageLocked()
        )
        // Placed after the viewer, so it draws above the image and gets touches before it.
        TracerOverlay(
            tracerActionHandler = { tracerAction ->
                onTracerAction(viewModel, imageViewerHolder, dialogVisible, settingsVisible, aiViewModel, tracerAction)
            },
            imageViewerState = imageViewerHolder.readImageViewerState(),
            overlayOn = overlayShown.readOverlayShown(),
            menuIsOpen = menuOpen.readMenuOpen(),
            sheetIsExpanded = sheetExpanded.readSheetExpanded(),
            tapOffset = tapOffsetHolder.readTapOffset(),
            tapOffsetHandler = { newOffset -> onTapOffsetChanged(viewModel, newOffset) },
            showGrid = showGrid,
            dismissHandler = { onDismissRequest(dismissRequested) },
            selectionActive = selectionMode.readSelectionMode(),
            zoomHandler = { scale -> onZoomChanged(imageViewerHolder, scale) },
            rotationHandler = { rotation -> onRotationChanged(imageViewerHolder, rotation) },
            revealProgressHandler = { progress -> onRevealProgressChanged(revealProgress, progress) },
            revealProgressValue = revealProgress.readRevealProgress(),
            scaleLimit = scaleLimit,
            zoomResetHandler = zoomResetAction(imageViewerHolder),
            panResetHandler = panResetAction(imageViewerHolder),
            brightnessHandler = { brightness -> onBrightnessChanged(imageViewerHolder, brightness) },
            recentItems = recentItems,
            clearAiPhotoHandler = { onClearAiPhoto(aiViewModel) },
        )
        // toInt keeps only the low 32 bits, so centre values outside the Int range would wrap.
        CircularRevealVisibility(visible = revealHolder.readRevealHolder(), centerX = revealCenterX.toInt(), centerY = revealCenterY.toInt()) {
            revealContent(overlayShown = overlayShown)
        }
        AnimatedVisibility(
            visible = hintVisible.readHintVisible(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Passing this scope lets the hint animate its own parts in step with the fade.
            hintContent(hintVisible = hintVisible, viewModel = viewModel, animatedVisibilityScope = this)
        }
        AnimatedVisibility(
            visible = settingsVisible.readSettingsVisible(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Passing this scope lets the settings panel animate its own parts in step with the
            // fade.
            settingsContent(settingsVisible = settingsVisible, onSettingsDismiss = onSettingsDismiss, animatedVisibilityScope = this)
        }
        AnimatedVisibility(
            visible = dialogVisible.readDialogVisible(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Passing this scope lets the dialog animate its own parts in step with the fade. It
            // also gets the reveal, scale limit and viewer state so it can change them directly.
            dialogContent(
                dialogVisible = dialogVisible,
                revealProgress = revealProgress,
                scaleLimit = scaleLimit,
                imageViewerHolder = imageViewerHolder,
                animatedVisibilityScope = this,
            )
        }
        // originalImageUri gets the image currently shown, which is the AI photo whenever one is
        // visible, not always the uri parameter.
        TracerAiFlowHost(
            state = aiFlowHolder.readAiFlowState(),
            selectedVariant = aiFlowIndexHolder.readAiFlowIndex(),
            busy = aiBusyHolder.readAiBusy(),
            activeAction = TracerAiAction.fromCode(imageViewerHolder.readImageViewerState().lastAiActionCode()),
            originalImageUri = activeImageUri,
            onSelect = aiSelectAction(aiViewModel),
            onPreview = aiPreviewAction(aiViewModel),
            onCancel = aiCancelAction(aiViewModel),
            onRetry = aiRetryAction(aiViewModel),
            onAiPhoto = { onOpenAiPhoto(onOpenPhoto, aiViewModel, activeImageUri) },
            onSave = aiSaveAction(aiViewModel),
            onAgain = { onAiActionRequested(aiViewModel, imageViewerHolder) },
            onShare = aiShareAction(aiViewModel),
            onDelete = aiDeleteAction(aiViewModel),
            onDismiss = { onAiDismissRequested(imageViewerHolder, aiViewModel) },
            onDone = onAiFlowDone,
        )
    }
}
