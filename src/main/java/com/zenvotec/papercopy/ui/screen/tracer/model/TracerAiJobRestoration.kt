/*
 * Rebuilds a tracer AI flow state from a stored job snapshot. It returns null unless the snapshot
 * is a tracer edit whose source photo matches the currently bound photo and whose action code is
 * known. A running job resumes as generating. A finished job shows its result, or falls back to
 * option selection with an error.
 */
package com.zenvotec.papercopy.ui.screen.tracer.model

import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.model.AiJobSnapshot
import com.zenvotec.papercopy.model.AiJobStatus
import com.zenvotec.papercopy.model.TracerAiAction

internal object TracerAiJobRestoration {
    fun restore(
        snapshot: AiJobSnapshot,
        boundPhotoUri: String?,
        resolveFailureMessage: (String?) -> String,
    ): TracerAiFlowState? {
        if (snapshot.kind != AiJobKind.TRACER_EDIT) return null
        // A null bound photo never matches, so nothing is restored while no photo is bound.
        if (boundPhotoUri == null || snapshot.sourcePhotoUri != boundPhotoUri) return null
        val action = TracerAiAction.fromCode(snapshot.actionCode) ?: return null
        // An unknown or missing option code leaves selectedOption null instead of rejecting the
        // snapshot.
        val selectedOption = action.options.firstOrNull { it.code == snapshot.optionCode }
        return when (snapshot.status) {
            AiJobStatus.RUNNING -> TracerAiFlowState.Generating(action)
            AiJobStatus.SUCCEEDED,
            AiJobStatus.FAILED -> {
                // A success without an image URI is handled like a failure, so the options
                // reappear with a message.
                if (snapshot.status == AiJobStatus.SUCCEEDED && snapshot.imageUri != null) {
                    TracerAiFlowState.Result(
                        action = action,
                        selectedOption = selectedOption,
                        resultPhotoUri = snapshot.imageUri,
                    )
                } else {
                    TracerAiFlowState.ActionOptions(
                        action = action,
                        selectedOption = selectedOption,
                        errorMessage = resolveFailureMessage(snapshot.errorMessage),
                    )
                }
            }
        }
    }
}
