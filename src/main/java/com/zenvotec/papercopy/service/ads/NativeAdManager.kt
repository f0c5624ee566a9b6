package com.zenvotec.papercopy.service.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.StateFlow

/**
 * Observers should collect nativeAds rather than cache one list, since the loaded set can change.
 */
interface NativeAdManager {
    /** Eager-load native ads, taking [isAdFree] into account. */
    fun preload(context: Context, isAdFree: Boolean)

    /** Currently loaded native ads. */
    val nativeAds: StateFlow<List<NativeAd>>

    /** Release resources. */
    fun destroy()
}
