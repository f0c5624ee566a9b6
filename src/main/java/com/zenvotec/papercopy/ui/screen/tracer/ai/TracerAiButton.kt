/*
 * Draws a tappable AI shortcut: a circle filled with a green-to-blue gradient holding an icon,
 * with a short green label under it. The whole column takes the tap and calls onClick with no
 * visual press feedback. All colors come from the tracer AI palette, so changing those constants
 * restyles the button.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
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
fun TracerAiButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Kept with remember so the same source survives recomposition; together with indication =
    // null it means a press draws no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // The click goes on the caller's modifier, so both the circle and the label are one touch
    // target, and any size or padding the caller passes enlarges it.
    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With no start or end offsets, linearGradient runs across the box's own bounds, from
        // top-left to bottom-right of the 58 dp circle.
        Box(
            modifier = Modifier
                .size(58.dp)
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            tracerAiAccentGreen,
                            tracerAiAccentBlue
                        )
                    ),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The content description gives screen readers a label, since the icon is the button's
            // only non-text content.
            Icon(
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = stringResource(R.string.ai_actions),
                modifier = Modifier.size(30.dp),
                tint = tracerAiOnAccent
            )
        }
        // The 4 dp top padding spaces the label from the circle, and it uses the gradient's
        // starting green.
        Text(
            text = stringResource(R.string.ai_badge),
            modifier = Modifier.padding(top = 4.dp),
            color = tracerAiAccentGreen,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily
        )
    }
}

/**
 * Preview renders the button inside MyPreview with a click handler that does nothing.
 */
@Preview
@Composable
private fun PreviewTracerAiButton() = MyPreview {
    TracerAiButton {}
}
