/*
 * A pill-shaped Compose button for saving a result to the gallery. The caller holds the saved flag
 * and switches the button from a clickable action to a green confirmation. Both states share one
 * private layout and differ only in icon, text, colours and whether a click handler is attached.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun TracerAiSaveToGalleryButton(
    saved: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One shape serves both branches, so the outline stays the same when saved flips.
    val shape = RoundedCornerShape(40.dp)

    if (saved) {
        // Once saved, the button is shown as a non-clickable confirmation
        Surface(
            modifier = modifier,
            shape = shape,
            color = tracerAiAccentGreen.copy(alpha = 0.12f),
            contentColor = tracerAiAccentGreen,
            border = BorderStroke(1.dp, tracerAiAccentGreen.copy(alpha = 0.3f)),
            content = {
                TracerAiSaveToGalleryContent(R.drawable.ic_check, stringResource(R.string.ai_saved_to_gallery))
            },
        )
    } else {
        // This Surface overload takes onClick, so it keeps calling it on every tap until the
        // caller sets saved to true.
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            color = tracerAiCardBackground,
            contentColor = Color.White,
            content = {
                TracerAiSaveToGalleryContent(R.drawable.ic_tool_save_to_gallery, stringResource(R.string.ai_save_to_gallery))
            },
        )
    }
}

@Composable
private fun TracerAiSaveToGalleryContent(
    icon: Int,
    text: String
) {
    // Surface passes its minimum width down to this Row. If the caller's modifier widens the
    // button, spacedBy with CenterHorizontally keeps the icon and text centred as a group with
    // 10dp between them.
    Row(
        modifier = Modifier.padding(vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        // No tint is given, so the icon takes the Surface contentColor: green when saved, white
        // otherwise.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = text,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily
        )
    }
}

// ===== Previews =====

@Preview
@Composable
private fun PreviewTracerAiSaveToGalleryButton() = MyPreview {
    // Shows both states side by side, with a click handler that does nothing.
    TracerAiSaveToGalleryButton(saved = false, onClick = {})
}

@Preview
@Composable
private fun PreviewTracerAiSaveToGalleryButtonSaved() = MyPreview {
    TracerAiSaveToGalleryButton(saved = true, onClick = {})
}
