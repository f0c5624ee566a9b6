/*
 * Runs consent gathering first. Once it finishes, it forwards the result to the mediated networks
 * and starts MobileAds only if ads may be requested; isInitialized turns true after that start.
 */
package com.zenvotec.papercopy.service.ads

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.zenvotec.papercopy.core.GoogleMobileAdsConsentManager
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Gathers consent, forwards it to the mediated networks and starts the Mobile Ads SDK once.
 */
class AdMobAdsInitializer(
    private val consentManager: GoogleMobileAdsConsentManager,
    private val consentForwarder: AdNetworkConsentForwarder,
) : AdsInitializer {

    private val _isInitialized = MutableStateFlow(false)
    override val isInitialized: StateFlow<Boolean> = _isInitialized

    private val isMobileAdsStarted = AtomicBoolean(false)

    override fun initialize(activity: Activity) {
        // This callback runs whether gathering succeeded or failed, so forwarding happens even
        // when ads stay off.
        consentManager.gatherConsent(activity) {
            consentForwarder.forwardConsent(activity.applicationContext)
            if (consentManager.canRequestAds) {
                initializeMobileAds(activity)
            }
        }
    }

    private fun initializeMobileAds(activity: Activity) {
        // getAndSet lets only the first qualifying call start the SDK, even when initialize runs
        // again on a later activity.
        if (isMobileAdsStarted.getAndSet(true)) return
        MobileAds.initialize(activity.applicationContext)
        CrashlyticsLogger.breadcrumb("AdMobAdsInitializer.initialized")
        _isInitialized.value = true
    }
}
