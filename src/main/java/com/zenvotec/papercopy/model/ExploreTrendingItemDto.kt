/*
 * Serializable trending entry with a title and thumbnail and full URLs; prompt, difficulty and
 * trace count may be left out and then default to null.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class ExploreTrendingItemDto(
    val title: String,
    val thumbUrl: String,
    val fullUrl: String,
    val prompt: String? = null,
    val difficulty: String? = null,
    val traceCount: Long? = null,
)
