/*
 * Serializable prompt settings for a style; absent fields decode to empty defaults.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import kotlinx.serialization.Serializable

@Serializable
data class StudioStylePromptConfig(
    val promptFragment: String = "",
    val promptSuggestions: List<String> = emptyList(),
)
