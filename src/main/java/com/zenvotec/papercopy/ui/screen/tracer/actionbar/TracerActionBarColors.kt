package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.ui.graphics.Color

// 1. ACCENTS & BRAND COLORS
// ─────────────────────────────────────────────────────────────────────────────
// The signature tracer-blue used for active states.
val tracerAccentBlue = Color(0xFF4DA3FF)

// Alpha-tinted variant of the accent blue for badge backing.
val tracerAccentBlueBadgeBackground = Color(0x2E4DA3FF)

// Alpha-tinted variant of the accent blue for chip backgrounds.
val tracerAccentBlueChipBackground = Color(0x294DA3FF)

// Semi-transparent accent blue ring/border around chips.
val tracerAccentBlueChipRing = Color(0x8C4DA3FF)

// ─────────────────────────────────────────────────────────────────────────────
// 2. SURFACES & CHROME (DARK GREYS)
// ─────────────────────────────────────────────────────────────────────────────

// Translucent black toolbar background.
val tracerToolbarBackground = Color(0x80000000)

// Backdrop behind the expanded grid.
val tracerExpandedGridBackground = Color(0xB8000000)

// Near-opaque dark grey panel background.
val tracerPanelBackground = Color(0xF5252525)

// The pull handle bar.
val tracerHandleBar = Color(0x52FFFFFF)

// Handle label text color.
val tracerHandleLabel = Color(0xFFBDBDBD)

// Hairline toolbar dividers.
val tracerToolbarDivider = Color(0x17FFFFFF)

// The track behind the value bar.
val tracerValueBarTrack = Color(0x29FFFFFF)

// Neutral midpoint of the value bar.
val tracerValueBarNeutral = Color(0xFF7A7A7A)

// Center marker on the value bar.
val tracerValueBarCenterMarker = Color(0x47FFFFFF)

// Edge stroke drawn around value-bar swatches.
val tracerValueBarSwatchBorder = Color(0x66FFFFFF)

// ─────────────────────────────────────────────────────────────────────────────
// 3. INTERACTIVE CONTROLS
// ─────────────────────────────────────────────────────────────────────────────

// Filled fraction of the sliders.
val tracerSliderFill = Color(0xFFD6D6D6)

// Unfilled slider track color.
val tracerSliderTrack = Color(0x24FFFFFF)

// Background of the stepper buttons.
val tracerStepperBackground = Color(0xFF333333)

// The degree label color on the stepper.
val tracerStepperDegreeLabel = Color(0xFFB9B9B9)

// Background for the restore button.
val tracerRestoreBackground = Color(0x0FFFFFFF)

// Border of the restore button.
val tracerRestoreBorder = Color(0x24FFFFFF)

// ─────────────────────────────────────────────────────────────────────────────
// 4. SWATCHES & BORDERS
// ─────────────────────────────────────────────────────────────────────────────

// Selection ring drawn around the active color swatch.
val tracerSwatchSelectedBorder = Color(0xFF147DFA)

// Border of the "none" swatch.
val tracerSwatchNoneBorder = Color(0x52FFFFFF)

// The strike line on the "none" swatch.
val tracerSwatchNoneStrike = Color(0xFFE4574F)

// ─────────────────────────────────────────────────────────────────────────────
// 5. FEEDBACK & ALERTS
// ─────────────────────────────────────────────────────────────────────────────

// Translucent black lock background.
val tracerLockBackground = Color(0x73000000)

// Lock background while active.
val tracerLockActiveBackground = Color(0xFF147DFA)

// Soft halo around the active lock.
val tracerLockActiveHalo = Color(0x40147DFA)

// ─────────────────────────────────────────────────────────────────────────────
// 6. TOOLTIP
// ─────────────────────────────────────────────────────────────────────────────

// Tooltip surface: translucent black.
val tracerTooltipBackground = Color(0xCC000000)
