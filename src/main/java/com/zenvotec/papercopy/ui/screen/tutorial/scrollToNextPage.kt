/*
 * Moves the pager straight to the page after currentPage, with no scroll animation.
 */
package com.zenvotec.papercopy.ui.screen.tutorial

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToNextPage(pagerState: PagerState, currentPage: Int) {
    pagerState.scrollToPage(currentPage + 1)
}
