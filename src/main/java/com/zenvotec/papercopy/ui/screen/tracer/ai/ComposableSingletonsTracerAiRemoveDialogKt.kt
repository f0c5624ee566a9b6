package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zenvotec.papercopy.model.TracerAiAction

internal object `ComposableSingletons$TracerAiRemoveDialogKt` {
  internal val `lambda$_1072867538`: (Composer, Int) -> Unit = composableLambdaInstance(-1072867538, false, @Composable {
    // Both callbacks do nothing, so neither confirming nor dismissing the dialog changes anything.
    TracerAiRemoveDialog(TracerAiAction.Sketch, {

    }, {

    })

    Unit
  }) as (Composer, Int) -> Unit
}
