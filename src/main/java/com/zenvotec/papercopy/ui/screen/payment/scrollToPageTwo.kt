package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls to the page with index 2 in a pager.
 *
 * @param state The [PagerState] of the pager.
 */
suspend fun scrollToPageTwo(
    state: PagerState,
) {
    // The pager must have at least three pages, since index 2 is the third.
    state.animateScrollToPage(2)
}
