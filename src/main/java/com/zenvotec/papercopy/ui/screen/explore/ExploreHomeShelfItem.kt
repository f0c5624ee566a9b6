/*
 * Renders one lazy list entry as a theme shelf, treating the item at the index as an ExploreTheme
 * and passing the open-theme callback through unchanged.
 */
package com.zenvotec.papercopy.ui.screen.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTheme

internal class ExploreHomeShelfItem(
    private val items: List<Any?>,
    private val onOpenTheme: (ExploreTheme, Int) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        @Suppress("UNCHECKED_CAST")
        val theme = items[index] as ExploreTheme
        ThemeShelf(
            theme = theme,
            onOpenTheme = onOpenTheme,
        )
    }
}
