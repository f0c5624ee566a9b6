/*
 * Shared ARGB colors for the tracer AI screens: gradient accents, dark surfaces, secondary text
 * and red.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.ui.graphics.Color

val tracerAiAccentGreen = Color(0xFF12E880)

val tracerAiAccentBlue = Color(0xFF00AEF3)

/**
 * Dark green used to tint the icon over the gradient.
 */
val tracerAiOnAccent = Color(0xFF0B3D24)

val tracerAiSheetBackground = Color(0xFF1E1D1D)

val tracerAiCardBackground = Color(0xFF2A2929)

val tracerAiDialogBackground = Color(0xFF242424)

val tracerAiSecondaryText = Color(0xFFB9B9B9)

val tracerAiDangerRed = Color(0xFFE05252)
