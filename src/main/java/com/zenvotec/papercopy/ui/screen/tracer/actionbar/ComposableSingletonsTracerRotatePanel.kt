package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.runtime.Composable

@Suppress("LambdaName")
internal object `ComposableSingletons$TracerRotatePanelKt` {
    /**
     * Rotation of -90 and opacity 0.25; all callbacks are no-ops, so the panel's controls change
     * nothing.
     */
    private var `lambda-1599091999`: @Composable () -> Unit = {
        TracerRotatePanel(
            rotation = -90,
            opacity = 0.25f,
            onOpacityChange = {},
            onRotateLeft = {},
            onRotateRight = {},
            onApplyRotation = {},
        )
    }

    internal val `lambda$_1599091999`: @Composable () -> Unit
        get() = `lambda-1599091999`
}
