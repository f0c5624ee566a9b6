package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls to the page with index 1 in a pager.
 *
 * @param state The [PagerState] of the pager.
 */
suspend fun scrollToPageOne(
    state: PagerState,
) {
    // Animates rather than jumping, so the call suspends until scrolling ends.
    state.animateScrollToPage(1)
}
