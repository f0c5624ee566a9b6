/*
 * Wraps the AI view model's selectOption call as a one-argument callback that forwards the chosen
 * TracerAiOption.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import com.zenvotec.papercopy.model.TracerAiOption
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel

internal class SelectOptionReference(
    private val viewModel: TracerAiViewModel,
) : (TracerAiOption) -> Unit {
    override fun invoke(option: TracerAiOption) = viewModel.selectOption(option)
}
