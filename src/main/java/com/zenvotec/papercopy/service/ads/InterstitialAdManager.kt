package com.zenvotec.papercopy.service.ads

import android.app.Activity
import android.content.Context

/**
 * A caller should not proceed until onComplete runs, since it marks the end of the show attempt
 * whether or not an ad appeared.
 */
interface InterstitialAdManager {
    /** Preload an interstitial ad. */
    fun preload(context: Context)

    /**
     * Show the pre-loaded ad only if all eligibility conditions are met.
     * [onComplete] is called when the show attempt is finished.
     */
    fun showIfEligible(
        activity: Activity,
        sessionDurationMillis: Long,
        isAdFree: Boolean,
        onComplete: () -> Unit,
    )
}
