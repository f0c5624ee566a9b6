/*
 * Marks the AI screen as hidden once the lifecycle pauses or the effect leaves composition, as the
 * closing half of a resume/pause effect.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.zenvotec.papercopy.viewmodel.TracerAiViewModel

private class AiVisibilityPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val aiViewModel: TracerAiViewModel,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        aiViewModel.setScreenVisible(false)
    }
}
