package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

/**
 * Body of GET explore/trending; a missing list decodes as empty.
 */
@Serializable
data class ExploreTrendingResponseDto(
    val items: List<ExploreTrendingItemDto> = emptyList(),
)
