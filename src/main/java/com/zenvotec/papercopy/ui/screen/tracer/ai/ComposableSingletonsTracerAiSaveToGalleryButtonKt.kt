package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.zenvotec.papercopy.R

internal object `ComposableSingletons$TracerAiSaveToGalleryButtonKt` {
  internal val `lambda$1825496708`: (Composer, Int) -> Unit = composableLambdaInstance(1825496708, false, @Composable {
    // Saved state: check icon with the saved label.
    TracerAiSaveToGalleryContent(R.drawable.round_check_24,
        stringResource(R.string.ai_saved_to_gallery))

    Unit
  }) as (Composer, Int) -> Unit

  internal val `lambda$1007094443`: (Composer, Int) -> Unit = composableLambdaInstance(1007094443, false, @Composable {
    // Not-yet-saved state: gallery icon with the save label.
    TracerAiSaveToGalleryContent(R.drawable.ic_tool_save_to_gallery,
        stringResource(R.string.ai_save_to_gallery))

    Unit
  }) as (Composer, Int) -> Unit

  internal val `lambda$_224138552`: (Composer, Int) -> Unit = composableLambdaInstance(-224138552, false, @Composable {
    // The false and true instances below render both states of the button side by side with no-op
    // clicks.
    TracerAiSaveToGalleryButton(false, {

    })

    Unit
  }) as (Composer, Int) -> Unit

  internal val `lambda$45658457`: (Composer, Int) -> Unit = composableLambdaInstance(45658457, false, @Composable {
    TracerAiSaveToGalleryButton(true, {

    })

    Unit
  }) as (Composer, Int) -> Unit
}
