/*
 * Wraps a selection callback and one image Uri into a no-argument click action.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import android.net.Uri

internal class ImageClickAction(
    private val onSelectImage: (Uri) -> Unit,
    private val image: Uri
) : Function0<Unit> {
    override fun invoke() {
        onSelectImage(image)
    }
}
