/*
 * Declares the app's font families and the Material typography built on them. A style asks for a
 * FontWeight, and Compose looks it up in the family's font list to pick the resource. Only
 * bodyLarge and bodyMedium are overridden, so every other text style keeps the Material 3 default.
 */
package com.zenvotec.papercopy.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R

/**
 * Each of the five weights is backed by its own font resource.
 */
val ReadexPro = FontFamily(
    Font(R.font.readexpro_light, FontWeight.Light),
    Font(R.font.readexpro_regular, FontWeight.Normal),
    Font(R.font.readexpro_medium, FontWeight.Medium),
    Font(R.font.readexpro_semibold, FontWeight.SemiBold),
    Font(R.font.readexpro_bold, FontWeight.Bold),
)

/**
 * Font() without a weight argument defaults to FontWeight.Normal, so this family has a single
 * Normal face.
 */
val Montserrat = FontFamily(
    Font(R.font.montserrat_alternates_light)
)

// Set of Material typography styles to start with
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = ReadexPro,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = ReadexPro,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.5.sp
    )
)
