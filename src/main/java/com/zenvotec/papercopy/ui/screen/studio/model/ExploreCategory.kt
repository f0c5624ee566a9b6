/*
 * Serializable named group of explore items; a missing items field decodes as an empty list.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import kotlinx.serialization.Serializable

@Serializable
data class ExploreCategory(
    val name: String,
    val items: List<ExploreItem> = emptyList(),
)
