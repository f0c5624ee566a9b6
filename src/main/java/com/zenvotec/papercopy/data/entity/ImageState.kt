package com.zenvotec.papercopy.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Nullable transform fields mean "not set yet", distinct from zero; lastModified is stamped when
 * the instance is built, and copy() carries the old value unless passed a new one. Data-class
 * equality compares every field, including lastModified.
 */
@Entity(tableName = "image_state", indices = [Index("photoUri")])
data class ImageState(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    val photoUri: String, // Original photo identifier

    // Coordinate system properties
    var scale: Float? = null,  // Current zoom level
    var centerX: Float? = null, // Current image center X coordinate
    var centerY: Float? = null, // Current image center Y coordinate
    var orientation: Float? = null, // Current rotation angle

    // Image operations
    var isFlippedVertically: Boolean = false,
    var isFlippedHorizontally: Boolean = false,
    var isInvertedColors: Boolean = false,
    var isWhiteToTransparent: Boolean = false,

    // Filters
    var sharpEdges: Float? = null,
    var edgesFilterIntensity: Float? = null,
    var backgroundColor: Int? = null,
    var filterColor: Int? = null,

    // AI Processing history
    var aiPhotoUri: String? = null,
    var aiActionCode: String? = null,
    var aiSteps: String? = null,

    // Last modified timestamp
    var lastModified: Long = System.currentTimeMillis()
)
