package com.zenvotec.papercopy.service.ads

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

/**
 * Gathers ad consent and starts the ads SDK; isInitialized turns true once ads may be requested.
 */
interface AdsInitializer {
    val isInitialized: StateFlow<Boolean>

    fun initialize(activity: Activity)
}
