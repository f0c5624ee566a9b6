/*
 * Holds at most one loaded app-open ad, with its load time and the time an ad last showed, all on
 * the elapsed-realtime clock. preloadIfNeeded fetches a new ad when none is fresh.
 * showAdIfAvailable asks AppOpenEligibility, shows the ad if allowed, and otherwise starts a
 * preload. After an ad is dismissed or fails to show, another load starts, so the cycle keeps
 * itself going.
 */
package com.zenvotec.papercopy.service.ads

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.utils.CrashlyticsLogger

/**
 * Keeps one app-open ad loaded and shows it when AppOpenEligibility allows, with the minimum
 * interval taken from remote config.
 */
class AdMobAppOpenAdManager(
    private val remoteConfigService: RemoteConfigService,
) : AppOpenAdManager {

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    private var suppressNextShow = false
    /**
     * Zero until the first load or show.
     */
    private var loadTimeElapsedMillis = 0L
    private var lastShownElapsedMillis = 0L

    private fun hasFreshAd() = appOpenAd != null &&
        SystemClock.elapsedRealtime() - loadTimeElapsedMillis < AppOpenEligibility.AD_TTL_MILLIS

    override fun preloadIfNeeded(context: Context, isAdFree: Boolean) {
        // An ad older than AD_TTL_MILLIS is not fresh, so a new load replaces it.
        if (isAdFree || isLoadingAd || hasFreshAd()) return
        isLoadingAd = true
        AppOpenAd.load(
            context,
            AD_UNIT_ID,
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    loadTimeElapsedMillis = SystemClock.elapsedRealtime()
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoadingAd = false
                    CrashlyticsLogger.breadcrumb("App-open load failed: ${adError.message}")
                }
            },
        )
    }

    override fun showAdIfAvailable(activity: Activity, isAdFree: Boolean) {
        if (isShowingAd) return
        // The flag is consumed by exactly one call, even one that would not have shown an ad.
        if (suppressNextShow) {
            suppressNextShow = false
            return
        }
        val ad = appOpenAd
        val eligible = AppOpenEligibility.shouldShow(
            isAdFree = isAdFree,
            isAdLoaded = ad != null,
            nowElapsedMillis = SystemClock.elapsedRealtime(),
            loadTimeElapsedMillis = loadTimeElapsedMillis,
            lastShownElapsedMillis = lastShownElapsedMillis,
            minIntervalMillis = remoteConfigService.appOpenAdMinIntervalMinutes.value * 60_000L,
        )
        // A missing or ineligible ad triggers a load, so a later call may have one to show.
        if (ad == null || !eligible) {
            preloadIfNeeded(activity.applicationContext, isAdFree)
            return
        }
        val context = activity.applicationContext
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // The interval counts from when the ad actually appeared, not from when show was
                // called.
                lastShownElapsedMillis = SystemClock.elapsedRealtime()
            }

            override fun onAdDismissedFullScreenContent() {
                isShowingAd = false
                preloadIfNeeded(context, isAdFree)
            }

            // A failed show also clears isShowingAd; otherwise every later call would return at
            // the first check.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isShowingAd = false
                preloadIfNeeded(context, isAdFree)
            }
        })
        // A shown ad cannot be shown again, so it is dropped before showing.
        appOpenAd = null
        isShowingAd = true
        ad.show(activity)
    }

    override fun suppressNextAdShow() {
        suppressNextShow = true
    }

    companion object {
        private const val AD_UNIT_ID = "APP_OPEN_AD_UNIT_ID_PLACEHOLDER"
    }
}
