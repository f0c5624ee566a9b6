/*
 * Models the tracer's AI editing flow as a closed set of states, each carrying only the action,
 * option, error or result image that its step needs.
 */
package com.zenvotec.papercopy.ui.screen.tracer.model

import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.model.TracerAiOption

sealed interface TracerAiFlowState {
    data object Hidden : TracerAiFlowState

    data object ActionPicker : TracerAiFlowState

    data class ActionOptions(
        val action: TracerAiAction,
        val selectedOption: TracerAiOption?,
        val errorMessage: String? = null,
    ) : TracerAiFlowState

    data class Generating(
        val action: TracerAiAction,
    ) : TracerAiFlowState

    /**
     * savedToDeviceGallery defaults to false, so a result rebuilt from a job snapshot starts out
     * unsaved.
     */
    data class Result(
        val action: TracerAiAction,
        val selectedOption: TracerAiOption?,
        val resultPhotoUri: String,
        val savedToDeviceGallery: Boolean = false,
    ) : TracerAiFlowState
}
