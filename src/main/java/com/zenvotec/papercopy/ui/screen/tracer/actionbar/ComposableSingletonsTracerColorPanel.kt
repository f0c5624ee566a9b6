package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Holds one composable lambda built once, so each read returns the same instance and callers see
 * no new lambda on recomposition.
 */
@Suppress("LambdaName")
internal object `ComposableSingletons$TracerColorPanelKt` {
    /**
     * A color panel with five options, where Gray is both one of the options and the selected
     * color.
     */
    private var `lambda-362855419`: @Composable () -> Unit = {
        TracerColorPanel(
            title = "Filters",
            options = listOf(Color.White, Color(0xFF678678), Color.Gray, Color.Black, Color(0xFF16C1EC)),
            selectedColor = Color.Gray,
            onColorSelected = {},
            onCancel = {},
            isClosingTool = true,
        )
    }

    internal val `lambda$362855419`: @Composable () -> Unit
        get() = `lambda-362855419`
}
