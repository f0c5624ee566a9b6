/*
 * Lays photos and ads out in one lazy grid, with each block holding whole rows of photos followed
 * by one ad slot. Every function derives its block size from photosPerBlock, so all must get the
 * same column count.
 */
package com.zenvotec.papercopy.ui.screen.gallery

object GalleryAdSlots {

    const val TARGET_PHOTOS_BETWEEN_ADS = 8

    // Photos between two ads, rounded up to whole grid rows.
    fun photosPerBlock(columns: Int): Int {
        val safeColumns = columns.coerceAtLeast(1)
        // Ceiling division: 3 columns gives (8 + 2) / 3 = 3 rows, so 9 photos per block.
        val rows = (TARGET_PHOTOS_BETWEEN_ADS + safeColumns - 1) / safeColumns
        return safeColumns * rows.coerceAtLeast(1)
    }

    fun totalItemCount(photoCount: Int, columns: Int, showAds: Boolean): Int {
        if (!showAds) return photoCount
        val adCount = photoCount / photosPerBlock(columns)
        return photoCount + adCount
    }

    fun isAdPosition(position: Int, columns: Int): Boolean {
        val slotsPerBlock = photosPerBlock(columns) + 1
        // With 9 photos per block, positions 9, 19 and 29 are ads.
        return position % slotsPerBlock == slotsPerBlock - 1
    }

    fun photoIndexForPosition(position: Int, columns: Int): Int {
        val slotsPerBlock = photosPerBlock(columns) + 1
        val adsBefore = position / slotsPerBlock
        return position - adsBefore
    }

    fun adSlotForPosition(position: Int, columns: Int): Int {
        val slotsPerBlock = photosPerBlock(columns) + 1
        return position / slotsPerBlock
    }
}
