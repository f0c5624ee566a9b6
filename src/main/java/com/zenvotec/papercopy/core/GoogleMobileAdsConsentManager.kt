package com.zenvotec.papercopy.core

import android.app.Activity
import android.content.Context

/**
 * The app's consent wrapper for Google Mobile Ads. No consent form is shown here: gathering
 * consent completes at once and, once it has, ads may be requested.
 */
class GoogleMobileAdsConsentManager private constructor() {

    @Volatile
    private var consentObtained = false

    val canRequestAds: Boolean
        get() = consentObtained

    fun gatherConsent(activity: Activity, onConsentGatheringComplete: () -> Unit) {
        consentObtained = true
        onConsentGatheringComplete()
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager().also { instance = it }
            }
    }
}
