/*
 * Wraps the AI view model's saveResultToDeviceGallery call as a no-argument callback, so the
 * caller does not wait for the save.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import com.zenvotec.papercopy.viewmodel.TracerAiViewModel

internal class SaveResultToDeviceGalleryReference(
    private val viewModel: TracerAiViewModel,
) : () -> Unit {
    // The returned Job is ignored.
    override fun invoke() {
        viewModel.saveResultToDeviceGallery()
    }
}
