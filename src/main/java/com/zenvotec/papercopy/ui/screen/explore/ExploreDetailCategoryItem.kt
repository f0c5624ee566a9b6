/*
 * Renders one lazy list entry as a filter chip by reading the item at the index as a category,
 * marking it selected when it equals the chosen one, and attaching a click handler.
 */
package com.zenvotec.papercopy.ui.screen.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreCategory

internal class ExploreDetailCategoryItem(
    private val items: List<Any?>,
    private val selectedCategory: ExploreCategory,
    private val onSelectCategory: (ExploreCategory) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        @Suppress("UNCHECKED_CAST")
        val category = items[index] as ExploreCategory
        ExploreFilterChip(
            label = category.name,
            selected = selectedCategory == category,
            onClick = remember(onSelectCategory, category) { ExploreCategoryClick(onSelectCategory, category) },
        )
    }
}
