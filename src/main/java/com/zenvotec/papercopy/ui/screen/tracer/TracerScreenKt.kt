/*
 * Gives the tracer screen thin readers and writers over Compose state holders, factories that
 * create those holders, lifecycle effect bodies, and handlers for the back and volume keys. The
 * caller owns and remembers each holder, and these functions only read or assign its value, so
 * every write reaches composition through the holder itself. The back handler reads the lock flag
 * to choose between two other flags, and for the hint it runs a timed coroutine in a scope the
 * caller supplies. Two composables draw a right-aligned No/Yes confirmation; the close variant
 * wraps it in a TracerDialog.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.ui.utils.MyPreview
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// This file holds small state readers and writers, the lambda helpers that build state
// and lifecycle results, and the click handlers for the tracer controls.
internal fun isMaxBrightness(
    state: State<Boolean>,
): Boolean = state.value

/**
 * Private writer that the back handler uses for both the hint flag and the exit-dialog flag.
 */
private fun setFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * Runs on each resume. Visibility is set to true before the pause-or-dispose callback is
 * registered, so the view model reads true from resume until the next pause or disposal.
 */
internal fun aiLifecycleEffect(
    viewModel: TracerAiViewModel,
    effectScope: LifecycleResumePauseEffectScope,
): LifecyclePauseOrDisposeEffectResult {
    viewModel.setScreenVisible(true)
    // On pause or dispose the flag is cleared, so a result that arrives while the screen is off is
    // notified.
    return effectScope.onPauseOrDispose {
        viewModel.setScreenVisible(false)
    }
}

/**
 * The back handler reads this flag to choose between the unlock hint and the exit dialog.
 */
internal fun isScreenLocked(
    state: State<Boolean>,
): Boolean = state.value

internal fun setShowLockIndicator(
    state: MutableState<Boolean>,
    show: Boolean,
) {
    state.value = show
}

internal fun imageStateOf(
    state: MutableState<ImageViewerState>,
): ImageViewerState = state.value

internal fun screenBrightness(
    state: MutableFloatState,
): Float = state.floatValue

/**
 * A float-specialised state, so brightness reads and writes go through floatValue rather than a
 * boxed Float.
 */
internal fun newScreenBrightness(initialValue: Float): MutableFloatState =
    mutableFloatStateOf(initialValue)

/**
 * Starts as true, so the lock-button hint is visible when the state is first created.
 */
internal fun lockButtonHintState(): MutableState<Boolean> =
    mutableStateOf(true)

internal fun isRelocateHintVisible(
    state: MutableState<Boolean>,
): Boolean = state.value

internal fun setRelocateHintVisible(
    state: MutableState<Boolean>,
    visible: Boolean,
) {
    state.value = visible
}

internal fun isTutorialShown(
    state: State<Boolean>,
): Boolean = state.value

/**
 * The initial value is read once, when the state is created. Later changes to showTutorial do not
 * update it.
 */
internal fun tutorialSavedState(
    showTutorial: State<Boolean>,
): MutableState<Boolean> = mutableStateOf(isTutorialShown(showTutorial))

/**
 * Starts as false; used for flags that begin cleared.
 */
internal fun freshFlagState(): MutableState<Boolean> = mutableStateOf(false)

internal fun isTutorialPending(
    state: MutableState<Boolean>,
): Boolean = state.value

internal fun isInitialAnimationShown(
    state: MutableState<Boolean>,
): Boolean = state.value

internal fun setInitialAnimationShown(
    state: MutableState<Boolean>,
    shown: Boolean,
) {
    state.value = shown
}

internal fun onBackPressed(
    scope: CoroutineScope,
    screenLocked: State<Boolean>,
    showHowToUnlock: MutableState<Boolean>,
    showConfirmExitDialog: MutableState<Boolean>,
) {
    // While locked, the how-to-unlock hint (first flag) is shown for 4000 ms and then hidden.
    // Otherwise the exit confirmation (second flag) is raised instead.
    if (isScreenLocked(screenLocked)) {
        // Each back press while locked launches its own coroutine. If presses come at 0 ms and
        // 3000 ms, the first coroutine clears the flag at 4000 ms, so the hint from the second
        // press is hidden after only 1000 ms.
        scope.launch {
            setFlag(
                showHowToUnlock,
                true,
            )
            // The delay suspends only this coroutine. If the scope is cancelled during the wait,
            // the reset below does not run and the flag stays true.
            delay(4000L)
            setFlag(
                showHowToUnlock,
                false,
            )
        }
    } else {
        // No coroutine is needed here: the dialog stays up until its own callbacks change the
        // flag.
        setFlag(
            showConfirmExitDialog,
            true,
        )
    }
}

internal fun onVolumeUp(viewModel: TracerViewModel) {
    // Each press flips the visibility of the actions, so two presses return it to where it
    // started.
    viewModel.toggleActionsVisibility()
}

internal fun onVolumeDown(viewModel: TracerViewModel) {
    // The view model receives the 2000L value together with the toggle request.
    viewModel.toggleScreenLockDelayed(2000L)
}

internal fun setImageViewerState(
    imageViewerState: MutableState<ImageViewerState>,
    newState: ImageViewerState,
) {
    // The whole ImageViewerState is replaced, not merged, so every field of newState takes effect.
    imageViewerState.value = newState
}

/**
 * Saves the viewer state through the view model when the tracer leaves the composition.
 */
internal fun imageStateDisposableEffect(
    viewModel: TracerViewModel,
    imageViewerState: MutableState<ImageViewerState>,
    effectScope: DisposableEffectScope,
): DisposableEffectResult = ImageStateDisposeEffect(viewModel, imageViewerState)

internal fun setShowHowToUnlock(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

internal fun setDisplaying(state: MutableState<Boolean>, displaying: Boolean) {
    state.value = displaying
}

/**
 * Provides only the dialog body, so the caller supplies the container and title. Buttons are
 * end-aligned with No placed before Yes.
 */
@Composable
internal fun ConfirmResetDialogContent(
    onNo: () -> Unit,
    onYes: () -> Unit
) {
    Column {
        Text(
            text = stringResource(R.string.confirm_reset_body),
            modifier = Modifier.padding(vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SecondaryButton(
                modifier = Modifier.padding(8.dp),
                text = stringResource(R.string.no),
                onClick = onNo
            )
            PrimaryButton(
                modifier = Modifier.padding(8.dp),
                text = stringResource(R.string.yes),
                onClick = onYes
            )
        }
    }
}

/**
 * Dismissing the dialog from outside its buttons calls onNo, so it has the same effect as pressing
 * No.
 */
@Composable
private fun ConfirmCloseDialog(
    modifier: Modifier = Modifier,
    onNo: () -> Unit,
    onYes: () -> Unit
) {
    TracerDialog(
        title = stringResource(R.string.exit),
        onDismiss = onNo,
        content = {
            Column {
                Text(
                    text = stringResource(R.string.confirm_close_image),
                    modifier = Modifier.padding(vertical = 12.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SecondaryButton(
                        modifier = Modifier.padding(8.dp),
                        text = stringResource(R.string.no),
                        onClick = onNo
                    )
                    PrimaryButton(
                        modifier = Modifier.padding(8.dp),
                        text = stringResource(R.string.yes),
                        onClick = onYes
                    )
                }
            }
        }
    )
}

@Preview
@Composable
private fun PreviewConfirmCloseDialog() {
    // Preview with no-op callbacks, so pressing the buttons in the preview does nothing.
    MyPreview {
        ConfirmCloseDialog(onNo = { /* no-op */ }, onYes = { /* no-op */ })
    }
}
