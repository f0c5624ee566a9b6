package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// This file holds small state readers and writers, the lambda helpers that build state
// and lifecycle results, and the click handlers for the tracer controls.
private fun tracerScreenLambda2(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun tracerScreenLambda3(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun tracerScreenLambda12Lambda11(
    viewModel: TracerAiViewModel,
    effectScope: LifecycleResumePauseEffectScope,
): LifecyclePauseOrDisposeEffectResult {
    // Visibility is set on every resume, not only on first composition, so the flag tracks whether
    // the screen is actually in the foreground.
    viewModel.screenVisible = true
    // On pause or dispose the flag is cleared and speech is stopped, so playback never continues
    // while the screen is off.
    return effectScope.onPauseOrDispose {
        viewModel.screenVisible = false
        viewModel.stopSpeaking()
    }
}

private fun tracerScreenLambda14(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun tracerScreenLambda15(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun tracerScreenLambda17(
    state: MutableState<ImageViewerState>,
): ImageViewerState = state.value

private fun tracerScreenLambda22(
    state: MutableFloatState,
): Float = state.floatValue

private fun tracerScreenLambda21Lambda20(initialValue: Float): MutableFloatState =
    mutableFloatStateOf(initialValue)

/**
 * This flag starts true. The flags created below start false.
 */
private fun tracerScreenLambda26Lambda25(): MutableState<Boolean> =
    mutableStateOf(true)

private fun tracerScreenLambda27(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun tracerScreenLambda28(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun tracerScreenLambda32(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun tracerScreenLambda33(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * The initial value is read once, when the state is created. Later changes to hasImage do not
 * update it.
 */
private fun tracerScreenLambda31Lambda30(
    hasImage: State<Boolean>,
): MutableState<Boolean> = mutableStateOf(tracerScreenLambda29(hasImage))

private fun tracerScreenLambda35Lambda34(): MutableState<Boolean> = mutableStateOf(false)

private fun tracerScreenLambda36(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun tracerScreenLambda37(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun tracerScreenLambda39Lambda38(): MutableState<Boolean> = mutableStateOf(false)

private fun tracerScreenLambda40(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun tracerScreenLambda41(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun tracerScreenLambda43(
    state: MutableState<Boolean>,
): Boolean = state.value

private fun tracerScreenLambda44(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

private fun tracerScreenLambda46Lambda45(
    scope: CoroutineScope,
    hasImage: State<Boolean>,
    showControlsOnWindowEntry: MutableState<Boolean>,
    instructionsSeen: MutableState<Boolean>,
) {
    // With an image, the controls are shown for 4000 ms and then hidden. Without one, the
    // instructions are marked as seen instead.
    if (tracerScreenLambda0(hasImage)) {
        scope.launch {
            tracerScreenLambda3(
                showControlsOnWindowEntry,
                true,
            )
            // If the scope is cancelled during this wait, the reset below does not run.
            delay(4000L)
            tracerScreenLambda3(
                showControlsOnWindowEntry,
                false,
            )
        }
    } else {
        tracerScreenLambda37(
            instructionsSeen,
            true,
        )
    }
    return Unit
}

private fun tracerScreenLambda55Lambda54(viewModel: TracerViewModel) {
    viewModel.toggleActionsVisibility()
    return Unit
}

private fun tracerScreenLambda57Lambda56(viewModel: TracerViewModel) {
    // The lock toggle is requested with a 2000 ms delay rather than applied at once.
    viewModel.toggleScreenLockDelayed(2000L)
    return Unit
}
