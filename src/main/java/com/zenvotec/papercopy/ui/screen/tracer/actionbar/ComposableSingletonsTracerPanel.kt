package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.runtime.Composable

import com.zenvotec.papercopy.ui.component.MySlider

/**
 * Both lambdas live here because the panel lambda reuses the slider one.
 */
@Suppress("LambdaName")
internal object `ComposableSingletons$TracerPanelKt` {
    private var `lambda-164747926`: @Composable () -> Unit = {
        MySlider(instantValue = 0.5f, onValueChange = { it: Float -> })
    }

    internal val `lambda$_164747926`: @Composable () -> Unit
        get() = `lambda-164747926`

    private var `lambda-8181889`: @Composable () -> Unit = {
        TracerPanel(title = "Zoom", onCancel = {}, actionsProvider = `lambda$_164747926`)
    }

    internal val `lambda$8181889`: @Composable () -> Unit
        get() = `lambda-8181889`
}
