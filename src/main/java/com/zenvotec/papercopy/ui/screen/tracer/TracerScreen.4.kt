package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.MyDialog
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Draws only the prompt and buttons, not a dialog window; the caller supplies the container, as
 * MyDialog does for the reposition dialog.
 */
@Composable
fun confirmExitDialogButtons(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.confirm_exit))
        // Arrangement.End puts both buttons at the right edge, with "no" first and a 12 dp gap
        // before "yes".
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SecondaryButton(
                text = stringResource(R.string.no),
                onClick = onDismiss
            )
            Spacer(Modifier.size(12.dp))
            PrimaryButton(
                text = stringResource(R.string.yes),
                onClick = onConfirm
            )
        }
    }
}

@Composable
fun LockUnlockIndicatorOverlay(locked: Boolean) {

    // Both gradients run top to bottom and are rebuilt on every recomposition, though only one is
    // drawn at a time.
    val unlockedBrush = Brush.verticalGradient(
        listOf(Color(0xFF00E7F3), Color(0xFF00AEF3))
    )
    val lockedBrush = Brush.verticalGradient(
        listOf(Color(0xFFED1363), Color(0xFFFF374E))
    )

    // Fills all the space its parent allows, so it covers whatever sits under it when stacked in a
    // Box above other content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (locked) lockedBrush else unlockedBrush),
        contentAlignment = Alignment.Center
    ) {
        // contentDescription is null, so screen readers skip the icon; the locked state is shown
        // only through color and icon, with no text.
        Icon(
            painter = if (locked)
                painterResource(R.drawable.ic_lock)
            else
                painterResource(R.drawable.ic_unlock),
            contentDescription = null,
            modifier = Modifier.size(160.dp),
            tint = Color.White
        )
    }
}

@Composable
private fun PreviewLockUnlockIndicatorOverlay() {
    // Previews only the locked state.
    LockUnlockIndicatorOverlay(locked = true)
}

@Composable
private fun PreviewConfirmExitDialog() {
    MyPreview {
        confirmExitDialogButtons(
            onDismiss = {},
            onConfirm = {}
        )
    }
}

@Composable
private fun ConfirmRepositionDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    MyDialog {
        confirmRepositionDialogContent(onDismiss, onConfirm)
    }
}
