/*
 * Draws thin 3 dp rounded value bars for the tracer action bar: a fill from the left for a 0 to 1
 * fraction, a fill outward from a center marker for a -1 to 1 value, and a solid colour swatch.
 * All three place their fill inside one private container that sets the width, height, clipping
 * and track background, so every fill shares the same track and rounded corners.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

@Composable
fun TracerToolValueBar(
    fraction: Float,
    isAccent: Boolean,
    modifier: Modifier = Modifier,
    width: Dp = 30.dp,
) {
    // Fraction is clamped, so values below 0 show an empty track and values above 1 a full one.
    TracerValueBarContainer(width = width, modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction.coerceIn(0f, 1f))
                .background(if (isAccent) tracerAccentBlue else tracerValueBarNeutral),
        )
    }
}

@Composable
fun TracerToolCenterValueBar(
    fraction: Float,
    isAccent: Boolean,
    modifier: Modifier = Modifier,
    width: Dp = 30.dp,
) {
    // Clamping keeps the fill at most half the bar wide and keeps the bias denominator at 1 or
    // more.
    val value = fraction.coerceIn(-1f, 1f)
    TracerValueBarContainer(width = width, modifier = modifier) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(1.dp)
                .fillMaxHeight()
                .background(tracerValueBarCenterMarker),
        )
        // At zero only the marker is drawn. For 0.5 the fill is a quarter of the bar wide with
        // bias 0.5/1.5 = 1/3, so its left edge sits at (1 - 1/4) / 2 × 4/3 = 1/2 of the width, the
        // center. Negative values mirror this to the left.
        if (value != 0f) {
            // Bias chosen so the fill starts at the center marker and extends toward the value's side
            Box(
                modifier = Modifier
                    .align(BiasAlignment(value / (2f - abs(value)), 0f))
                    .fillMaxWidth(abs(value) / 2f)
                    .fillMaxHeight()
                    .background(if (isAccent) tracerAccentBlue else tracerValueBarNeutral),
            )
        }
    }
}

@Composable
fun TracerToolSwatchValueBar(
    color: Color?,
    modifier: Modifier = Modifier,
    width: Dp = 30.dp,
) {
    TracerValueBarContainer(width = width, modifier = modifier) {
        // A null colour leaves only the empty track.
        if (color != null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color)
                    .border(1.dp, tracerValueBarSwatchBorder, RoundedCornerShape(2.dp)),
            )
        }
    }
}

@Composable
private fun TracerValueBarContainer(
    width: Dp,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Clipping comes after sizing and before the background, so the track and every fill drawn by
    // content are cut to the 2 dp corners.
    Box(
        modifier = modifier
            .width(width)
            .height(3.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(tracerValueBarTrack),
    ) {
        // Content runs in this Box's scope, so fills can align and size themselves against the
        // track.
        content()
    }
}
