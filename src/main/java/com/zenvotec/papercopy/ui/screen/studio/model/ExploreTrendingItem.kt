/*
 * One trending explore image with URLs, an optional prompt and an optional trace count, plus a
 * helper that shortens counts into labels.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

data class ExploreTrendingItem(
    val title: String,
    val thumbUrl: String,
    val fullUrl: String,
    val prompt: String? = null,
    val traceCount: Long? = null,
) {
    /** Compact trace count label, e.g. "19k". */
    fun traceCountLabel(): String? = traceCount?.let { count -> compactCount(count) }

    companion object {
        fun compactCount(count: Long): String =
            when {
                count >= 1_000_000 -> "${compactValue(count / 1_000_000.0)}M"
                count >= 1_000 -> "${compactValue(count / 1_000.0)}k"
                else -> count.toString()
            }

        private fun compactValue(value: Double): String {
            // Truncates to one decimal rather than rounding and drops a trailing ".0", so
            // 1_250_000 gives "1.2M", 19_000 gives "19k" and 999_999 gives "999.9k".
            val rounded = (value * 10).toLong() / 10.0
            return if (rounded % 1.0 == 0.0) rounded.toLong().toString() else rounded.toString()
        }
    }
}
