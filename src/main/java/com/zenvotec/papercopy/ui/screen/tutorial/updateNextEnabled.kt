package com.zenvotec.papercopy.ui.screen.tutorial

import androidx.compose.runtime.MutableState
import com.airbnb.lottie.compose.LottieAnimationState

// Next becomes available only once the animation has fully played.
internal fun updateNextEnabled(
    lottieState: LottieAnimationState,
    isNextEnabled: MutableState<Boolean>
) {
    // Exact comparison, so even 0.99 progress keeps Next disabled until playback ends.
    isNextEnabled.value = lottieState.progress == 1f
}
