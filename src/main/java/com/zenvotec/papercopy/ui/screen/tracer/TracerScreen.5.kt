package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton

// Surface that wraps the confirm-reposition dialog, and the column with its text and the no/yes buttons.

@Composable
private fun ConfirmRepositionDialogSurface(
    onNo: () -> Unit,
    onYes: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    // The padding sits before the Surface draws, so it leaves a 20dp clear margin outside the
    // rounded background. With the column's own 20dp, the text starts 40dp from the outer edge.
    Surface(
        modifier = Modifier
            .padding(20.dp),
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
        shape = shape
    ) {
        // The content takes its text color from the Surface's onSurface contentColor.
        ConfirmRepositionDialogContent(
            onNo = onNo,
            onYes = onYes
        )
    }
}

/**
 * Has no background of its own, so a caller needs a Surface around it.
 */
@Composable
fun ConfirmRepositionDialogContent(
    onNo: () -> Unit,
    onYes: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(30.dp)
    ) {

        Text(text = stringResource(R.string.confirm_reposition))

        // Filling the width lets End push both buttons to the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SecondaryButton(
                text = stringResource(R.string.no),
                onClick = onNo,
            )
            // Keeps a 12dp gap, with No on the left and Yes on the right.
            Spacer(modifier = Modifier.size(12.dp))
            PrimaryButton(
                text = stringResource(R.string.yes),
                onClick = onYes,
            )
        }
    }
}
