/*
 * Holds fixed, fully opaque ARGB colors shared by the studio components. As plain constants they
 * do not follow the app theme.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.ui.graphics.Color

val StudioAccentGreen = Color(0xFF12E880)
val StudioOnAccent = Color(0xFF0B3D24)
val StudioActionBlue = Color(0xFF147DFA)
val StudioCardBackground = Color(0xFF242424)
val StudioChipBackground = Color(0xFF2F2E2E)
val StudioTweakChipBackground = Color(0xFF2A2929)
/**
 * StudioBackLink uses this grey for both its arrow tint and its label.
 */
val StudioSecondaryText = Color(0xFF8F8F8F)
val StudioChipText = Color(0xFFB9B9B9)
val StudioTileCream = Color(0xFFECE2CF)
val StudioTileIcon = Color(0xFF2A2A2A)
