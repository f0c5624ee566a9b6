package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.runtime.Composable

@Suppress("LambdaName")
internal object `ComposableSingletons$TracerToolbarHandleKt` {
    /**
     * The same handle appears twice, collapsed with direction 2 and expanded with direction 0, so
     * both states can be compared.
     */
    private var `lambda-432274338`: @Composable () -> Unit = {
        TracerToolbarHandle(isExpanded = false, arrowDirection = 2, onClick = {})
    }

    internal val `lambda$432274338`: @Composable () -> Unit
        get() = `lambda-432274338`

    private var `lambda-1961457146`: @Composable () -> Unit = {
        TracerToolbarHandle(isExpanded = true, arrowDirection = 0, onClick = {})
    }

    internal val `lambda$1961457146`: @Composable () -> Unit
        get() = `lambda-1961457146`
}
