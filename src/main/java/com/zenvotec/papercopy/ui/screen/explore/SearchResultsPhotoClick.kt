/*
 * Click handler holding a callback and a photo; when invoked, it passes the photo's fullUrl to the
 * callback.
 */
package com.zenvotec.papercopy.ui.screen.explore

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreItem

internal class SearchResultsPhotoClick(
    private val onPhotoClick: (String) -> Unit,
    private val photo: ExploreItem,
) : () -> Unit {
    override fun invoke() {
        onPhotoClick(photo.fullUrl)
    }
}
