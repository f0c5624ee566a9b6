package com.zenvotec.papercopy.core

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.zenvotec.papercopy.utils.CrashlyticsLogger

/**
 * The app's consent wrapper for Google Mobile Ads, driving the User Messaging Platform: it updates the
 * consent information, then loads and shows the consent form where one is required.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {

    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** [onConsentGatheringComplete] runs once gathering ends, with or without an error. */
    fun gatherConsent(activity: Activity, onConsentGatheringComplete: () -> Unit) {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    formError?.let { CrashlyticsLogger.breadcrumb("Consent form: ${it.message}") }
                    onConsentGatheringComplete()
                }
            },
            { formError ->
                CrashlyticsLogger.breadcrumb("Consent info update: ${formError.message}")
                onConsentGatheringComplete()
            }
        )
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context.applicationContext).also { instance = it }
            }
    }
}
