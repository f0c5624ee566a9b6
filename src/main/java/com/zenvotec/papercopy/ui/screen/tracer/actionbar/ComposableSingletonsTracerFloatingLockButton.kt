package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Each lambda is stored once in this object and read through its getter, so the same instance is
 * reused.
 */
@Suppress("LambdaName")
internal object `ComposableSingletons$TracerFloatingLockButtonKt` {
    /**
     * A Text label for the lock button hint; its string comes from resources, so it follows the
     * device locale.
     */
    private var `lambda-1820412629`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.relocate_lock_button_hint),
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
            lineHeight = 19.5.sp,
        )
    }

    /**
     * Hyphens are swapped for an underscore here, so this getter's name differs from the private
     * field it returns.
     */
    internal val `lambda$_1820412629`: @Composable () -> Unit
        get() = `lambda-1820412629`

    /**
     * Lock button shown unlocked and visible at 100 by 200; every callback does nothing, so
     * dragging or tapping changes no state.
     */
    private var `lambda-1506014839`: @Composable () -> Unit = {
        TracerFloatingLockButton(
            isLocked = false,
            position = Offset(100f, 200f),
            onPositionChange = { it: Offset -> },
            onClick = {},
            isVisible = true,
            onShowHint = {},
        )
    }

    internal val `lambda$1506014839`: @Composable () -> Unit
        get() = `lambda-1506014839`
}
