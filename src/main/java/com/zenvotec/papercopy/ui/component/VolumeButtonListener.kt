/*
 * Sends volume up and down presses that no view consumed to the given callbacks while this
 * composable is in composition. It does this by attaching an unhandled-key listener to the hosting
 * view and removing it on disposal.
 */
package com.zenvotec.papercopy.ui.component

import android.view.KeyEvent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat

@Composable
fun VolumeButtonListener(
    onVolumeUp: () -> Unit = {},
    onVolumeDown: () -> Unit = {}
) {
    val view = LocalView.current

    // Keyed on null, the listener is built once, so it calls the callbacks captured in the first
    // composition.
    DisposableEffect(null) {
        val keyListener = ViewCompat.OnUnhandledKeyEventListenerCompat { _, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@OnUnhandledKeyEventListenerCompat false

            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    onVolumeUp()
                    // Returning true marks the press handled. Any other key returns false and
                    // keeps its normal dispatch.
                    true
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    onVolumeDown()
                    true
                }
                else -> false
            }
        }
        ViewCompat.addOnUnhandledKeyEventListener(view, keyListener)

        onDispose {
            ViewCompat.removeOnUnhandledKeyEventListener(view, keyListener)
        }
    }
}
