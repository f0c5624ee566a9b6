package com.zenvotec.papercopy.ui.screen.tracer

import android.net.Uri
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.AppliedAiStep
import com.zenvotec.papercopy.model.TracerAction
import com.zenvotec.papercopy.ui.component.MyDialog
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel

/**
 * Dispatches a toolbar action. Image edits act on whatever ImageViewerState is current at call
 * time, while Restore and Close only raise a dialog flag and change nothing until the user
 * confirms.
 */
private fun onTracerAction(
    tracerViewModel: TracerViewModel,
    imageViewerState: MutableState<ImageViewerState>,
    showConfirmRepositionDialog: MutableState<Boolean>,
    showConfirmExitDialog: MutableState<Boolean>,
    tracerAiViewModel: TracerAiViewModel,
    action: TracerAction
) {
    // Actions not listed here are ignored by this handler.
    when (action) {
        TracerAction.FlipHorizontally -> imageViewerState.value.flipHorizontally()

        TracerAction.FlipVertically -> imageViewerState.value.flipVertically()

        TracerAction.Restore -> showConfirmRepositionDialog.value = true

        TracerAction.RotateLeft -> imageViewerState.value.rotateCounterClockwise()

        TracerAction.RotateRight -> imageViewerState.value.rotateClockwise()

        // Passes 2_000 ms to the delayed lock toggle.
        TracerAction.Lock -> tracerViewModel.toggleScreenLockDelayed(2_000L)

        TracerAction.Close -> showConfirmExitDialog.value = true

        TracerAction.InvertColors -> imageViewerState.value.invertColors()

        TracerAction.WhiteToTransparent -> imageViewerState.value.toggleWhiteToTransparent()

        TracerAction.SaveToGallery -> {
            // Saving only happens when an AI result is on screen. With no visible AI photo URI the
            // action does nothing.
            imageViewerState.value.visibleAiPhotoUri()?.let(tracerAiViewModel::saveAppliedAiImageToDeviceGallery)
        }

        else -> Unit
    }
}

private fun onLockButtonPositioned(tracerViewModel: TracerViewModel, position: Offset) {
    tracerViewModel.saveLockButtonPosition(position)
}

private fun hidePanel(showPanel: MutableState<Boolean>) {
    showPanel.value = false
}

private fun applyScale(imageViewerState: MutableState<ImageViewerState>, scale: Float) {
    imageViewerState.value.setScale(scale)
}

private fun applyOrientation(
    imageViewerState: MutableState<ImageViewerState>,
    orientation: Float
) {
    imageViewerState.value.setOrientation(orientation)
}

private fun updateFloatState(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun applySharpEdges(
    imageViewerState: MutableState<ImageViewerState>,
    sharp: Float?
) {
    imageViewerState.value.setSharpEdges(sharp)
}

private fun openActionPicker(tracerAiViewModel: TracerAiViewModel) {
    tracerAiViewModel.openActionPicker()
}

/**
 * State is read inside the composable lambda, so the overlay recomposes whenever the lock state
 * changes.
 */
private fun lockIndicatorOverlayContent(isScreenLocked: State<Boolean>): @Composable () -> Unit = {
    LockUnlockIndicatorOverlay(isScreenLocked.value)
}

private fun tutorialDialogContent(
    showTutorialDialog: MutableState<Boolean>,
    tracerViewModel: TracerViewModel
): @Composable AnimatedVisibilityScope.() -> Unit = {
    TutorialDialogWithOverlay { dontShowAgain ->
        showTutorialDialog.value = false
        // The dialog closes either way. The tutorial preference is only turned off when the user
        // chose not to see it again.
        if (dontShowAgain) {
            tracerViewModel.setShowTutorial(false)
        }
    }
}

private fun confirmExitDialogContent(
    showConfirmExitDialog: MutableState<Boolean>,
    onExit: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ConfirmExitDialog(
        onDismiss = { showConfirmExitDialog.value = false },
        onConfirm = onExit,
    )
}

private fun confirmRepositionDialogContent(
    showConfirmRepositionDialog: MutableState<Boolean>,
    draftAlpha: MutableFloatState,
    defaultAlpha: Float,
    imageViewerState: MutableState<ImageViewerState>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ConfirmRepositionDialog(
        { showConfirmRepositionDialog.value = false },
        {
            // Restore puts the image back to its defaults: transforms reset, background cleared
            // and draft alpha set back to defaultAlpha. Only then does the dialog close.
            imageViewerState.value.reset()
            imageViewerState.value.setBackgroundColor(null)
            draftAlpha.floatValue = defaultAlpha
            showConfirmRepositionDialog.value = false
        }
    )
}

private fun onAiImagePicked(
    onPicked: () -> Unit,
    tracerAiViewModel: TracerAiViewModel,
    uri: Uri
) {
    // The caller's onPicked runs before generation starts for the picked URI.
    onPicked()
    tracerAiViewModel.generate(uri)
}

private fun applyAiResult(
    tracerAiViewModel: TracerAiViewModel,
    imageViewerState: MutableState<ImageViewerState>
) {
    // A null result means there is nothing to apply, so the undo stack is left unchanged.
    val result = tracerAiViewModel.applyResult()
    if (result != null) {
        imageViewerState.value.pushAiStep(AppliedAiStep(result.resultPhotoUri, result.action.code))
    }
}

private fun undoAiStep(
    imageViewerState: MutableState<ImageViewerState>,
    tracerAiViewModel: TracerAiViewModel
) {
    // popAiStep yields null when there is no step to undo, and then nothing is deleted. Otherwise
    // the popped step's image is deleted so stored AI images stay in step with the undo stack.
    imageViewerState.value.popAiStep()?.let { step ->
        tracerAiViewModel.deleteAiImage(step.photoUri)
    }
}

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
 * Confirming calls onConfirm only. Hiding the dialog on exit is left to the caller.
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
                    text = stringResource(R.string.confirm_exit_paper_copy),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Both buttons take weight 1f, so they split the row evenly. Their labels are
                    // cut to one ellipsized line so long translations cannot change the button
                    // height.
                    Button(
                        modifier = Modifier
                            .weight(1f),
                        onClick = onConfirm,
                    ) {
                        Text(
                            text = stringResource(R.string.yes_exit),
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
