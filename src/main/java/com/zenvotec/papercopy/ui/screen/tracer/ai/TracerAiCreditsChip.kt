/*
 * Draws a small rounded pill holding an icon and a number, both in the tracer AI accent green over
 * a faint wash of that same green. The caller passes the count and an optional outer modifier, and
 * a preview shows it with a sample value.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * count is shown through toString with no formatting or clamping, so zero or negative values
 * appear exactly as given.
 */
@Composable
internal fun TracerAiCreditsChip(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // The accent at 14% alpha gives a light tinted background, and contentColor makes the Text
    // inherit the full green.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = tracerAiAccentGreen.copy(alpha = 0.14f),
        contentColor = tracerAiAccentGreen,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null contentDescription, accessibility services read only the number.
            Icon(
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = tracerAiAccentGreen,
            )
            Text(
                text = count.toString(),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PreviewTracerAiCreditsChip() = MyPreview {
    // Sample count of 2.
    TracerAiCreditsChip(count = 2)
}
