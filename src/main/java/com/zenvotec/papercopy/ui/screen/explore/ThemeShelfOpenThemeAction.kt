/*
 * Click action holding a callback, a theme and a category; when invoked, it passes the theme and
 * the category to the callback in that order.
 */
package com.zenvotec.papercopy.ui.screen.explore

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreCategory
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTheme

internal class ThemeShelfOpenThemeAction(
    private val onOpenTheme: (ExploreTheme, ExploreCategory) -> Unit,
    private val theme: ExploreTheme,
    private val category: ExploreCategory,
) : () -> Unit {
    override fun invoke() {
        onOpenTheme(theme, category)
    }
}
