/*
 * Shows a titled panel of color swatches laid out four to a row, with an optional leading "no
 * color" swatch that is represented by null. TracerColorPanel builds the option list, splits it
 * into rows and pads any short last row. ColorSwatch draws each option as a square tile. The
 * caller owns the selection: the panel only compares each option with selectedColor and passes the
 * tapped option, null included, back through onColorSelected.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * This is also the number of equal-weight slots in each row, and short rows are padded up to it so
 * that every swatch has the same width.
 */
private const val SWATCHES_PER_ROW = 4

// Sample swatches for the preview.
private val TracerPaperColors = listOf(Color.White, Color(0xFFF6EDD9), Color.Gray, Color.Black)
private val TracerStrokeColors = listOf(Color.Black, Color(0xFFE05B5B), Color(0xFF16C1EC), Color(0xFF6FBF73))

/**
 * A swatch is highlighted only when its color equals selectedColor. A null selectedColor
 * highlights the "no color" swatch only when includeNone is true. A selectedColor that is not in
 * the list highlights nothing.
 */
@Composable
fun TracerColorPanel(
    title: String,
    colors: List<Color>,
    selectedColor: Color?,
    onColorSelected: (Color?) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    includeNone: Boolean = false,
) {
    // A null entry stands for the "no color" swatch.
    val colorOptions = if (includeNone) listOf(null) + colors else colors

    TracerPanel(
        title = title,
        onClose = onClose,
        modifier = modifier,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // For example, includeNone with four stroke colors gives five options, which chunked
            // splits into a row of four and a row of one.
            colorOptions.chunked(SWATCHES_PER_ROW).forEach { rowColors ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Colors are compared by value, so if two entries in colors are equal, both
                    // are highlighted together.
                    rowColors.forEach { swatchColor ->
                        ColorSwatch(
                            color = swatchColor,
                            selected = swatchColor == selectedColor,
                            onClick = { onColorSelected(swatchColor) },
                        )
                    }

                    // For a last row of one swatch, this adds three weighted spacers, so the
                    // swatch keeps a quarter of the width instead of stretching across the row.
                    repeat(SWATCHES_PER_ROW - rowColors.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
private fun RowScope.ColorSwatch(
    color: Color?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Remembering the source keeps one interaction source per swatch across recompositions, and
    // indication = null below means taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val shape = RoundedCornerShape(12.dp)

    // The modifier order matters: weight and aspectRatio make the tile square, clip rounds the
    // corners before anything is drawn, and the selection border comes after the fill so it is
    // drawn on top.
    Box(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(1f)
            .clip(shape)
            .then(
                if (color != null) {
                    Modifier.background(color, shape)
                } else {
                    Modifier
                        .border(1.5.dp, tracerSwatchNoneBorder, shape)
                        .drawBehind {
                            drawLine(
                                color = tracerSwatchNoneStrike,
                                start = Offset(0f, size.height),
                                end = Offset(size.width, 0f),
                                strokeWidth = 4.dp.toPx(),
                            )
                        }
                },
            )
            .then(
                if (selected) {
                    // On the "no color" tile, this 3dp border is drawn over the 1.5dp outline.
                    Modifier.border(3.dp, tracerSwatchSelectedBorder, shape)
                } else {
                    Modifier
                },
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
    )
}

/**
 * Shows both modes: a paper panel without the "no color" swatch and a stroke panel with it, each
 * with its first color selected.
 */
@Composable
private fun PreviewTracerColorPanel() {
    MyPreview {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            TracerColorPanel(
                title = "PAPER COLOR",
                colors = TracerPaperColors,
                selectedColor = TracerPaperColors.first(),
                onColorSelected = {},
                onClose = {},
            )
            TracerColorPanel(
                title = "STROKE COLOR",
                colors = TracerStrokeColors,
                selectedColor = TracerStrokeColors.first(),
                onColorSelected = {},
                onClose = {},
                includeNone = true,
            )
        }
    }
}
