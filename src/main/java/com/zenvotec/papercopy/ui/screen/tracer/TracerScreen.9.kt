package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * The receiver means this can only be called inside AnimatedVisibility content. Children of the
 * outer Box are stacked in order, so the square is drawn behind the message.
 */
@Composable
private fun AnimatedVisibilityScope.FadingMessageContent(
    alignment: Alignment,
    values: PaddingValues,
    size: Dp,
    state: MutableState<Boolean>,
    s: String
) {
    Box(
        contentAlignment = alignment
    ) {
        // Black square turned by 45 degrees, drawn behind the message
        Box(
            modifier = Modifier
                .rotate(45f),
            contentAlignment = Alignment.TopStart
        ) {

            // Rotation changes only the drawing. Layout keeps size by size, but the drawn diagonal
            // is about 1.41 times size; for example, 10.dp gives about 14.1.dp.
            Box(
                modifier = Modifier
                    .size(size)
                    .background(Color.Black)
            )
        }

        // The padding moves only the message, so values sets where it sits relative to the square.
        Box(
                modifier = Modifier.padding(values),
                contentAlignment = Alignment.TopStart
            ) {
        // Tapping the message sets state to false. Showing it again is up to whoever owns state.
        Surface(
            onClick = { state.value = false },
            shape = MaterialTheme.shapes.extraSmall,
            color = Color.Black,
            contentColor = Color.White,
        ) {
            Text(
                text = s,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                color = Color.White,
            )
        }
            }

    }
}

@Composable
private fun ConfirmResetDialog(
    modifier : Modifier = Modifier,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    TracerDialog(
        headerText = stringResource(R.string.confirm_reset),
        onDismiss = onDismiss,
    ) {
        // The dialog and its content get the same onDismiss, so both dismiss routes run one
        // callback.
        ConfirmResetDialogContent(
            onDismiss = onDismiss,
            onConfirm = onConfirm,
        )
    }
}
