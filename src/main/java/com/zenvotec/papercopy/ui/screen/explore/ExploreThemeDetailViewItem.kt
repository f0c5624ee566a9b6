/*
 * Draws one lazy-grid cell for the ExploreItem at a given index: it looks up the item in items and
 * shows it as a PhotoItem with a 0.8 width-to-height ratio.
 */
package com.zenvotec.papercopy.ui.screen.explore

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreItem

class ExploreThemeDetailViewItem(
    private val items: List<ExploreItem>,
    private val onPhotoClick: (String) -> Unit,
) {
    @Composable
    fun LazyGridItemScope.Item(index: Int) {
        // An index outside items throws, so the grid's item count must match this list.
        val item = items[index]
        PhotoItem(
            modifier = Modifier.aspectRatio(0.8f),
            item = item,
            onClick = remember(onPhotoClick, item) {
                ExplorePhotoClick(onPhotoClick, item)
            },
        )
    }
}
