package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls to the page with index 1 in a pager.
 *
 * @param state The [PagerState] of the pager.
 */
suspend fun scrollToPageOneAgain(
    state: PagerState,
) {
    // Same target as scrollToPageOne: animates to index 1 and suspends.
    state.animateScrollToPage(1)
}
