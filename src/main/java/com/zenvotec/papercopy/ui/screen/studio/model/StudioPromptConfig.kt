/*
 * Serializable prompt settings; every field has a default, so decoding accepts missing keys.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import kotlinx.serialization.Serializable

@Serializable
data class StudioPromptConfig(
    val commonPrompt: String = "",
    val styles: Map<String, StudioStylePromptConfig> = emptyMap(),
    val error: String? = null,
)
