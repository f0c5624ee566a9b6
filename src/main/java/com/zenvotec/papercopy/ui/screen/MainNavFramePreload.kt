/*
 * Forwards the suspend call to the view model's preloadAfterTraceInterstitial, so it runs in the
 * caller's coroutine.
 */
package com.zenvotec.papercopy.ui.screen

import com.zenvotec.papercopy.viewmodel.AppViewModel

internal suspend fun preloadAfterTraceInterstitial(appViewModel: AppViewModel) {
    appViewModel.preloadAfterTraceInterstitial()
}
