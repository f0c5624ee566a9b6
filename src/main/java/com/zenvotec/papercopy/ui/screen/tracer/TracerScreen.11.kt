package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties

@Composable
private fun PreviewLockUnlockIndicatorOverlay() {
    TutorialDialogWithOverlay {}
}

/**
 * Every path, whether SKIP, NEXT or an outside tap, reports false, so onDismiss cannot tell them
 * apart.
 */
@Composable
private fun TutorialDialogWithOverlay(onDismiss: (Boolean) -> Unit) {
    // Transparent colors and no platform default width leave no visible card and no width cap.
    AlertDialog(
        onDismissRequest = { onDismiss(false) },
        confirmButton = {
            TextButton(onClick = { onDismiss(false) }) {
                Text("SKIP")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss(false) }) {
                Text("NEXT")
            }
        },
        text = {},
        containerColor = Color.Transparent,
        titleContentColor = Color.Transparent,
        textContentColor = Color.Transparent,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

@Preview
@Composable
private fun PreviewHowToUnlock() {

}
