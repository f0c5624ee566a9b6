/*
 * Goes back one pager page, except on page 0 or 2, where onBack is called instead.
 */
package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.pager.PagerState

suspend fun backActionScroll(
    state: PagerState,
    onBack : () -> Unit
) {
    state.apply {
        if(currentPage > 0) if(currentPage == 2) onBack()
        else animateScrollToPage(currentPage-1)
        else onBack()
    }
}
