/*
 * Shows a paged photo list as a lazy vertical grid whose column count follows the available width,
 * with optional full-width header, footer and native ad rows. The column count is passed to
 * GalleryAdSlots, which maps each grid index to either an ad slot or a photo index. The item
 * count, the spans and the cell content must therefore all use the same count.
 */
package com.zenvotec.papercopy.ui.screen.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.google.android.gms.ads.nativead.NativeAd
import com.zenvotec.papercopy.model.Photo
import com.zenvotec.papercopy.ui.component.NativeAdCard
import com.zenvotec.papercopy.ui.component.PhotoItem

/**
 * Minimum cell width; cells stretch to share the width left over.
 */
private val MIN_CELL_SIZE = 140.dp
private val GRID_SPACING = 8.dp

@Composable
fun PhotosGrid(
    modifier: Modifier = Modifier,
    photos: LazyPagingItems<Photo>,
    onPhotoClick: (Photo) -> Unit,
    gridState: LazyGridState,
    showAds: Boolean = false,
    nativeAds: List<NativeAd> = emptyList(),
    header: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null
) {
    BoxWithConstraints(modifier = modifier) {
        // This is in pixels, not dp, so the spacing and cell size are rounded to pixels below.
        val maxWidth = constraints.maxWidth
        val density = LocalDensity.current
        // As many columns of at least MIN_CELL_SIZE as fit, never fewer than one
        val columns = remember(maxWidth, density) {
            // Spacing is added to the width because n cells need only n-1 gaps; e.g. 1080px wide
            // at density 2.625 gives 21px spacing and 368px cells, so 1101/389 = 2 columns.
            val horizontalSpacingPx = with(density) { GRID_SPACING.roundToPx() }
            val minCellPx = with(density) { MIN_CELL_SIZE.roundToPx() }
            ((maxWidth + horizontalSpacingPx) / (minCellPx + horizontalSpacingPx))
                .coerceAtLeast(1)
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            verticalArrangement = Arrangement.spacedBy(GRID_SPACING),
            horizontalArrangement = Arrangement.spacedBy(GRID_SPACING)
        ) {
            if (header != null) {
                item(span = { GridItemSpan(maxLineSpan) }) { header() }
            }
            // Indexes in this block start at zero after the header, so the header does not shift
            // ad or photo positions.
            items(
                count = GalleryAdSlots.totalItemCount(photos.itemCount, columns, showAds),
                span = { index ->
                    GridItemSpan(if (showAds && GalleryAdSlots.isAdPosition(index, columns)) maxLineSpan else 1)
                }
            ) { index ->
                if (showAds && GalleryAdSlots.isAdPosition(index, columns)) {
                    val adSlot = GalleryAdSlots.adSlotForPosition(index, columns)
                    // Ads are reused in a cycle: with three ads, slot 4 shows ad 1; with no ads,
                    // the row stays empty.
                    val ad = if (nativeAds.isEmpty()) null else nativeAds[adSlot % nativeAds.size]
                    ad?.let {
                        NativeAdCard(nativeAd = it, modifier = Modifier.fillMaxWidth())
                    }
                } else {
                    val photoIndex = if (showAds) GalleryAdSlots.photoIndexForPosition(index, columns) else index
                    // Paging returns null for an item not loaded yet, which leaves that cell
                    // blank.
                    photos[photoIndex]?.let { photo ->
                        PhotoItem(
                            modifier = Modifier.aspectRatio(1f),
                            photo = photo,
                            onClick = { onPhotoClick(photo) }
                        )
                    }
                }
            }
            if (footer != null) {
                // The footer also spans a whole row, after the last photo or ad.
                item(span = { GridItemSpan(maxLineSpan) }) { footer() }
            }
        }
    }
}
