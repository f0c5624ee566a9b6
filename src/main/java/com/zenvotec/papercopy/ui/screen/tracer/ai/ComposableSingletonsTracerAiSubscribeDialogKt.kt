package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import androidx.compose.material3.Text

internal object `ComposableSingletons$TracerAiSubscribeDialogKt` {
  /**
   * Vertical padding of 15dp sets the button's height around the 17sp label.
   */
  internal val `lambda$_1785382228`: (Composer, Int) -> Unit = composableLambdaInstance(-1785382228, false, @Composable {
    Text(text = stringResource(R.string.subscribe), modifier = Modifier.padding(vertical = 15.dp),
        fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = appFontFamily,
        textAlign = TextAlign.Center)

    Unit
  }) as (Composer, Int) -> Unit

  // Content of the dismiss TextButton
  internal val `lambda$1351258490`: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
    1351258490, false, @Composable { _: RowScope ->
      Text(text = stringResource(R.string.maybe_later), color = TracerAiSecondaryText, fontSize = 15.sp, fontFamily = appFontFamily)

      Unit
    }) as (RowScope, Composer, Int) -> Unit

  internal val `lambda$_1079403332`: (Composer, Int) -> Unit = composableLambdaInstance(-1079403332, false, @Composable {
    // Both dialog callbacks are empty, so subscribe and dismiss have no effect here.
    TracerAiSubscribeDialog({

    }, {

    })

    Unit
  }) as (Composer, Int) -> Unit
}
