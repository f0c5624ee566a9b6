/*
 * Draws a text-only button. It is a Material TextButton with a transparent container, and its
 * label is drawn bold at 18sp in the app font with the app shadow, in the given color. The color
 * defaults to the theme's onPrimary. A private preview renders it with a sample label inside
 * MyPreview.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.theme.appShadow
import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun BorderlessButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color = MaterialTheme.colorScheme.onPrimary,
) {
    // filledTonalButtonColors only supplies the two colors here. With a transparent container,
    // only the label shows, tinted by color.
    TextButton(
        modifier = modifier,
        onClick = onClick,
        shape = MaterialTheme.shapes.extraLarge,
        colors =
            ButtonDefaults.filledTonalButtonColors(
                containerColor = Color.Transparent,
                contentColor = color,
            ),
    ) {
        // The 6dp vertical padding adds to the TextButton's own content padding, which makes the
        // touch target taller than the text.
        Text(
            text,
            style =
                TextStyle.Default.copy(
                    shadow = appShadow,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                ),
            modifier =
                Modifier.padding(
                    vertical = 6.dp,
                ),
        )
    }
}

/**
 * Private, so other files can't call it.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewBorderlessButton() {
    MyPreview {
        // The no-op onClick is enough, since the preview only shows how the button looks.
        BorderlessButton(text = "Custom order", onClick = {})
    }
}
