package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.ui.graphics.Color

// 1. ACCENTS & BRAND COLORS
// ─────────────────────────────────────────────────────────────────────────────
// The signature tracer-blue used for active states.
val TracerAccentBlue = Color(0xFF4DA3FF)

// Alpha-tinted variant of the accent blue for badge backing.
val TracerAccentBlueBadgeBackground = Color(0x2E4DA3FF)

// Alpha-tinted variant of the accent blue for chip backgrounds.
val TracerAccentBlueChipBackground = Color(0x294DA3FF)

// Semi-transparent accent blue ring/border around chips.
val TracerAccentBlueChipRing = Color(0x8C4DA3FF)

// ─────────────────────────────────────────────────────────────────────────────
// 2. SURFACES & CHROME (DARK GREYS)
// ─────────────────────────────────────────────────────────────────────────────

// Translucent black toolbar background.
val TracerToolbarBackground = Color(0x80000000)

// Backdrop behind the expanded grid.
val TracerExpandedGridBackground = Color(0xB8000000)

// Near-opaque dark grey panel background.
val TracerPanelBackground = Color(0xF5252525)

// The pull handle bar.
val TracerHandleBar = Color(0x52FFFFFF)

// Handle label text color.
val TracerHandleLabel = Color(0xFFBDBDBD)

// Hairline toolbar dividers.
val TracerToolbarDivider = Color(0x17FFFFFF)

// The track behind the value bar.
val TracerValueBarTrack = Color(0x29FFFFFF)

// Neutral midpoint of the value bar.
val TracerValueBarNeutral = Color(0xFF7A7A7A)

// Center marker on the value bar.
val TracerValueBarCenterMarker = Color(0x47FFFFFF)

// Edge stroke drawn around value-bar swatches.
val TracerValueBarSwatchBorder = Color(0x66FFFFFF)

// ─────────────────────────────────────────────────────────────────────────────
// 3. INTERACTIVE CONTROLS
// ─────────────────────────────────────────────────────────────────────────────

// Filled fraction of the sliders.
val TracerSliderFill = Color(0xFFD6D6D6)

// Unfilled slider track color.
val TracerSliderTrack = Color(0x24FFFFFF)

// Background of the stepper buttons.
val TracerStepperBackground = Color(0xFF333333)

// The degree label color on the stepper.
val TracerStepperDegreeLabel = Color(0xFFB9B9B9)

// Background for the restore button.
val TracerRestoreBackground = Color(0x0FFFFFFF)

// Border of the restore button.
val TracerRestoreBorder = Color(0x24FFFFFF)

// ─────────────────────────────────────────────────────────────────────────────
// 4. SWATCHES & BORDERS
// ─────────────────────────────────────────────────────────────────────────────

// Selection ring drawn around the active color swatch.
val TracerSwatchSelectedBorder = Color(0xFF147DFA)

// Border of the "none" swatch.
val TracerSwatchNoneBorder = Color(0x52FFFFFF)

// The strike line on the "none" swatch.
val TracerSwatchNoneStrike = Color(0xFFE4574F)

// ─────────────────────────────────────────────────────────────────────────────
// 5. FEEDBACK & ALERTS
// ─────────────────────────────────────────────────────────────────────────────

// Translucent black lock background.
val TracerLockBackground = Color(0x73000000)

// Lock background while active.
val TracerLockActiveBackground = Color(0xFF147DFA)

// Soft halo around the active lock.
val TracerLockActiveHalo = Color(0x40147DFA)

// ─────────────────────────────────────────────────────────────────────────────
// 6. TOOLTIP
// ─────────────────────────────────────────────────────────────────────────────

// Tooltip surface: translucent black.
val TracerTooltipBackground = Color(0xCC000000)
