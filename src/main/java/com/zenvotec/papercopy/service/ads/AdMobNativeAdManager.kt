/*
 * Keeps the loaded native ads in a state flow: preload issues one AdLoader request, each ad it
 * returns is appended to nativeAds as it arrives, and destroy releases every held ad and drops the
 * loader so a later preload can request a new batch.
 */
package com.zenvotec.papercopy.service.ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Loads one batch of native ads for the gallery grid; nothing is loaded for ad-free users.
 */
class AdMobNativeAdManager : NativeAdManager {

    private val _nativeAds = MutableStateFlow<List<NativeAd>>(emptyList())
    override val nativeAds: StateFlow<List<NativeAd>> = _nativeAds

    private var adLoader: AdLoader? = null

    override fun preload(context: Context, isAdFree: Boolean) {
        // A non-null loader marks a request as already made, so repeat calls add no ads until
        // destroy runs.
        if (isAdFree || adLoader != null) return
        adLoader = AdLoader.Builder(context, AD_UNIT_ID)
            .forNativeAd { ad -> _nativeAds.update { it + ad } }
            .build()
            .also { it.loadAds(AdRequest.Builder().build(), AD_COUNT) }
    }

    override fun destroy() {
        _nativeAds.value.forEach { it.destroy() }
        _nativeAds.value = emptyList()
        adLoader = null
    }

    companion object {
        private const val AD_UNIT_ID = "NATIVE_AD_UNIT_ID_PLACEHOLDER"
        private const val AD_COUNT = 3
    }
}
