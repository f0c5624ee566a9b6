/*
 * The dispose step of a DisposableEffect: when it leaves composition, the viewer's mutable state
 * is converted with toImageState and passed to the TracerViewModel.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.viewmodel.TracerViewModel

internal class ImageStateDisposeEffect(
    private val viewModel: TracerViewModel,
    private val imageState: MutableState<ImageViewerState>,
) : DisposableEffectResult {
    override fun dispose() {
        // The conversion runs at dispose time, so the values passed are the latest ones.
        viewModel.updateImageState(imageStateOf(imageState).toImageState())
    }
}
