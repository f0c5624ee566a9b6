/*
 * Shows the caller's content only while the device is online, and otherwise shows the no-internet
 * screen. The connection state comes from a tracker that is created once and listens only while
 * this composable is on screen.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.zenvotec.papercopy.service.NetworkStatusTracker

@Composable
fun RequireInternetScreen(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val networkStatusTracker = remember { NetworkStatusTracker(context) }

    // Keying the effect on Unit means the tracker registers once on entry and unregisters on exit,
    // not on every recomposition.
    DisposableEffect(Unit) {
        networkStatusTracker.register()
        onDispose {
            networkStatusTracker.unregister()
        }
    }

    val isConnected by networkStatusTracker.isConnected.collectAsState()

    // Any value other than true shows the fallback screen.
    when (isConnected) {
        true -> {
            content()
        }
        else -> {
            NoInternetScreen()
        }
    }
}
