/*
 * Draws one photo as a clickable, rounded thumbnail that Coil loads asynchronously from the
 * photo's uri, with the photo name as its accessibility description.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zenvotec.papercopy.model.Photo

/**
 * Gallery grid cell: the photo's thumbnail, cropped to fill the cell.
 */
@Composable
fun PhotoItem(
    modifier: Modifier = Modifier,
    photo: Photo,
    onClick: () -> Unit
) {
    // The 8 dp rounded shape also clips the image, so the cropped thumbnail gets rounded corners.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
    ) {
        // Until the image is decoded, a flat surface-coloured placeholder fills the cell, and
        // crossfade fades the photo in over it.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(photo.uri)
                .crossfade(true)
                .build(),
            contentDescription = photo.name,
            modifier = Modifier.fillMaxSize(),
            placeholder = ColorPainter(MaterialTheme.colorScheme.surface),
            contentScale = ContentScale.Crop
        )
    }
}
