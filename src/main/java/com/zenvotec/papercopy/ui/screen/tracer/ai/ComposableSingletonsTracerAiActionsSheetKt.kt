package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Holds composable lambdas that capture nothing, so each is built once and the same instance is
 * reused on every recomposition.
 */
internal object `ComposableSingletons$TracerAiActionsSheetKt` {
  /**
   * The numeric key identifies this lambda's group in composition; it must stay unique within the
   * object, and changing it drops any state remembered inside.
   */
  internal val `lambda$967269844`: (Composer, Int) -> Unit = composableLambdaInstance(
    967269844, false, @Composable {
      Icon(painter = painterResource(R.drawable.ic_action_close), contentDescription =
          stringResource(R.string.close), modifier = Modifier.size(22.dp), tint = Color.White)

      // The trailing Unit makes the block's result match the (Composer, Int) -> Unit type it is
      // cast to.
      Unit
    }) as (Composer, Int) -> Unit

  // Subscribe banner: accent gradient background with icon and text
  internal val `lambda$_1960349537`: (Composer, Int) -> Unit = composableLambdaInstance(-1960349537, false, @Composable {
    // The gradient is drawn inside the 12dp rounded shape before padding is applied, so the tinted
    // area includes the 16dp/12dp inset around the content.
    Row(modifier = Modifier
        .background(brush = Brush.linearGradient(
        colors = listOf(TracerAiAccentGreen.copy(alpha = 0.16f), TracerAiAccentBlue.copy(alpha = 0.16f))),
        shape = RoundedCornerShape(12.dp))
        .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically) {
      // The description is null because the banner text beside the icon already carries the
      // meaning for accessibility.
      Icon(painter = painterResource(R.drawable.ic_ai_studio), contentDescription = null,
          modifier = Modifier.size(20.dp), tint = TracerAiAccentGreen)

      // weight(1f) gives the text all width left after the 20dp icon and 12dp gap, so long
      // translations wrap instead of pushing the icon out.
      Text(text = stringResource(R.string.ai_subscribe_banner), modifier = Modifier.weight(1f),
          fontSize = 14.sp, fontFamily = appFontFamily, lineHeight = 19.sp)

      Unit
    }

    Unit
  }) as (Composer, Int) -> Unit

  internal val `lambda$_959599650`: (Composer, Int) -> Unit = composableLambdaInstance(-959599650, false, @Composable {
    // The padding sits on the Text itself, which enlarges the tappable area of the surrounding
    // control by 16dp and 8dp.
    Text(text = stringResource(R.string.ai_remove), modifier = Modifier.padding(horizontal = 16.dp,
        vertical = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = appFontFamily)

    Unit
  }) as (Composer, Int) -> Unit

  internal val `lambda$706352238`: (Composer, Int) -> Unit = composableLambdaInstance(706352238, false, @Composable {
    // Fixed sample values (55 credits, true, Sketch) with four callbacks that do nothing, so
    // rendering never triggers real actions.
    TracerAiActionsSheet(55, true, TracerAiAction.Sketch, {

    }, {

    }, {

    }, {

    })

    Unit
  }) as (Composer, Int) -> Unit
}
