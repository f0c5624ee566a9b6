/*
 * Contract for suspending retrieval of the list of trending explore items.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTrendingItem

interface ExploreService {
    suspend fun getTrendingItems(): List<ExploreTrendingItem>
}
