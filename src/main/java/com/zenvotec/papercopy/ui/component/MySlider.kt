/*
 * Wraps the Material 3 Slider as a continuous control over min..max, 0 to 1 by default, tinted
 * with the theme's onSecondary color. The caller owns the value and must feed each change back in.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun MySlider(
    modifier: Modifier = Modifier,
    value: Float,
    min: Float = 0f,
    max: Float = 1f,
    onValueChange: (Float) -> Unit,
) {
    // With steps = 0 the thumb moves smoothly and the track shows no tick marks.
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = min..max,
        steps = 0,
        colors = SliderDefaults.colors(
            thumbColor = MaterialTheme.colorScheme.onSecondary,
            activeTrackColor = MaterialTheme.colorScheme.onSecondary,
            inactiveTrackColor = MaterialTheme.colorScheme.onSecondary.copy(alpha = 0.2f),
        )
    )
}

/**
 * The empty callback never updates the value, so the thumb stays at 0.6.
 */
@Composable
private fun PreviewMySlider() {
    MyPreview {
        MySlider(
            value = 0.6f
        ) { }
    }
}
