/*
 * Wraps caller content in a platform dialog window. A rounded Surface sets the surface colours,
 * with a title row and close icon on top and the content below. The dialog keeps no open flag, so
 * the caller shows it by composing it and hides it by dropping it from composition when onDismiss
 * runs.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Dialog window with a title row and a close icon above the content. Back, an outside tap and the
 * close icon all call onDismiss.
 */
@Composable
fun TracerDialog(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
        ) {
            // The end padding is only 8 dp, which lets the close icon sit near the edge. The
            // content column adds 12 dp, giving the content 20 dp on each side to match the
            // title's start inset. There is no top padding, so the icon button sets the title
            // row's height.
            Column(modifier = Modifier.padding(start = 20.dp, end = 8.dp, bottom = 12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) pushes the close icon to the end and lets a long title wrap
                    // instead of squeezing the icon.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        fontFamily = appFontFamily,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    IconButton(onClick = onDismiss) {
                        Icon(
                            painter = painterResource(R.drawable.ic_action_close),
                            contentDescription = stringResource(R.string.close),
                        )
                    }
                }
                Column(modifier = Modifier.padding(end = 12.dp)) { content() }
            }
        }
    }
}
