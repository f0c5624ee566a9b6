/*
 * Shared text-styling constants: a hard-edged drop shadow and the default font family.
 */
package com.zenvotec.papercopy.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/**
 * A zero blur radius keeps the shadow sharp, drawn 4 units below the text.
 */
val appShadow = Shadow(
    color = Color.Black.copy(alpha = 0.4f),
    offset = Offset(0f, 4f),
    blurRadius = 0f
)

val appFontFamily = ReadexPro
