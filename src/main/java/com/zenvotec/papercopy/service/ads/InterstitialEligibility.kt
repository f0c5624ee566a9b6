package com.zenvotec.papercopy.service.ads

/**
 * Pure-Kotlin policy gate for whether an interstitial-style ad should be
 * shown at the current moment. The ad only appears when every condition
 * is met:
 *
 * 1. A successfully-loaded ad exists (`isAdLoaded`).
 * 2. The user is not ad-free (paid lifetime or active subscription).
 * 3. The session has lasted at least [minSessionMillis].
 * 4. The cooldown since the last show has elapsed.
 *
 * Time inputs are [android.os.SystemClock.elapsedRealtime] values so the policy is
 * unaffected by wall-clock changes (e.g., user resetting their date).
 */
object InterstitialEligibility {

    /**
     * @param isAdFree whether the user has paid or has an active subscription
     * @param sessionDurationMillis how long the current app session has been foregrounded
     * @param isAdLoaded whether an interstitial is currently available to show
     * @param nowElapsedMillis current [android.os.SystemClock.elapsedRealtime]
     * @param lastShownElapsedMillis when the last interstitial was shown
     *   (`0L` if never)
     * @param minSessionMillis minimum session length before any interstitial
     * @param cooldownMillis minimum interval between successive shows
     * @return true iff the loaded interstitial should be shown now
     */
    fun shouldShow(
        isAdFree: Boolean,
        sessionDurationMillis: Long,
        isAdLoaded: Boolean,
        nowElapsedMillis: Long,
        lastShownElapsedMillis: Long,
        minSessionMillis: Long = MIN_SESSION_MILLIS,
        cooldownMillis: Long = COOLDOWN_MILLIS,
    ): Boolean {
        // Order matches the documented rules; the first failing rule returns false.
        if (isAdFree) return false
        if (!isAdLoaded) return false
        // Example: with the two-minute default, a session of 119,999 ms is rejected and one of
        // 120,000 ms passes.
        if (sessionDurationMillis < minSessionMillis) return false
        // 0L means never shown, so the first interstitial needs only the session rule. Example:
        // shown at 50,000, now 109,999 gives 59,999 < 60,000, blocked.
        if (lastShownElapsedMillis != 0L &&
            nowElapsedMillis - lastShownElapsedMillis < cooldownMillis
        ) return false
        return true
    }

    /** Two minutes — minimum session length before the first interstitial. */
    const val MIN_SESSION_MILLIS: Long = 2L * 60L * 1000L

    /** Sixty seconds — minimum gap between successive interstitials. */
    const val COOLDOWN_MILLIS: Long = 60L * 1000L
}
