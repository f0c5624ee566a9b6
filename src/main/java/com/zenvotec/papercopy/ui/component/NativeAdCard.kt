package com.zenvotec.papercopy.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zenvotec.papercopy.R

/**
 * Shows a native ad in the gallery layout; the views are bound again whenever the ad changes.
 */
@Composable
fun NativeAdCard(nativeAd: NativeAd, modifier: Modifier = Modifier) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val root = LayoutInflater.from(context).inflate(R.layout.native_ad_gallery, null)
            // The ad assets must sit inside a NativeAdView; a plain layout root is wrapped in one.
            (root as? NativeAdView ?: NativeAdView(context).apply { addView(root) }).apply {
                headlineView = findViewById(R.id.ad_headline)
                bodyView = findViewById(R.id.ad_body)
                iconView = findViewById(R.id.ad_app_icon)
                callToActionView = findViewById(R.id.ad_call_to_action)
                advertiserView = findViewById(R.id.ad_advertiser)
                // The ad_media slot of the layout is a plain frame, so the media view goes inside it.
                mediaView = MediaView(context).also {
                    findViewById<FrameLayout>(R.id.ad_media)?.addView(
                        it,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    )
                }
            }
        },
        update = { adView ->
            (adView.headlineView as? TextView)?.text = nativeAd.headline
            (adView.bodyView as? TextView)?.bindOptional(nativeAd.body)
            (adView.callToActionView as? TextView)?.bindOptional(nativeAd.callToAction)
            (adView.advertiserView as? TextView)?.bindOptional(nativeAd.advertiser)
            (adView.iconView as? ImageView)?.let { icon ->
                val drawable = nativeAd.icon?.drawable
                icon.setImageDrawable(drawable)
                icon.visibility = if (drawable == null) View.GONE else View.VISIBLE
            }
            adView.setNativeAd(nativeAd)
        }
    )
}

private fun TextView.bindOptional(value: String?) {
    text = value
    visibility = if (value == null) View.GONE else View.VISIBLE
}
