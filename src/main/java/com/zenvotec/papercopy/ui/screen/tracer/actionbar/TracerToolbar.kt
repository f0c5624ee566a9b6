/*
 * Draws the collapsed tracer toolbar: a handle fed the active count and onExpand, above a row of
 * four quick actions for zoom, rotation, filters and brightness. Each action stacks an icon, a
 * small value indicator and a label. Tapping an action sends its TracerPanelType to onOpenPanel.
 * The toolbar keeps no tool values of its own, so every indicator shows only what the caller
 * passes in on each recomposition.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * zoom, rotation and brightness go unchanged to their indicators as fractions. The matching
 * Enabled flags only choose accent styling. swatchColor may be null and is passed through as is.
 */
@Composable
fun TracerToolbar(
    activeCount: Int,
    zoom: Float,
    zoomEnabled: Boolean,
    rotation: Float,
    rotationEnabled: Boolean,
    swatchColor: Color?,
    brightness: Float,
    brightnessEnabled: Boolean,
    onExpand: () -> Unit,
    onOpenPanel: (TracerPanelType) -> Unit,
    modifier: Modifier = Modifier
) {
    // background comes before navigationBarsPadding, so the fill also covers the inset area below
    // the actions.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(tracerToolbarBackground)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The literal false is fixed for this collapsed layout. Expansion goes through onExpand,
        // kept apart from the per-tool onOpenPanel callbacks.
        TracerToolbarHandle(false, activeCount, onExpand)
        // With a fixed 62dp height and SpaceAround, the four actions share the width evenly, with
        // half-size gaps at both edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TracerQuickAction(
                iconRes = R.drawable.ic_tool_zoom,
                label = stringResource(R.string.zoom),
                onClick = { onOpenPanel(TracerPanelType.Zoom) },
                content = {
                    TracerToolValueBar(fraction = zoom, isAccent = zoomEnabled)
                }
            )
            // Rotation uses the center-based bar, unlike the plain bars for zoom and brightness.
            TracerQuickAction(
                iconRes = R.drawable.ic_tool_rotate,
                label = stringResource(R.string.rotate),
                onClick = { onOpenPanel(TracerPanelType.Rotate) },
                content = {
                    TracerToolCenterValueBar(fraction = rotation, isAccent = rotationEnabled)
                }
            )
            // Filters has no enabled flag, so its indicator depends only on swatchColor.
            TracerQuickAction(
                iconRes = R.drawable.ic_tool_filters,
                label = stringResource(R.string.filters),
                onClick = { onOpenPanel(TracerPanelType.Filters) },
                content = {
                    TracerToolSwatchValueBar(color = swatchColor)
                }
            )
            TracerQuickAction(
                iconRes = R.drawable.ic_tool_brightness,
                label = stringResource(R.string.brightness),
                onClick = { onOpenPanel(TracerPanelType.Brightness) },
                content = {
                    TracerToolValueBar(fraction = brightness, isAccent = brightnessEnabled)
                }
            )
        }
    }
}

@Composable
private fun TracerQuickAction(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // remember keeps one interaction source across recompositions. With indication = null below, a
    // tap runs onClick without any visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null because the Text label below already names the action.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
        // The caller's indicator slot sits between icon and label, 4dp from each.
        content()
        Text(
            text = label,
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = appFontFamily,
        )
    }
}

/**
 * The sample mixes accented and non-accented bars (brightnessEnabled = false) to show both styles
 * at once.
 */
@Composable
private fun PreviewTracerToolbar() {
    MyPreview {
        TracerToolbar(
            activeCount = 2,
            zoom = 0.75f,
            zoomEnabled = true,
            rotation = 0.62f,
            rotationEnabled = true,
            swatchColor = Color.Gray,
            brightness = 0.38f,
            brightnessEnabled = false,
            onExpand = {},
            onOpenPanel = {}
        )
    }
}
