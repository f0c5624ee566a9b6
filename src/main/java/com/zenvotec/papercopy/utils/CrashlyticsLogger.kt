/*
 * Adds Crashlytics breadcrumbs, user ID, custom keys and non-fatal exception reports. Every method
 * returns the object through apply, so calls can be chained. recordNonFatal writes its tag and
 * extras as custom keys before recording, so they are attached to that report.
 */
package com.zenvotec.papercopy.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsLogger {
    /**
     * Looked up on each access rather than cached in a field.
     */
    private val crashlytics get() = FirebaseCrashlytics.getInstance()

    /**
     * Messages longer than 1000 characters are cut to their first 1000.
     */
    fun breadcrumb(message: String) = apply {
        crashlytics.log(message.take(1000))
    }

    fun setUserId(userId: String?) = apply {
        // Null or blank IDs are skipped, so an ID set earlier is kept.
        if (!userId.isNullOrBlank()) crashlytics.setUserId(userId)
    }

    fun setKey(key: String, value: String?) = apply {
        // A null value writes nothing; strings are cut to 1024 characters.
        value?.let { crashlytics.setCustomKey(key, it.take(1024)) }
    }

    fun setKey(key: String, value: Int?) = apply {
        value?.let { crashlytics.setCustomKey(key, it) }
    }

    fun setKey(key: String, value: Long?) = apply {
        value?.let { crashlytics.setCustomKey(key, it) }
    }

    fun setKey(key: String, value: Boolean?) = apply {
        value?.let { crashlytics.setCustomKey(key, it) }
    }

    fun recordNonFatal(
        t: Throwable,
        tag: String? = null,
        extras: Map<String, Any?> = emptyMap()
    ) = apply {
        tag?.let { setKey("tag", it) }
        // Extras are applied after the tag, so an extra named "tag" replaces it. Null values are
        // skipped, and other types are stored with toString().
        extras.forEach { (k, v) ->
            when (v) {
                is Int -> setKey(k, v)
                is Long -> setKey(k, v)
                is Boolean -> setKey(k, v)
                null -> Unit
                else -> setKey(k, v.toString())
            }
        }
        crashlytics.recordException(t)
    }
}
