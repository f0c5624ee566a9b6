// Stand-in for the AdMob SDK's native ad: a placeholder whose texts read "Ad"; no icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public String getHeadline() { return "Ad"; }
    public String getBody() { return "Ad"; }
    public String getCallToAction() { return "Open"; }
    public String getAdvertiser() { return null; }
    public Image getIcon() { return null; }
    public void destroy() {}

    /** Stand-in for the SDK's native ad image. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Stand-in for the SDK's native ad loaded listener. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
