/*
 * Binds a category to a selection callback, giving a no-argument click handler that passes that
 * category on when invoked.
 */
package com.zenvotec.papercopy.ui.screen.explore

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreCategory

internal class ExploreCategoryClick(
    private val onSelectCategory: (ExploreCategory) -> Unit,
    private val category: ExploreCategory,
) : () -> Unit {
    override operator fun invoke() {
        onSelectCategory(category)
    }
}
