/*
 * Wraps preview content in a Surface under either the app theme or the premium theme, first
 * initializing ThreeTen time-zone data with the preview's context.
 */
package com.zenvotec.papercopy.ui.utils

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.jakewharton.threetenabp.AndroidThreeTen
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.ui.theme.Papercopy2Theme

/**
 * Preview annotation for the app's previews; the content is wrapped with the MyPreview function.
 */
@Preview
annotation class MyPreview

@Composable
fun MyPreview(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Called on every composition of this function, so the time-zone data is loaded before any
    // previewed content formats dates.
    AndroidThreeTen.init(context)
    Papercopy2Theme {
        Surface {
            content()
        }
    }
}

@Composable
fun MyPreviewPremium(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    AndroidThreeTen.init(context)
    PremiumTheme {
        Surface {
            content()
        }
    }
}
