/*
 * A callback that sets or clears the image viewer's filter color from a Compose color.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.zenvotec.papercopy.ui.model.ImageViewerState

internal class FilterColorAction(
    private val imageState: MutableState<ImageViewerState>,
) : (Color?) -> Unit {
    override fun invoke(color: Color?) {
        // A null color stores null, which clears the filter; any other color is packed into an
        // ARGB Int on the state that imageStateOf returns.
        imageStateOf(imageState).filterColor = color?.toArgb()
    }
}
