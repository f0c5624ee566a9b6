/*
 * Draws a Material 3 button with the theme's extraLarge shape and a label in the app font at 18sp
 * bold, with the app shadow, centred. By default the usual colors are swapped, so the fill takes
 * the surface color and the label takes the primary color. The preview below shows it at full
 * width inside the shared preview wrapper.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.theme.appShadow
import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.primary
    ),
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.extraLarge,
        colors = colors
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 6.dp),
            style = TextStyle.Default.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                shadow = appShadow,
                textAlign = TextAlign.Center
            )
        )
    }
}

@Preview
@Composable
private fun PreviewSecondaryButton() = MyPreview {
    SecondaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = "Preview",
        onClick = {}
    )
}
