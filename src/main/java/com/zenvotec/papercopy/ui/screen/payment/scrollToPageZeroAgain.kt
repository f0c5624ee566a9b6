package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls to the first page in a pager.
 *
 * @param state The [PagerState] of the pager.
 */
suspend fun scrollToPageZeroAgain(
    state: PagerState,
) {
    // Same target as scrollToPageZero: animates to index 0 and suspends.
    state.animateScrollToPage(0)
}
