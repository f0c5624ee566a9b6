package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.component.AiGeneratingScreen
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Fills the generating screen with labels taken from the chosen action. It cannot be cancelled
 * unless the caller opts in, and the default onCancel does nothing.
 */
@Composable
fun TracerAiGeneratingOverlay(
    action: TracerAiAction,
    modifier: Modifier = Modifier,
    cancellable: Boolean = false,
    onCancel: () -> Unit = {},
) {
    // Resolved once so the phase label and the detail text show the same action name.
    val actionLabel = stringResource(action.title)
    AiGeneratingScreen(
        phaseLabel = actionLabel,
        detailText = stringResource(R.string.ai_applying_action, actionLabel),
        tipText = stringResource(R.string.ai_filter_generating_tip),
        modifier = modifier,
        cancellable = cancellable,
        onCancel = onCancel,
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PreviewTracerAiGeneratingOverlay() = MyPreview {
    TracerAiGeneratingOverlay(action = TracerAiAction.Colorize)
}
