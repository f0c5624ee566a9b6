package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zenvotec.papercopy.model.TracerAiAction

internal object `ComposableSingletons$TracerAiGeneratingOverlayKt` {
  internal val `lambda$1757384036`: (Composer, Int) -> Unit = composableLambdaInstance(1757384036, false, @Composable {
    // Sketch is the only action exercised here; other actions are not rendered by this lambda.
    TracerAiGeneratingOverlay(TracerAiAction.Sketch)

    Unit
  }) as (Composer, Int) -> Unit
}
