/*
 * Reads the stored IAB TCF values from the app's default shared preferences, reduces them to one
 * yes/no answer with AdConsentResolver.hasConsent, passes it to AppLovin, and logs the result as a
 * Crashlytics breadcrumb.
 */
package com.zenvotec.papercopy.service.ads

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import com.zenvotec.papercopy.utils.CrashlyticsLogger

/**
 * Reads IAB TCF consent values from the app's default shared preferences and
 * forwards the resolved consent to AppLovin via AppLovinPrivacySettings.
 */
class TcfAdNetworkConsentForwarder : AdNetworkConsentForwarder {

    override fun forwardConsent(context: Context) {
        val prefs = context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE,
        )
        // An absent key becomes null, not 0, so the resolver receives "never stored" as a
        // different input from a stored 0.
        val gdprApplies = if (prefs.contains(KEY_GDPR_APPLIES)) {
            prefs.getInt(KEY_GDPR_APPLIES, 0)
        } else {
            null
        }
        // Null when no purpose-consent string has been stored.
        val purposeConsents = prefs.getString(KEY_PURPOSE_CONSENTS, null)

        val hasConsent = AdConsentResolver.hasConsent(gdprApplies, purposeConsents)
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, context)
        CrashlyticsLogger.breadcrumb("AdNetworkConsentForwarder.forwarded")
            .setKey("hasConsent", hasConsent)
    }

    companion object {
        private const val KEY_GDPR_APPLIES = "IABTCF_gdprApplies"
        private const val KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    }
}
