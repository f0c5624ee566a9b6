/*
 * Holds the raw color constants that the theme files assemble into Material color schemes. The
 * Dark values feed the dark scheme, and PrimaryPremiumDark is the green primary used by the
 * premium variant.
 */
package com.zenvotec.papercopy.ui.theme

import androidx.compose.ui.graphics.Color

// ULTRA DARK & PREMIUM
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val PrimaryDark = Color(0xFF16C1EC)
val PrimaryPremiumDark = Color(0xFF12E880)
val OnPremiumSubtitleDark = Color(0xFFB9E5CD)
val OnPrimaryDark = Color(0xFFFFFFFF)
/**
 * The leading 0x80 alpha byte makes this white about half transparent.
 */
val SecondaryDark = Color(0x80FFFFFF)
val OnSecondaryDark = Color(0xFFD9D9D9)
val BackgroundDark = Color(0xFF1A1919)
val OnBackgroundDark = Color(0xFFFFFFFF)
val SurfaceDark = Color(0xFF222222)
val ToggleTrackOffDark = Color(0xFF3A3A3A)
