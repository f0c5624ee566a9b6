/*
 * Shows the how-to-unlock hint for one second, then hides it.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun flashHowToUnlock(showHowToUnlock: MutableState<Boolean>) {
    setShowHowToUnlock(showHowToUnlock, true)
    // If the coroutine is cancelled during this delay, the hide never runs and the hint stays
    // shown.
    delay(1_000)
    setShowHowToUnlock(showHowToUnlock, false)
}
