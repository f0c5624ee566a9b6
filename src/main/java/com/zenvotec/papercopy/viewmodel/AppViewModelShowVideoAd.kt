/*
 * Shows a rewarded ad as soon as it loads and reports the outcome through callbacks.
 */
package com.zenvotec.papercopy.viewmodel

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AppViewModelShowVideoAd(
    private val activity: Activity,
    private val onAdClosed: () -> Unit,
    private val onAdFailed: () -> Unit
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        // The show lambda is the reward listener, so onAdClosed fires when a reward is earned.
        ad.show(activity) {
            onAdClosed()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        return onAdFailed()
    }
}
