/*
 * Shows the waiting screen while a studio result is generated, using the shared
 * AiGeneratingScreen. The title comes from the chosen subject, the subtitle from
 * studioSettingsSummary, and the tip is a fixed string. canDismiss is passed as finished, and
 * onDismiss is wired to onFinishShown, so the caller controls when the screen can close.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.AiGeneratingScreen
import com.zenvotec.papercopy.ui.screen.studio.model.StudioSelections
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

@Composable
fun StudioGeneratingScreen(
    selections: StudioSelections,
    canDismiss: Boolean = false,
    onDismiss: () -> Unit = {},
) {
    // A blank subject such as "   " trims to empty and falls back to the generic title string.
    val topic = selections.subject.trim().ifEmpty {
        stringResource(R.string.ai_generating_title_fallback)
    }
    AiGeneratingScreen(
        title = topic,
        subtitle = studioSettingsSummary(selections),
        tip = stringResource(R.string.ai_studio_generating_tip),
        finished = canDismiss,
        onFinishShown = onDismiss,
    )
}

@Preview
@Composable
private fun PreviewStudioGeneratingScreen() {
    MyPreviewPremium {
        // Preview uses a sample subject with the coloring-page style.
        StudioGeneratingScreen(
            selections = StudioSelections(
                subject = "Golden retriever puppy",
                style = StudioStyle.ColoringPage,
            ),
        )
    }
}
