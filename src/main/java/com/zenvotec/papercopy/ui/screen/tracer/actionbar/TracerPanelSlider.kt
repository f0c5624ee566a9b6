package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Slider of the tracer panels. It works on a 0..1 fraction; the caller maps it to the tool's value.
 */
@Composable
fun TracerPanelSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Slider(
        value = value.coerceIn(0f, 1f),
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        colors = SliderDefaults.colors(
            thumbColor = tracerSliderFill,
            activeTrackColor = tracerSliderFill,
            inactiveTrackColor = tracerSliderTrack,
        ),
    )
}
