/*
 * Click handler holding a callback and a trending item; when invoked, it passes that item's
 * fullUrl to the callback.
 */
package com.zenvotec.papercopy.ui.screen.explore

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTrendingItem

internal class TrendingRowPhotoClick(
    private val onPhotoClick: (String) -> Unit,
    private val trendingItem: ExploreTrendingItem,
) : () -> Unit {
    override fun invoke() {
        onPhotoClick(trendingItem.fullUrl)
    }
}
