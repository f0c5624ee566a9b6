/*
 * Declares fixed ARGB colors, visible only inside this module, for a background, a card
 * background, an accent and three text roles.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.ui.graphics.Color

internal val AiGeneratingBackground = Color(0xFF1A1919)

internal val AiGeneratingCardBackground = Color(0xFF242424)

internal val AiGeneratingAccentGreen = Color(0xFF12E880)

internal val AiGeneratingSecondaryText = Color(0xFF8F8F8F)

internal val AiGeneratingStatusText = Color(0xFFD6EFE2)

internal val AiGeneratingTipText = Color(0xFFB9B9B9)
