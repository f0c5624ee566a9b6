// Stand-in for the AdMob SDK's native ad loader: each requested ad loads at once as a placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        // Unlike the SDK, which fetches ads, each requested ad arrives as a blank placeholder,
        // ignoring the request.
        for (int i = 0; i < maxNumberOfAds; i++) {
            PlaceholderAd.post(() -> { if (listener != null) listener.onNativeAdLoaded(new NativeAd()); });
        }
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(listener); }
    }
}
