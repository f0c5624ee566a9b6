/*
 * Wraps a tweak callback and one StudioTweak into a no-argument click action that passes that
 * tweak on.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import com.zenvotec.papercopy.ui.screen.studio.model.StudioTweak

internal class TweakClickAction(
    private val onTweak: (StudioTweak) -> Unit,
    private val tweak: StudioTweak
) : Function0<Unit> {
    override fun invoke() {
        onTweak(tweak)
    }
}
