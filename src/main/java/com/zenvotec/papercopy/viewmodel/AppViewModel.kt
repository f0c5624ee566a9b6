/*
 * Holds app-wide screen state: the plan catalog, boolean settings stored in DataStore, purchase
 * and subscription status, sign-in, and ad display. Most values are StateFlows built by mapping or
 * combining flows from the injected services and DataStore, shared in viewModelScope, most of them
 * Eagerly so they hold a value before any screen collects them. Setters launch coroutines that
 * write preferences, and the matching read flows update when DataStore emits the change. Billing
 * ProductDetails are joined with myPurchases into Product models, which in turn feed the price
 * map, while myPurchases alone drives the plan name. Ads are skipped whenever isAdFree is true at
 * the moment of the call.
 */
package com.zenvotec.papercopy.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.auth.AuthResult
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.data.MyDataStore
import com.zenvotec.papercopy.data.entity.MyPurchase
import com.zenvotec.papercopy.model.PricingPhase
import com.zenvotec.papercopy.model.Product
import com.zenvotec.papercopy.service.AuthService
import com.zenvotec.papercopy.service.PaymentService
import com.zenvotec.papercopy.service.PlanCatalogService
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.service.SubscriptionService
import com.zenvotec.papercopy.service.ads.AdsInitializer
import com.zenvotec.papercopy.service.ads.InterstitialAdManager
import com.zenvotec.papercopy.utils.Plan
import com.zenvotec.papercopy.utils.Plans
import com.zenvotec.papercopy.utils.logAndReport
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class AppViewModel(
    private val context: Application,
    private val paymentService: PaymentService,
    private val subscriptionService: SubscriptionService,
    private val remoteConfigService: RemoteConfigService,
    private val authService: AuthService,
    private val interstitialAdManager: InterstitialAdManager,
    private val planCatalogService: PlanCatalogService,
    adsInitializer: AdsInitializer,
) : AndroidViewModel(context) {

    val adsInitialized = adsInitializer.isInitialized

    /**
     * Starts from the bundled Plans.allPlans so subscriptionPlans and creditPlans have a list
     * before getPlans returns; refreshPlanCatalog replaces it.
     */
    private val _planCatalog = MutableStateFlow(Plans.allPlans)
    /**
     * The stateIn initial value is only seen until the Eagerly started map emits its filter of
     * _planCatalog.
     */
    val subscriptionPlans = _planCatalog.map { plans ->
        plans.filter { it.isSubscription }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Plans.allSubscriptionPlans)
    val creditPlans = _planCatalog.map { plans ->
        plans.filter { it.isAddon }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Plans.allCreditPlans)

    init {
        // Property initializers and init blocks run in declaration order, so _planCatalog already
        // exists here; the launched coroutine touches only planCatalogService and _planCatalog.
        refreshPlanCatalog()
    }

    /**
     * Each call launches an independent coroutine, so overlapping refreshes finish in any order
     * and the last assignment wins; the Job is returned to callers.
     */
    fun refreshPlanCatalog() = viewModelScope.launch {
        _planCatalog.value = planCatalogService.getPlans()
    }

    private var uriToOpen = MutableStateFlow<Uri?>(null)

    private var _backAction = MutableStateFlow<(() -> Unit)?>(null)
    /**
     * Tracks which owner set the current back action, so another owner cannot clear it.
     */
    private var _backActionOwnerId = MutableStateFlow<String?>(null)
    val backAction: StateFlow<(() -> Unit)?> = _backAction

    /**
     * Three states: null until DataStore's first read arrives, then true when the key was never
     * written, otherwise the stored value.
     */
    val isFirstRun = MyDataStore.getDataStore(context).data
        .map { prefs -> prefs[booleanPreferencesKey("is_first_run")] ?: true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The write is asynchronous; isFirstRun changes only once DataStore emits the edited
     * preferences.
     */
    fun setFirstRun(value: Boolean) = viewModelScope.launch {
        val dataStore = MyDataStore.getDataStore(context)
        dataStore.edit { prefs ->
            prefs[booleanPreferencesKey("is_first_run")] = value
        }
    }

    /**
     * A non-null value always installs itself and takes ownership; a null value clears only when
     * there is no owner or the caller is the owner. Example: A sets an action, B passes null and
     * nothing changes, A passes null and both flows become null. An action set with a null ownerId
     * has no owner, so any caller can clear it.
     */
    fun setBackAction(ownerId: String?, value: (() -> Unit)?) {
        synchronized(ownerId ?: "") {
            // Only the current owner may clear the back action
            val ownedByOther = value == null && _backActionOwnerId.value != null && _backActionOwnerId.value != ownerId
            if (ownedByOther) {
                return
            }
            _backActionOwnerId.value = if (value == null) null else ownerId
            _backAction.value = value
        }
    }

    /**
     * Missing keys fall back to the same defaults as the stateIn initial values, so the value does
     * not flip on first read.
     */
    val autoHideActions: StateFlow<Boolean> = MyDataStore.getDataStore(context).data
        .map { prefs -> prefs[Keys.autoHideActions] ?: true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val alwaysShowLockButton: StateFlow<Boolean> = MyDataStore.getDataStore(context).data
        .map { prefs -> prefs[Keys.alwaysShowLockButton] ?: false }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val showTutorial: StateFlow<Boolean> = MyDataStore.getDataStore(context).data
        .map { prefs -> prefs[Keys.showTutorial] ?: true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun setAutoHideActions(value: Boolean) = viewModelScope.launch {
        val dataStore = MyDataStore.getDataStore(context)
        dataStore.edit { prefs -> prefs[Keys.autoHideActions] = value }
    }

    fun setAlwaysShowLockButton(value: Boolean) = viewModelScope.launch {
        val dataStore = MyDataStore.getDataStore(context)
        dataStore.edit { prefs -> prefs[Keys.alwaysShowLockButton] = value }
    }

    fun setShowTutorial(value: Boolean) = viewModelScope.launch {
        val dataStore = MyDataStore.getDataStore(context)
        dataStore.edit { prefs -> prefs[Keys.showTutorial] = value }
    }

    val allowFreeRotation: StateFlow<Boolean> = MyDataStore.getDataStore(context).data
        .map { prefs -> prefs[Keys.allowFreeRotation] ?: true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val maxBrightness: StateFlow<Boolean> = MyDataStore.getDataStore(context).data
        .map { prefs -> prefs[Keys.maxBrightness] ?: true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * null means the subscription state is not yet known.
     */
    val hasActiveSubscription = subscriptionService.hasActiveSubscription
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Unknown (null) inputs count as not ad-free. Example: purchase flag null and subscription
     * true gives true; both null gives false.
     */
    val isAdFree = combine(
        paymentService.isAdFree,
        hasActiveSubscription
    ) { isPurchasedAdFree, hasSubscription ->
            isPurchasedAdFree == true || hasSubscription == true
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Lazily starts on the first collector and then keeps running; null while no user is signed
     * in.
     */
    val loggedUser = authService.currentUserFlow
        .map { user -> user?.displayName }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    val allowExploreTabToAnyone = remoteConfigService.allowExploreTabToAnyone
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * Rebuilt whenever either the billing products or the purchases emit. pricingPhases maps each
     * subscription offer to its phases and is null for one-time products. isActive is true
     * whenever any purchase carries this product id, and isAcknowledged comes from the first such
     * purchase.
     */
    val products = combine(
        paymentService.products,
        paymentService.myPurchases
    ) { products: List<ProductDetails>, purchases: List<MyPurchase> ->
            products
                .map { product ->
                    Product(
                        productId = product.productId,
                        name = product.name,
                        description = product.description,
                        oneTimePurchasePriceAmountMicros = product.oneTimePurchaseOfferDetails?.priceAmountMicros,
                        oneTimePurchasePriceFormatted = product.oneTimePurchaseOfferDetails?.formattedPrice,
                        pricingPhases = product.subscriptionOfferDetails?.associateWith { offer ->
                            offer.pricingPhases.pricingPhaseList.map { phase ->
                                PricingPhase(
                                    formattedPrice = phase.formattedPrice,
                                    priceAmountMicros = phase.priceAmountMicros,
                                    billingPeriod = phase.billingPeriod,
                                    priceCurrencyCode = phase.priceCurrencyCode, count = phase.billingCycleCount,
                                )
                            }
                        },
                        isActive = purchases.any { purchase ->
                            purchase.product == product.productId
                        },
                        isAcknowledged = purchases.find { it.product == product.productId }?.isAcknowledged
                            ?: false,
                        basePlanId = product.subscriptionOfferDetails?.map { it.basePlanId },
                    )
                }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Not shared with stateIn, so each collector rebuilds the map on every products emission.
     * Example: product "sub" with two offers on base plan "m" yields one key "sub/m", priced by
     * the first offer's first phase.
     */
    val planPricesMap = products.map { productList ->
        val map = hashMapOf<String, String>()

        productList.forEach { product ->
            // Subscriptions are keyed "productId/basePlanId", as the plan screens read them; the
            // first offer of a base plan wins, the one purchaseProduct buys.
            product.pricingPhases?.forEach { (offer, phases) ->
                val planId = "${product.productId}/${offer.basePlanId}"
                // Takes the first pricing phase of the offer. That phase can be an introductory
                // price rather than the recurring one.
                val price = phases.firstOrNull()?.formattedPrice
                // Keeps the first offer seen for a base plan; later offers of the same base plan
                // are ignored.
                if (price != null && planId !in map) {
                    map[planId] = price
                }
            }
            // One-time products are keyed by their plain id.
            product.oneTimePurchasePriceFormatted?.let { map[product.productId] = it }
        }

        map
    }

    /**
     * Singular plan name display.
     *
     * Converts a list of myPurchases into a single plan name,
     * taken from the most recent active non-addon purchase.
     * Possible names:
     * 1. Free -> default, when no other purchases
     * 2. Ad Free
     * 3. Ad Free +
     * 4. AI Studio
     */
    val myPlanName = paymentService.myPurchases.map { purchases ->
        determinePlanName(purchases)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    /**
     * Same purchases as the service emits, exposed as a StateFlow that starts empty.
     */
    val myPurchases = paymentService.myPurchases.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        emptyList()
    )

    /**
     * Keeps active purchases whose id Plans knows and that are not add-ons, then picks the latest
     * purchaseTime. Example: active adFree at 100 and aiStudio at 200 gives AI Studio. A known
     * non-add-on plan outside the three listed ids, or no match at all, gives Free.
     */
    internal fun determinePlanName(purchases: List<MyPurchase>): String {
        val activeMainPurchases = purchases
            .filter { it.isActive }
            .mapNotNull { purchase ->
                val plan = Plans.getById(purchase.product)
                if (plan == null || plan.isAddon) {
                    null
                } else {
                    purchase
                }
            }
        val activePurchase = activeMainPurchases.maxByOrNull { it.purchaseTime }
        return activePurchase?.let { active ->
            when(active.product) {
                Plans.adFree.id -> context.getString(R.string.plan_ad_free)
                Plans.adFreePlus.id -> context.getString(R.string.plan_ad_free_plus)
                Plans.aiStudio.id -> context.getString(R.string.plan_ai_studio)
                else -> context.getString(R.string.plan_free)
            }
        } ?: context.getString(R.string.plan_free)
    }

    /**
     * Copies the current preferences, sets one key and returns the copy as the new stored data.
     */
    fun setAllowFreeRotation(value: Boolean) = viewModelScope.launch {
        val dataStore = MyDataStore.getDataStore(context)
        dataStore.updateData { prefs ->
            prefs.toMutablePreferences().also { mutablePrefs ->
                mutablePrefs[Keys.allowFreeRotation] = value
            }
        }
    }

    fun setMaxBrightness(value: Boolean) = viewModelScope.launch {
        val dataStore = MyDataStore.getDataStore(context)
        dataStore.edit { prefs -> prefs[Keys.maxBrightness] = value }
    }

    /**
     * Fire-and-forget wrapper; the UUID returned by purchaseProduct is dropped.
     */
    fun purchaseProductAsync(
        productId: String,
        basePlanId: String?,
        existingPurchaseToken: String? = null,
        activity: Activity,
    ) = viewModelScope.launch {
        purchaseProduct(
            productId,
            basePlanId,
            existingPurchaseToken = existingPurchaseToken,
            activity
        )
    }

    suspend fun purchaseProduct(
        productId: String,
        basePlanId: String?,
        existingPurchaseToken: String? = null,
        activity: Activity,
    ): UUID? {
        // Reads the current snapshot only, so a product not yet loaded or unknown makes this
        // return null without attempting a purchase.
        val selectedProduct = paymentService.products.value
            .find { it.productId == productId }

        return selectedProduct
            ?.let { pd ->
                val offerToken = pd.subscriptionOfferDetails
                    ?.find { it.basePlanId == basePlanId }
                    ?.offerToken

                paymentService.purchase(pd, activity, offerToken, existingPurchaseToken)
            }
    }

    /**
     * Opens the Play Store subscriptions page for this product id and the app's package.
     */
    fun cancelSubscription(productId: String, activity: Activity) = viewModelScope.launch {
        // Subscriptions are cancelled on the Play Store subscriptions page
        val uri = Uri.parse(
            "https://play.google.com/store/account/subscriptions?sku=$productId&package=${activity.packageName}"
        )
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun setUriToOpen(uri: Uri) {
        // Holds one pending URI; a later call replaces it.
        uriToOpen.value = uri
    }

    /**
     * Reads without clearing, so repeated calls return the same URI until it is replaced.
     */
    fun getUriToOpen() = uriToOpen.value

    /**
     * A failure is reported and the callback receives null; on success it receives the AuthResult.
     */
    fun signIn(activity: Activity, callback: (AuthResult?) -> Unit = {}) = viewModelScope.launch {
        authService.signInWithGoogle(activity).apply {
            exceptionOrNull()?.let { error ->
                error.logAndReport("AuthService")
            }
            callback(getOrNull())
        }
    }

    fun signOut() = viewModelScope.launch {
        authService.signOut()
    }

    /**
     * onComplete runs on the main thread with null on success or the error message on failure; a
     * throwable without a message also yields null.
     */
    fun restorePurchases(onComplete: (String?) -> Unit) = viewModelScope.launch {
        val result = paymentService.restorePurchases()
        result.exceptionOrNull()?.let { error ->
            error.logAndReport("AppViewModel")
        }
        // Switches to Main so onComplete can touch UI state.
        withContext(Dispatchers.Main) {
            result.onSuccess {
                onComplete(null)
            }.onFailure { error ->
                onComplete(error.message)
            }
        }
    }

    /**
     * Preference key names as stored in DataStore; renaming one leaves values saved under the old
     * name unread.
     */
    private object Keys {
        val autoHideActions = booleanPreferencesKey("auto_hide_actions")
        val alwaysShowLockButton = booleanPreferencesKey("always_show_lock_button")
        val showTutorial = booleanPreferencesKey("show_tutorial")
        val allowFreeRotation = booleanPreferencesKey("allow_free_rotation")
        val maxBrightness = booleanPreferencesKey("max_brightness")
    }

    fun showVideoAd(activity: Activity, onAdClosed: () -> Unit, onAdFailed: () -> Unit) {
        // Ad-free users skip the ad and go straight to onAdClosed, as if rewarded. isAdFree is
        // false until its sources emit.
        if (isAdFree.value) {
            onAdClosed()
            return
        }

        val adRequest = AdRequest.Builder().build()
        // Loads a fresh rewarded ad on every call; nothing is cached between calls.
        RewardedAd.load(
            activity,
            "REWARDED_AD_UNIT_ID_PLACEHOLDER",
            adRequest,
            object : RewardedAdLoadCallback() {
                // Load failures, show failures and an ad closed before its reward reach onAdFailed.
                override fun onAdFailedToLoad(adError: com.google.android.gms.ads.LoadAdError) {
                    onAdFailed()
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    // onAdClosed fires on the user's reward; a user who closes early gets onAdFailed.
                    var rewarded = false
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            if (!rewarded) onAdFailed()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            onAdFailed()
                        }
                    })
                    // Example: user watches to the reward, so onAdClosed runs and the later
                    // dismissal is silent; user closes before the reward, so only onAdFailed runs.
                    ad.show(activity) { rewarded = true; onAdClosed() }
                }
            },
        )
    }

    fun preloadAfterTraceInterstitial() {
        // Nothing is preloaded for ad-free users.
        if (isAdFree.value) {
            return
        }

        interstitialAdManager.preload(context)
    }

    fun showAfterTraceInterstitial(activity: Activity, sessionDurationMillis: Long, onComplete: () -> Unit) {
        // The ad-free check is left to the manager, which receives the current value along with
        // the session length.
        interstitialAdManager.showIfEligible(
            activity = activity,
            sessionDurationMillis = sessionDurationMillis,
            isAdFree = isAdFree.value,
            onComplete = onComplete,
        )
    }
}
