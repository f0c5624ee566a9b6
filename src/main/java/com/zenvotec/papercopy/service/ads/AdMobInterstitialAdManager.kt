/*
 * Holds one interstitial and the elapsed-realtime moment an ad last appeared. preload loads only
 * when nothing is held or loading. showIfEligible asks InterstitialEligibility using the session
 * length and that moment, then either runs onComplete at once or shows the ad and leaves
 * onComplete to its callback.
 */
package com.zenvotec.papercopy.service.ads

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.zenvotec.papercopy.utils.CrashlyticsLogger

/**
 * Keeps at most one loaded interstitial and shows it when InterstitialEligibility allows.
 * onComplete always runs: after the ad is dismissed or fails to show, or at once when no ad shows.
 */
class AdMobInterstitialAdManager : InterstitialAdManager {

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    /**
     * Zero means no ad has shown during this manager's lifetime.
     */
    private var lastShownElapsedMillis = 0L

    override fun preload(context: Context) {
        // A held ad is kept regardless of age, since no load time is tracked here.
        if (interstitialAd != null || isLoading) return
        isLoading = true
        InterstitialAd.load(
            context,
            AD_UNIT_ID,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    isLoading = false
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoading = false
                    CrashlyticsLogger.breadcrumb("Interstitial load failed: ${adError.message}")
                }
            },
        )
    }

    override fun showIfEligible(
        activity: Activity,
        sessionDurationMillis: Long,
        isAdFree: Boolean,
        onComplete: () -> Unit,
    ) {
        val ad = interstitialAd
        val eligible = InterstitialEligibility.shouldShow(
            isAdFree = isAdFree,
            sessionDurationMillis = sessionDurationMillis,
            isAdLoaded = ad != null,
            nowElapsedMillis = SystemClock.elapsedRealtime(),
            lastShownElapsedMillis = lastShownElapsedMillis,
        )
        // The caller's flow continues immediately when there is no loaded ad or eligibility says
        // no.
        if (ad == null || !eligible) {
            onComplete()
            return
        }
        // A shown ad cannot be shown again, so it is dropped now and the next preload loads anew.
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // The gap checked by InterstitialEligibility is measured from this moment, so an
                // ad that fails to show does not restart it.
                lastShownElapsedMillis = SystemClock.elapsedRealtime()
            }

            override fun onAdDismissedFullScreenContent() {
                // onComplete runs on dismissal or on a failed show, so the caller continues after
                // the ad closes or cannot appear.
                onComplete()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onComplete()
            }
        })
        ad.show(activity)
    }

    companion object {
        private const val AD_UNIT_ID = "INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER"
    }
}
