/*
 * Suspends while animating the pager to index 1, its second page.
 */
package com.zenvotec.papercopy.ui.screen.explore

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToSecondPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(1)
}
