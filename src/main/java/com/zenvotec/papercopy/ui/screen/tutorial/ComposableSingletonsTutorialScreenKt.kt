/*
 * Holds the tutorial screen's composable lambdas as single shared values: an empty body, entries
 * that show TutorialFrame or TutorialScreen with empty trailing lambdas, and a full-size column
 * holding the branding and explanation blocks.
 */
package com.zenvotec.papercopy.ui.screen.tutorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsTutorialScreenKt {
    @JvmField
    val emptyContent: @Composable (() -> Unit) = { }
    @JvmField
    val tutorialFrameEntry: @Composable (() -> Unit) = { TutorialFrame {} }
    @JvmField
    val tutorialScreenEntry: @Composable (() -> Unit) = { TutorialScreen {} }
    /**
     * The incoming PaddingValues are applied after fillMaxSize, so the blocks stay inside those
     * insets. SpaceEvenly leaves equal gaps above, between and below the two blocks.
     */
    @JvmField
    val paddedColumnContent: @Composable (PaddingValues) -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize().padding(it),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BrandingBlock()
            ExplanationBlock()
        }
    }
}
