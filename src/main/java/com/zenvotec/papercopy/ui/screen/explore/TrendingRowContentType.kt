package com.zenvotec.papercopy.ui.screen.explore

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTrendingItem

// Resolves the content type of the trending item at a lazy-list index.
public fun TrendingRowContentType(
    items: List<ExploreTrendingItem>,
    contentType: (item: ExploreTrendingItem) -> Any?,
): (Int) -> Any? = { index -> contentType(items[index]) }
