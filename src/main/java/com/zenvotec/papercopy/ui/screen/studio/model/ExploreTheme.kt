/*
 * Serializable theme: a display title plus its list of explore categories.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import kotlinx.serialization.Serializable

@Serializable
data class ExploreTheme(
    val title: String,
    val categories: List<ExploreCategory>,
)
