/*
 * Adds one lazy-list chip per StudioTweak, each reporting its own tweak when clicked.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember
import com.zenvotec.papercopy.ui.screen.studio.model.StudioTweak

// One chip per tweak; the click action is kept across recompositions.
internal fun LazyListScope.tweakListItems(
    tweaks: List<StudioTweak>,
    onTweak: (StudioTweak) -> Unit
) {
    // remember is keyed on both onTweak and tweak, so a new callback or a different tweak in this
    // slot yields a new action.
    items(tweaks) { tweak ->
        StudioTweakChip(
            tweak,
            remember(onTweak, tweak) { TweakClickAction(onTweak, tweak) },
        )
    }
}
