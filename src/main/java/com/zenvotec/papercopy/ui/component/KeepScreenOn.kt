/*
 * Keeps the screen awake while this composable stays in composition, adding the window flag when
 * it enters and clearing it when it leaves.
 */
package com.zenvotec.papercopy.ui.component

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun KeepScreenOn(){

    val context = LocalContext.current

    DisposableEffect(Unit) {
        // A non-Activity context gives a null window, so nothing happens.
        val window = (context as? Activity)?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
