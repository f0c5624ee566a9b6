package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Holds only the message and the No/Yes buttons, so the caller must supply the surrounding dialog
 * and title.
 */
@Composable
private fun ConfirmResetDialogContent(
    onNo: () -> Unit,
    onYes: () -> Unit
) {
    Column {
        Text(
            text = stringResource(R.string.confirm_reset_body),
            modifier = Modifier.padding(vertical = 12.dp),
            style = MaterialTheme.typography.bodyLarge
        )
        // Buttons are packed to the end of the full-width row in declaration order, which keeps No
        // to the left of Yes.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each button has 8 dp padding on every side, so the two buttons end up 16 dp apart.
            SecondaryButton(
                modifier = Modifier.padding(8.dp),
                label = stringResource(R.string.no),
                onClick = onNo
            )
            PrimaryButton(
                modifier = Modifier.padding(8.dp),
                label = stringResource(R.string.yes),
                onClick = onYes
            )
        }
    }
}

@Composable
private fun ConfirmCloseDialog(
    modifier: Modifier = Modifier,
    onNo: () -> Unit,
    onYes: () -> Unit
) {
    // Dismissing the dialog, for example by tapping outside it, calls onNo, so it counts as
    // declining and never triggers onYes.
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
                        label = stringResource(R.string.no),
                        onClick = onNo
                    )
                    PrimaryButton(
                        modifier = Modifier.padding(8.dp),
                        label = stringResource(R.string.yes),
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
    MyPreview {
        // Both callbacks do nothing, so this preview only shows the layout.
        ConfirmCloseDialog(onNo = { /* no-op */ }, onYes = { /* no-op */ })
    }
}
