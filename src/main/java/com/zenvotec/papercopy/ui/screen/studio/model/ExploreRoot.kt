/*
 * Serializable top-level holder of themes; with no default value, input must always supply themes.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import kotlinx.serialization.Serializable

@Serializable
data class ExploreRoot(
    val themes: List<ExploreTheme>,
)
