package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.zenvotec.papercopy.model.TracerAction

@Suppress("LambdaName")
internal object `ComposableSingletons$TracerToolGridKt` {
    /**
     * No panel is active and every callback is empty, so choosing a tool or an action here has no
     * effect. Zoom, opacity and colors are enabled, while size, filter and rotation are off.
     */
    private var `lambda-2015114497`: @Composable () -> Unit = {
        TracerToolGrid(
            opacity = 0.25f,
            rotationEnabled = false,
            rotation = 0f,
            filtersActive = false,
            activePanel = null,
            selectedColor = Color(0xFF16C1EC),
            selectedSize = 1.0f,
            isSizeEnabled = false,
            sliderValue = 0.4f,
            isZoomEnabled = true,
            hasHintActive = true,
            isLocked = false,
            isOpacityEnabled = true,
            isFilterEnabled = false,
            isSelected = true,
            isColorsEnabled = true,
            showHint = {},
            onToolSelect = { it: TracerPanelType -> },
            onActionClick = { it: TracerAction -> },
            onInteraction = {},
        )
    }

    internal val `lambda$2015114497`: @Composable () -> Unit
        get() = `lambda-2015114497`
}
