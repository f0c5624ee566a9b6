/*
 * Converts tracer tool values between their raw form and slider fractions, clamping inputs so that
 * out-of-range values pin to the ends.
 */
package com.zenvotec.papercopy.ui.screen.tracer.model

import kotlin.math.roundToInt

internal object TracerToolValues {
    const val MIN_ZOOM = 0.5f
    const val MAX_ZOOM = 2.5f

    fun normalizeRotationDegrees(orientation: Float): Int = wrapDegrees(orientation).roundToInt()

    /**
     * Example: 90 wraps to 90, giving (90 + 180) / 360 = 0.75, and
     * rotationFromSliderFraction(0.75) returns 90 again.
     */
    fun rotationSliderFraction(orientation: Float): Float = ((wrapDegrees(orientation) + 180f) / 360f).coerceIn(0f, 1f)

    fun rotationFromSliderFraction(fraction: Float): Float = fraction.coerceIn(0f, 1f) * 360f - 180f

    /**
     * Example: scale 1.5 gives (1.5 - 0.5) / 2.0 = 0.5, and zoomFromFraction(0.5) returns 1.5.
     */
    fun zoomFraction(scale: Float): Float = ((scale - MIN_ZOOM) / (MAX_ZOOM - MIN_ZOOM)).coerceIn(0f, 1f)

    fun zoomFromFraction(fraction: Float): Float = fraction.coerceIn(0f, 1f) * (MAX_ZOOM - MIN_ZOOM) + MIN_ZOOM

    /** Maps the rounded rotation to -1f..1f, with 0f upright. */
    fun rotationCenterFraction(orientation: Float): Float = (normalizeRotationDegrees(orientation) / 180f).coerceIn(-1f, 1f)

    /** Clamps to 0f..1f; negative brightness values map to 0.5f. */
    fun brightnessFraction(brightness: Float): Float = if (brightness < 0f) 0.5f else brightness.coerceIn(0f, 1f)

    /**
     * Snaps to multiples of 0.05. For example, 0.33 / 0.05 = 6.6 rounds to 7, giving about 0.35.
     */
    fun quantizeSharpEdgesFraction(fraction: Float): Float = ((fraction.coerceIn(0f, 1f) / SHARP_EDGES_STEP).roundToInt() * SHARP_EDGES_STEP)

    /** Wraps degrees into -180f..180f. */
    private fun wrapDegrees(orientation: Float): Float {
        // Kotlin's % keeps the dividend's sign, so 270 becomes -90 after the check below, while
        // 540 stays at 180.
        var value = orientation % 360f
        if (value > 180f) value -= 360f
        if (value < -180f) value += 360f
        return value
    }

    private const val SHARP_EDGES_STEP = 0.05f
}
