package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$TracerAiButtonKt` {
  internal val `lambda$_1494330066`: (Composer, Int) -> Unit = composableLambdaInstance(-1494330066, false, @Composable {
    // The click handler does nothing, so this rendering has no side effects.
    TracerAiButton(onClick = {

    })

    Unit
  }) as (Composer, Int) -> Unit
}
