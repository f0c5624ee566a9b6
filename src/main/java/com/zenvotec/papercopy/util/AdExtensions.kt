/*
 * Adds an anchored adaptive banner to a FrameLayout and loads it, sizing the banner from the
 * container's width converted to density-independent pixels.
 */
package com.zenvotec.papercopy.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

fun ViewGroup.discoverAdSize(): AdSize {
    val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)

    val density = outMetrics.density

    var adWidthPixels = width.toFloat()
    // Width is 0 before the container has been laid out, so the full display width is used
    // instead.
    if (adWidthPixels == 0f) {
        adWidthPixels = outMetrics.widthPixels.toFloat()
    }

    // Truncates to whole dp: 1080 px at density 2.75 gives 392.7, so 392.
    val adWidth = (adWidthPixels / density).toInt()
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
}

fun FrameLayout.initAd(unitId: String) {
    val adView = AdView(context)
    addView(adView)
    adView.adUnitId = unitId
    adView.adSize = discoverAdSize()

    val adRequest = AdRequest.Builder().build()
    adView.loadAd(adRequest)
}
