package com.zenvotec.papercopy.service.ads

import android.content.Context

/**
 * Passes the consent gathered for AdMob on to the mediated ad networks.
 */
interface AdNetworkConsentForwarder {
    fun forwardConsent(context: Context)
}
