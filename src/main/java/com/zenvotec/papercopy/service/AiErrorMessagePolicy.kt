package com.zenvotec.papercopy.service

/**
 * Accepts only short, single-line, plain-text backend messages. Anything that looks like a raw
 * technical failure yields null so the caller falls back to its own copy.
 */
object AiErrorMessagePolicy {

    private const val MAXIMUM_DISPLAYABLE_LENGTH = 160

    private val technicalMarkers = listOf(
        "http://",
        "https://",
        "exception",
        "{",
        "}",
        "<eol>",
        "timeout",
        "timed out",
        "time-out",
        "gateway",
    )

    fun displayableErrorOrNull(rawError: String?): String? {
        val message = rawError?.trim().orEmpty()
        // Blank or whitespace-only input trims to empty and yields null, as does anything over 160
        // characters.
        if (message.isEmpty() || message.length > MAXIMUM_DISPLAYABLE_LENGTH) return null
        if (message.any { it == '\n' || it == '\r' }) return null

        val lowercase = message.lowercase()
        // Matching is case-insensitive substring search, so a word such as "gateway" anywhere in
        // the sentence rejects it.
        if (technicalMarkers.any { lowercase.contains(it) }) return null

        return message
    }
}
