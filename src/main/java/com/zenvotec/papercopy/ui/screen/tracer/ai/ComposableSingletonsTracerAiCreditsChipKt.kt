package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$TracerAiCreditsChipKt` {
  internal val `lambda$_2084637292`: (Composer, Int) -> Unit = composableLambdaInstance(-2084637292, false, @Composable {
    // Uses a fixed count of 55 so the chip is shown with a non-zero balance.
    TracerAiCreditsChip(55)

    Unit
  }) as (Composer, Int) -> Unit
}
