// Stand-in for the AdMob SDK's banner view: loadAd shows the placeholder box ("Ad").
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void loadAd(AdRequest adRequest) {
        // Unlike the SDK, no ad is fetched; a placeholder box fills the banner at once.
        removeAllViews();
        int height = (int) ((adSize != null ? adSize.getHeight() : 50) * getResources().getDisplayMetrics().density);
        addView(PlaceholderAd.view(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
