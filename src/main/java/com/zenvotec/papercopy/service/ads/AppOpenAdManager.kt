package com.zenvotec.papercopy.service.ads

import android.app.Activity
import android.content.Context

/**
 * Both ad calls take isAdFree so the manager can skip loading or showing for paying users.
 */
interface AppOpenAdManager {
    /** Eager-load an app-open ad if one is needed. */
    fun preloadIfNeeded(context: Context, isAdFree: Boolean)

    /** Show the loaded ad if one is available. */
    fun showAdIfAvailable(activity: Activity, isAdFree: Boolean)

    /** Suppress the next show attempt. */
    fun suppressNextAdShow()
}
