/*
 * Shows a confirmation dialog for removing an applied tracer AI action. TracerAiRemoveDialog
 * builds a title from that action's own name, a fixed body text and a row of two pill buttons,
 * both drawn by the private TracerAiRemoveDialogButton. The dialog keeps no state: the buttons
 * only call the onDismiss and onConfirm callbacks passed in, and nothing here changes whether the
 * dialog is shown. A preview renders it for the Sketch action.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.component.MyDialog
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * The caller decides what confirming or dismissing does and when the dialog goes away, since this
 * composable only forwards the two callbacks.
 */
@Composable
fun TracerAiRemoveDialog(
    appliedAction: TracerAiAction,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    MyDialog {
        Surface(
            modifier = Modifier.padding(24.dp),
            shape = RoundedCornerShape(24.dp),
            color = tracerAiDialogBackground,
            contentColor = Color.White
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 28.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // appliedAction.title is a string resource id; it is resolved first and then
                // passed as the format argument of ai_remove_confirm_title, so the title names
                // whichever action is being removed.
                Text(
                    text = stringResource(
                        R.string.ai_remove_confirm_title,
                        stringResource(appliedAction.title)
                    ),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(R.string.ai_remove_confirm_body),
                    modifier = Modifier.padding(top = 10.dp),
                    color = tracerAiSecondaryText,
                    fontSize = 15.sp,
                    fontFamily = appFontFamily,
                    lineHeight = 21.sp,
                    textAlign = TextAlign.Center
                )
                // Both buttons get weight(1f), so they split the row's width equally after the
                // 12.dp gap between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 22.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel is given the card background and calls onDismiss, while the remove
                    // button below is red and calls onConfirm.
                    TracerAiRemoveDialogButton(
                        text = stringResource(R.string.cancel),
                        containerColor = tracerAiCardBackground,
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f)
                    )
                    TracerAiRemoveDialogButton(
                        text = stringResource(R.string.ai_remove),
                        containerColor = tracerAiDangerRed,
                        onClick = onConfirm,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * The modifier parameter lets the caller pass in its Row weight; nothing else about the button
 * changes between the two uses.
 */
@Composable
private fun TracerAiRemoveDialogButton(
    text: String,
    containerColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Surface with onClick makes the whole pill clickable. Surface passes its minimum size down to
    // its content, so the Text spans the weighted width.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(40.dp),
        color = containerColor,
        contentColor = Color.White
    ) {
        // The 14.dp vertical padding sets the button's height, and the centred alignment keeps the
        // label in the middle of the pill.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 14.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

@Preview
@Composable
private fun PreviewTracerAiRemoveDialog() {
    MyPreview {
        TracerAiRemoveDialog(
            appliedAction = TracerAiAction.Sketch,
            onConfirm = {},
            onDismiss = {}
        )
    }
}
