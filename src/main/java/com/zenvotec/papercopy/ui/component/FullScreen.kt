/*
 * Draws nothing: while in composition, it hides the hosting activity's system bars, and it shows
 * them again on leaving composition.
 */
package com.zenvotec.papercopy.ui.component

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun FullScreen() {
    val view = LocalView.current

    // Null when not hosted by an activity, so the controller is null and every step below does
    // nothing.
    val activity = LocalActivity.current

    // Hide the system bars while shown, restore them on dispose
    val windowInsetsController = activity?.window?.let { WindowCompat.getInsetsController(it, view) }

    // The Unit key makes the effect run once on entry, so recomposition doesn't hide the bars
    // again.
    DisposableEffect(key1 = Unit) {
        windowInsetsController?.let {
            // An edge swipe brings the bars back only briefly, and they then hide again.
            it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            it.hide(WindowInsetsCompat.Type.systemBars())
        }
        onDispose {
            windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
