package com.zenvotec.papercopy.service.ads

/**
 * Pure-Kotlin policy gate for whether the next app-open ad should be shown
 * at the current moment. App-open ads obey four rules:
 *
 * 1. A successfully-loaded ad exists (`isAdLoaded`).
 * 2. The user is not ad-free (paid lifetime or active subscription).
 * 3. The loaded ad is younger than [adTtlMillis].
 * 4. The minimum foreground interval since the previous show has elapsed.
 *
 * Time inputs are [android.os.SystemClock.elapsedRealtime] values so the policy is
 * unaffected by wall-clock changes (e.g., user resetting their date).
 */
object AppOpenEligibility {

    /**
     * @param isAdFree whether the user has paid or has an active subscription
     * @param isAdLoaded whether an app-open ad is currently available to show
     * @param nowElapsedMillis current [android.os.SystemClock.elapsedRealtime]
     * @param loadTimeElapsedMillis when the loaded ad completed its load
     * @param lastShownElapsedMillis when the last app-open ad was shown
     *   (`0L` if never)
     * @param minIntervalMillis minimum foreground gap between ads
     * @param adTtlMillis maximum age of a loaded ad that may still be shown
     * @return true iff the loaded app-open ad should be shown now
     */
    fun shouldShow(
        isAdFree: Boolean,
        isAdLoaded: Boolean,
        nowElapsedMillis: Long,
        loadTimeElapsedMillis: Long,
        lastShownElapsedMillis: Long,
        minIntervalMillis: Long,
        adTtlMillis: Long = AD_TTL_MILLIS,
    ): Boolean {
        // Rules run cheapest-first; any failing rule returns false.
        if (isAdFree) return false
        if (!isAdLoaded) return false
        // Example: loaded at 1,000 and now 14,401,000 gives an age of 14,400,000, equal to the
        // TTL, so the ad is stale.
        val adAgeMillis = nowElapsedMillis - loadTimeElapsedMillis
        if (adAgeMillis >= adTtlMillis) return false
        // 0L means never shown, so the interval check is skipped; a real elapsedRealtime of
        // exactly 0 would be treated the same way.
        if (lastShownElapsedMillis != 0L &&
            nowElapsedMillis - lastShownElapsedMillis < minIntervalMillis
        ) return false
        // With minIntervalMillis 0 the interval rule never blocks a show.
        return true
    }

    /**
     * Four hours — an app-open ad that has not been shown within that
     * window is treated as stale.
     */
    const val AD_TTL_MILLIS: Long = 4L * 60L * 60L * 1000L
}
