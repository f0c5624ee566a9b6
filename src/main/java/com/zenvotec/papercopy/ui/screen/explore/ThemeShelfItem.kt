/*
 * Draws one lazy-list tile for the ExploreCategory at a given index; clicking the tile reports
 * that category together with the shelf's fixed theme to onOpenTheme.
 */
package com.zenvotec.papercopy.ui.screen.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreCategory
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTheme

class ThemeShelfItem(
    private val items: List<ExploreCategory>,
    private val onOpenTheme: (ExploreTheme, ExploreCategory) -> Unit,
    private val theme: ExploreTheme,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // An index outside items throws, so the list's item count must match this list.
        val category = items[index]
        CategoryTile(
            category = category,
            onClick = remember(onOpenTheme, theme, category) {
                ThemeShelfOpenThemeAction(onOpenTheme, theme, category)
            },
        )
    }
}
