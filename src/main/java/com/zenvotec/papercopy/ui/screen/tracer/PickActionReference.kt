/*
 * Wraps the AI view model's pickAction call as a one-argument callback that forwards the chosen
 * TracerAiAction.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel

internal class PickActionReference(
    private val viewModel: TracerAiViewModel,
) : (TracerAiAction) -> Unit {
    override fun invoke(action: TracerAiAction) = viewModel.pickAction(action)
}
