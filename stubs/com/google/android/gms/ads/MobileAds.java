// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry serves: no network, only the
// members the app calls. Ads "load" at once as plain placeholders.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
