/*
 * Photo value of Uri, name and local date-time; data class equality compares all three.
 */
package com.zenvotec.papercopy.model

import android.net.Uri
import org.threeten.bp.LocalDateTime

@Suppress("unused")
data class Photo(
    val uri: Uri,
    val name: String,
    val date: LocalDateTime
)
