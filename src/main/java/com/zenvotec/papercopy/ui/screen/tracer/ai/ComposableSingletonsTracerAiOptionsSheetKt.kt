package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiFlowState

internal object `ComposableSingletons$TracerAiOptionsSheetKt` {
  internal val `lambda$_1138924746`: (Composer, Int) -> Unit = composableLambdaInstance(
    -1138924746, false, @Composable {
    // The back arrow is auto-mirrored, so it points right in right-to-left layouts.
    Icon(imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription =
        stringResource(R.string.back), tint = Color.White)

    Unit
  }) as (Composer, Int) -> Unit

  internal val `lambda$_553168242`: (Composer, Int) -> Unit = composableLambdaInstance(-553168242, false, @Composable {
    // first() throws if Sketch.options is empty, so Sketch must keep at least one option for this
    // to render.
    TracerAiOptionsSheet(TracerAiFlowState.ActionOptions(TracerAiAction.Sketch,
        TracerAiAction.Sketch.options.first()),
        55, {

    }, {

    }, {

    })

    Unit
  }) as (Composer, Int) -> Unit
}
