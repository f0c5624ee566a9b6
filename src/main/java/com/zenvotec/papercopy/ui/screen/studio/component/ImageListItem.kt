/*
 * Adds one lazy-list item per image Uri, each thumbnail getting its own remembered click action
 * that reports that Uri when tapped.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember

// One thumbnail per generated image, marked when it is the selected one.
internal fun LazyListScope.imageListItems(
    images: List<Uri>,
    selectedImage: Uri?,
    onSelectImage: (Uri) -> Unit
) {
    items(images) { image ->
        val isSelected = selectedImage == image
        GeneratedPhotoThumbnail(
            image,
            isSelected,
            remember(onSelectImage, image) { ImageClickAction(onSelectImage, image) },
        )
    }
}
