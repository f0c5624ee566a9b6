package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.ui.graphics.Color

/**
 * Gradient start colour, also used for the button label text.
 */
val TracerAiAccentGreen = Color(0xFF12E880)

val TracerAiAccentBlue = Color(0xFF00AEF3)

/**
 * Dark green that stays readable over both gradient colours.
 */
val TracerAiOnAccent = Color(0xFF0B3D24)

val TracerAiSheetBackground = Color(0xFF1E1D1D)

val TracerAiCardBackground = Color(0xFF2A2929)

val TracerAiDialogBackground = Color(0xFF242424)

val TracerAiSecondaryText = Color(0xFFB9B9B9)

val TracerAiDangerRed = Color(0xFFE05252)
