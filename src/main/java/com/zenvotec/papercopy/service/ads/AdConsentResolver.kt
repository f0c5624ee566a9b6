package com.zenvotec.papercopy.service.ads

/**
 * Resolves the IAB TCF values into a single consent flag for the mediated ad networks.
 */
object AdConsentResolver {

    /**
     * GDPR not applying (0) means consent; when it applies (1) purpose 1 (store and access
     * information on a device) must be consented. Nothing recorded yet (null) means no consent.
     */
    fun hasConsent(gdprApplies: Int?, purposeConsents: String?): Boolean = when (gdprApplies) {
        0 -> true
        1 -> purposeConsents?.firstOrNull() == '1'
        else -> false
    }
}
