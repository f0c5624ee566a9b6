/*
 * Provides three overloads of a filled tonal button: the text and icon overloads each build their
 * content and delegate to the slot overload, which applies the theme's extraLarge shape and a
 * color pair. The content color is the theme background, so children that read the current content
 * color contrast with the container. Two previews render across screen sizes and font scales.
 */
package com.zenvotec.papercopy.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit,
) {
    // The style sets no color, so the text takes the content color the button provides.
    PrimaryButton(
        modifier = modifier,
        enabled = enabled,
        containerColor = containerColor,
        content = {
            Text(
                text = text,
                modifier = Modifier.padding(vertical = 6.dp),
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily
                )
            )
        },
        onClick = onClick,
    )
}

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // No container color is passed, so this overload always uses the primary default, and the
    // white tint overrides the button's content color.
    PrimaryButton(
        modifier = modifier,
        enabled = enabled,
        content = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = Color.White
            )
        },
        onClick = onClick,
    )
}

/**
 * Because onClick is the last parameter, a trailing lambda at any call site binds to onClick, not
 * content.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    content: @Composable () -> Unit,
    onClick: () -> Unit
) {
    val shape = MaterialTheme.shapes.extraLarge
    // The container defaults to the primary color, and the content color is always the theme
    // background.
    val colors = ButtonDefaults.filledTonalButtonColors(
        containerColor = containerColor,
        contentColor = MaterialTheme.colorScheme.background
    )
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        content = { content() },
    )
}

@PreviewScreenSizes
@PreviewFontScale
@Composable
private fun PreviewPrimaryButton(
) = MyPreview {
    // The empty trailing lambda is the click handler.
    PrimaryButton(
        text = "Default",
        modifier = Modifier.fillMaxWidth()
    ) {

    }
}

@PreviewScreenSizes
@PreviewFontScale
@Composable
private fun PreviewPrimaryButton2(
) = MyPreview {
    // Renders only the bolt icon in red, outside any button.
    Icon(
        painter = painterResource(R.drawable.ic_baseline_bolt_24),
        contentDescription = null,
        tint = Color.Red
    )
}
