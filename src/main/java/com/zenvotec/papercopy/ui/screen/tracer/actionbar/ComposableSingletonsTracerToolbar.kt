package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Suppress("LambdaName")
internal object `ComposableSingletons$TracerToolbarKt` {
    /**
     * The toolbar uses arrow direction 2 and zoom 0.5; both gyroscopeProvider and onActivate are
     * no-ops.
     */
    private var `lambda-901246431`: @Composable () -> Unit = {
        TracerToolbar(
            arrowDirection = 2,
            opacity = 0.25f,
            isRotated = false,
            zoom = 0.5f,
            isIllumEnabled = true,
            editColor = Color.White,
            lineWeight = 1.0f,
            isOnTop = false,
            gyroscopeProvider = {},
            onActivate = { it: TracerPanelType -> },
        )
    }

    internal val `lambda$_901246431`: @Composable () -> Unit
        get() = `lambda-901246431`
}
