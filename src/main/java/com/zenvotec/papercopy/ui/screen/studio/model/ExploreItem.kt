/*
 * Serializable entry with two URL strings; prompt defaults to null when absent from input.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import kotlinx.serialization.Serializable

@Serializable
data class ExploreItem(
    val thumbUrl: String,
    val fullUrl: String,
    val prompt: String? = null,
)
