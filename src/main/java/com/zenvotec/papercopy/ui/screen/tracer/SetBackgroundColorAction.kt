/*
 * A callback that sets the image viewer's background color from a Compose color.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.zenvotec.papercopy.ui.model.ImageViewerState

internal class SetBackgroundColorAction(
    private val imageState: MutableState<ImageViewerState>,
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        // The color is stored as a packed ARGB Int on the state that imageStateOf returns, and
        // null is not accepted.
        imageStateOf(imageState).backgroundColor = color.toArgb()
    }
}
