package com.zenvotec.papercopy.ui.screen.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTrendingItem

// Item content for the trending row: one card per trending item.
public fun TrendingRowItem(
    items: List<ExploreTrendingItem>,
    onPhotoClick: (ExploreTrendingItem) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    TrendingItemCard(item, remember(onPhotoClick, item) { { onPhotoClick(item) } })
}
