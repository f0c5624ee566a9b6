/*
 * Runs one pass of a circular reveal. Showing sets the display flag first and then grows the
 * radius from 0 to maxR. Hiding fades alpha from 1 to 0 and clears the flag at the end.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

internal suspend fun runCircularRevealAnimation(
    visible: Boolean,
    alphaAnim: Animatable<Float, AnimationVector1D>,
    radiusAnim: Animatable<Float, AnimationVector1D>,
    maxR: Float,
    revealDurationMillis: Int,
    fadeOutDurationMillis: Int,
    displaying: MutableState<Boolean>,
) {
    if (!visible) {
        alphaAnim.snapTo(1f)
        alphaAnim.animateTo(0f, tween(fadeOutDurationMillis))
        // The flag is cleared only after the fade finishes, so the overlay stays drawn while it
        // fades.
        setDisplaying(displaying, false)
        return
    }

    setDisplaying(displaying, true)
    // Restores the alpha that an earlier fade-out left at 0.
    alphaAnim.snapTo(1f)
    radiusAnim.snapTo(0f)
    radiusAnim.animateTo(maxR, tween(revealDurationMillis))
}
