/*
 * Extension helpers for geometry, Compose grid state, error reporting, Base64 keys, threetenbp
 * date formatting and parsing, and WorkManager access.
 */
package com.zenvotec.papercopy.utils

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.paging.compose.LazyPagingItems
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import kotlin.math.cos
import kotlin.math.sin

/**
 * Rotates counterclockwise by degrees in standard math axes: (1, 0) rotated by 90 gives about (0,
 * 1).
 */
fun Offset.rotateBy(angle: Float): Offset {
    val theta = Math.PI * angle / 180.0
    val cos = cos(theta)
    val sin = sin(theta)
    val newX = (x * cos - y * sin).toFloat()
    val newY = (x * sin + y * cos).toFloat()
    return Offset(newX, newY)
}

@Composable
fun <T : Any> LazyPagingItems<T>.rememberLazyGridScrollState(): LazyGridState {
    // With zero items, a grid state keyed on this items instance is used. Otherwise the saveable
    // grid state is used.
    return when (itemCount) {
        // Empty list: a fresh state remembered per items instance
        0 -> remember(this) { LazyGridState(0, 0) }
        else -> rememberLazyGridState(0, 0)
    }
}

fun Throwable.logAndReport(tag: String? = null) {
    // With a tag, the error goes to Logcat and is stored as the "tag" key; without one, it only
    // prints a stack trace. Both cases record the exception.
    if (tag != null) {
        Log.e(tag, message, this)
        FirebaseCrashlytics.getInstance().setCustomKey("tag", tag)
    } else {
        printStackTrace()
    }

    FirebaseCrashlytics.getInstance().recordException(this)
}

fun String.toFirebaseKey(): String {
    val bytes = this.toByteArray(Charsets.UTF_8)
    // Output uses only letters, digits, '-' and '_', with no padding: "ab" becomes "YWI".
    return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}

fun Long.millisToDisplayDate(): String {
    val instant = Instant.ofEpochMilli(this)
    return instant.toDisplayDate()
}

fun Instant.toDisplayDate(): String {
    // Converts in the device's default zone and formats as a localized long date.
    val date = LocalDateTime.ofInstant(this, ZoneId.systemDefault())
    val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
    return date.format(formatter)
}

fun Context.workManager() = WorkManager.getInstance(this)

fun String.toInstant(): Instant? {
    // Expects ISO-8601 UTC text such as "…T10:15:30Z"; any parse failure returns null.
    return try {
        Instant.from(DateTimeFormatter.ISO_INSTANT.parse(this))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Instant.toIsoString(): String {
    return DateTimeFormatter.ISO_INSTANT.format(this)
}
