/*
 * Gives a no-argument click handler that reports the bound photo's full URL to the callback.
 */
package com.zenvotec.papercopy.ui.screen.explore

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreItem

internal class ExplorePhotoClick(
    private val onPhotoClick: (String) -> Unit,
    private val photo: ExploreItem,
) : () -> Unit {
    override operator fun invoke() {
        onPhotoClick(photo.fullUrl)
    }
}
