package com.zenvotec.papercopy.ui.component

import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * The AdView is built and loaded once in the factory, so a changed adUnitId after first
 * composition does not reload the ad.
 */
@Composable
fun BannerAdView(
    modifier: Modifier = Modifier,
    adUnitId: String
) {

    AndroidView(
        // on below line specifying width for our ad view.
        modifier = modifier.fillMaxWidth(),
        // specifying our factory for our view.
        factory = { context: Context ->
            // on below line specifying context for our ad view.
            val adView = AdView(context)
            // on below line specifying ad size for our ad view.

            val adSize = run {
                // A width of 0 selects the fixed size banner
                val adWidthPixels = 0

                // adWidthPixels is always 0 here, so the fixed BANNER size is always chosen and
                // the adaptive branch never runs.
                if (adWidthPixels == 0) {
                    // Use BANNER from "com.google.android.gms.ads.AdSize.BANNER"
                    // for Fixed size Banner
                    Log.d("BannerAd", "Ad size not defined, using BANNER")
                    AdSize.BANNER
                } else {
                    // An adaptive size needs a positive width in pixels, which is why 0 is kept as
                    // the signal for the fixed banner.
                    AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, adWidthPixels)
                }
            }

            adView.setAdSize(adSize)
            // on below line specifying ad unit id
            // for our ad view.
            adView.adUnitId = adUnitId
            // on below line we are calling load ad to load our ad.
            adView.loadAd(AdRequest.Builder().build())
            // on below line we are returning our ad view.
            adView
        })
}
