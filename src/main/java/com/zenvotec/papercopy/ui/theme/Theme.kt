/*
 * Builds Material 3 color schemes from the Color.kt constants and offers two wrappers that apply
 * them with the shared Typography. Papercopy2Theme always uses the dark scheme and paints the
 * window's navigation bar in the background color. PremiumTheme uses a variant that differs only
 * in primary and scrim.
 */
package com.zenvotec.papercopy.ui.theme

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

private val DarkColorScheme = darkColorScheme(
    primary = PrimaryDark,
    onPrimary = OnPrimaryDark,
    secondary = SecondaryDark,
    onSecondary = OnSecondaryDark,
    tertiary = Pink80,
    scrim = PrimaryDark,
    background = BackgroundDark,
    onBackground = OnBackgroundDark,
    surfaceBright = Color(0xFFD9D9D9),
    surface = SurfaceDark,
    onSurface = OnBackgroundDark,
)

/**
 * copy keeps every other slot from DarkColorScheme, so premium screens differ only in accent
 * color.
 */
private val DarkPremiumScheme = DarkColorScheme.copy(
    primary = PrimaryPremiumDark,
    scrim = PrimaryPremiumDark,
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40,
)

@Composable
fun Papercopy2Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val activity = LocalActivity.current
    // SideEffect runs after each successful composition, so the bar color is reapplied on every
    // recomposition.
    SideEffect {
        // The hosting activity can be null, for example in a preview, and then the window step is
        // skipped.
        val window = activity?.window
        if (window != null) {
            window.navigationBarColor = BackgroundDark.toArgb()
        }
    }
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = Typography,
        content = content
    )
}

@Composable
fun PremiumTheme(
    content: @Composable () -> Unit
) {
    // Unlike Papercopy2Theme, this wrapper does not touch the navigation bar color.
    MaterialTheme(
        colorScheme = DarkPremiumScheme,
        typography = Typography,
        content = content
    )
}
