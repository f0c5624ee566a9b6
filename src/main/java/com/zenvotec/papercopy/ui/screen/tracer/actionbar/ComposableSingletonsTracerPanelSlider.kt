package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.runtime.Composable

@Suppress("LambdaName")
internal object `ComposableSingletons$TracerPanelSliderKt` {
    /**
     * Slider at 0.4 with a no-op change handler, so moving it never updates the shown value.
     */
    private var `lambda-256901473`: @Composable () -> Unit = {
        TracerPanelSlider(value = 0.4f, onValueChange = { it: Float -> })
    }

    internal val `lambda$256901473`: @Composable () -> Unit
        get() = `lambda-256901473`
}
