/*
 * Wraps the AI view model's closeFlow call as a plain no-argument callback object.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import com.zenvotec.papercopy.viewmodel.TracerAiViewModel

internal class CloseFlowReference(
    private val viewModel: TracerAiViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.closeFlow()
}
