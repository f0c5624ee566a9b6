package com.zenvotec.papercopy.service.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zenvotec.papercopy.service.PaymentService
import com.zenvotec.papercopy.service.SubscriptionService
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * App-open ad lifecycle controller. Preloads an app-open ad once ads are
 * initialized and shows it when the process returns to the foreground.
 * Implements both lifecycle observers so it can watch process
 * foreground/background transitions and the Activity lifecycle to keep a
 * `currentActivity` reference to show from.
 */
class AppOpenAdController(
    private val application: Application,
    private val appOpenAdManager: AppOpenAdManager,
    private val adsInitializer: AdsInitializer,
    private val paymentService: PaymentService,
    private val subscriptionService: SubscriptionService,
    private val applicationScope: CoroutineScope,
) : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Written from main-thread activity callbacks and read in onStart; volatile so a read on
     * another thread sees the latest activity.
     */
    @Volatile
    private var currentActivity: Activity? = null

    /**
     * Only touched from process lifecycle callbacks on the main thread, so no volatile is needed.
     */
    private var isFirstForeground = true

    /**
     * Written by the collector on applicationScope's dispatcher and read on the main thread when
     * preloading or showing.
     */
    @Volatile
    private var isAdFree = false

    /**
     * Callbacks are registered before any activity of this process is tracked; an activity started
     * before construction is not seen until its next start or resume.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        observeAdFreeState()
        preloadWhenAdsInitialized()
        CrashlyticsLogger.breadcrumb("AppOpenAdController.init")
    }

    /**
     * Ad-free if either source says so: a lifetime purchase or an active subscription. Until both
     * flows emit, isAdFree stays false.
     */
    private fun observeAdFreeState() {
        applicationScope.launch {
            paymentService.isAdFree
                .combine(subscriptionService.hasActiveSubscription) { lifetime, modeled ->
                    lifetime || modeled
                }
                .collect { isAdFree = it }
        }
    }

    /**
     * Preloads on every true emission of isInitialized; preloadIfNeeded decides whether a load is
     * actually needed.
     */
    private fun preloadWhenAdsInitialized() {
        applicationScope.launch(Dispatchers.Main.immediate) {
            adsInitializer.isInitialized.collect { initialized ->
                if (initialized) appOpenAdManager.preloadIfNeeded(application, isAdFree)
            }
        }
    }

    /**
     * With no tracked activity the foreground is ignored entirely, and isFirstForeground stays
     * true for the next one.
     */
    override fun onStart(owner: LifecycleOwner) {
        val activity = currentActivity ?: return
        if (isFirstForeground) {
            isFirstForeground = false
            // The first foreground only preloads; later foregrounds show the ad.
            if (adsInitializer.isInitialized.value) {
                appOpenAdManager.preloadIfNeeded(activity.applicationContext, isAdFree)
            }
        } else {
            if (adsInitializer.isInitialized.value) {
                appOpenAdManager.showAdIfAvailable(activity, isAdFree)
            }
        }
    }

    // ActivityLifecycleCallbacks — track current visible activity so we can
    // pass it to show() when ProcessLifecycle reports foreground.
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) { currentActivity = activity }
    override fun onActivityResumed(activity: Activity) { currentActivity = activity }
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    /**
     * Clears only if the destroyed activity is the tracked one, so a later activity already set is
     * kept.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }
}
