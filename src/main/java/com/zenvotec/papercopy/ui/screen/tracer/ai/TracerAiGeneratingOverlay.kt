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
 * Fills the generating screen with labels taken from the chosen action. finishRequested runs the
 * progress to its end; onFinished reports that the finished state has been shown.
 */
@Composable
fun TracerAiGeneratingOverlay(
    action: TracerAiAction,
    modifier: Modifier = Modifier,
    finishRequested: Boolean = false,
    onFinished: () -> Unit = {},
) {
    // Resolved once so the phase label and the detail text show the same action name.
    val actionLabel = stringResource(action.title)
    AiGeneratingScreen(
        title = actionLabel,
        subtitle = stringResource(R.string.ai_applying_action, actionLabel),
        tip = stringResource(R.string.ai_filter_generating_tip),
        modifier = modifier,
        finished = finishRequested,
        onFinishShown = onFinished,
    )
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PreviewTracerAiGeneratingOverlay() = MyPreview {
    TracerAiGeneratingOverlay(action = TracerAiAction.ColoringPage)
}
