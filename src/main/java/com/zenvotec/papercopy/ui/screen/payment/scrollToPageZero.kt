package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls to the first page in a pager.
 *
 * @param state The [PagerState] of the pager.
 */
suspend fun scrollToPageZero(
    state: PagerState,
) {
    // Animates to index 0 and suspends until the scroll completes.
    state.animateScrollToPage(0)
}
