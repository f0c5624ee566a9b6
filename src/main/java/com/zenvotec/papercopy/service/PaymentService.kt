/*
 * Wraps the Play Billing client for the app. It connects, loads subscription and one-time product
 * details into a StateFlow, launches purchase flows, and turns each reported or queried purchase
 * into MyPurchase rows in the repository. Purchases arrive through the client's update listener or
 * through checkPurchases, checkSubs and restorePurchases, and every path ends in handlePurchase.
 * handlePurchase stores account identifiers, saves one row per product, marks earlier rows for the
 * same product obsolete and hands unacknowledged tokens to a background worker. restorePurchases
 * and the product load refuse to run until initialize has connected the client; a successful setup
 * triggers the product load.
 */
package com.zenvotec.papercopy.service

import android.app.Activity
import android.app.Application
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenvotec.papercopy.data.MyDataStore
import com.zenvotec.papercopy.data.entity.MyPurchase
import com.zenvotec.papercopy.data.repository.MyPurchaseRepository
import com.zenvotec.papercopy.utils.Plans
import com.zenvotec.papercopy.worker.AcknowledgePurchaseWorker
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * scope runs the per-purchase handling, the five-second setup retry and the worker enqueue, so
 * cancelling it stops all three.
 */
class PaymentService(
    internal val context: Application,
    private val myPurchaseRepository: MyPurchaseRepository,
    private val authService: AuthService,
    private val scope: CoroutineScope
) {

    internal val tag = "PaymentService"
    /**
     * Holds details from both product queries; it is cleared before each load, and then each
     * response appends to it.
     */
    private val mProducts = MutableStateFlow<List<ProductDetails>>(emptyList())
    /**
     * Null until the first setup or product-details result arrives. It becomes true when setup
     * does not return OK or a product query reports BILLING_UNAVAILABLE, and false when setup
     * succeeds or a query returns products.
     */
    private val mBillingUnavailable = MutableStateFlow<Boolean?>(null)
    /**
     * Starts as a random UUID so ackPurchase has a value before any purchase flow has run;
     * purchase replaces it on each launch.
     */
    private val mLastAckWorkUid = MutableStateFlow(UUID.randomUUID())

    /**
     * Called by the client when purchases change. On OK, each purchase is handled in its own
     * coroutine, so the handling of several purchases can interleave. Any other code, such as a
     * user cancel, stores nothing.
     */
    private val purchaseUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.d(tag, "Purchases updated: ${billingResult.responseCode}: ${billingResult.debugMessage}")
        // Crashlytics custom keys keep only the latest value, so these describe the most recent
        // update.
        FirebaseCrashlytics.getInstance().setCustomKey("billingResult_responseCode", billingResult.responseCode)
        FirebaseCrashlytics.getInstance().setCustomKey("billingResult_debugMessage", billingResult.debugMessage)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null purchase list with OK does nothing.
            purchases?.forEach { purchase ->
                Log.d(tag, "Purchase: ${purchase.purchaseState}, ${purchase.purchaseToken}")
                scope.launch {
                    handlePurchase(purchase)
                }
            }
        } else {
            FirebaseCrashlytics.getInstance().log("Purchase failed: ${billingResult.debugMessage}")
        }
    }

    /**
     * Reconnection is driven from here. A disconnect restarts the connection at once, and setup
     * failures with the listed codes retry after five seconds. Any other failure leaves the client
     * disconnected until initialize is called again.
     */
    private val clientStateListener = object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            Log.d(tag, "Billing service disconnected")
            FirebaseCrashlytics.getInstance().log("Billing service disconnected")
            initialize()
        }

        override fun onBillingSetupFinished(result: BillingResult) {
            Log.d(tag, "Billing setup finished: ${result.responseCode}: ${result.debugMessage}")
            FirebaseCrashlytics.getInstance().setCustomKey("billingSetup_responseCode", result.responseCode)
            FirebaseCrashlytics.getInstance().setCustomKey("billingSetup_debugMessage", result.debugMessage)
            // Any non-OK setup, including the retryable codes, marks billing unavailable until a
            // later setup or product query changes it.
            mBillingUnavailable.value =
                result.responseCode != BillingClient.BillingResponseCode.OK
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Product details are queried only after setup succeeds, so loading starts here.
                loadAvailableInAppProducts()
            }
            if (result.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                FirebaseCrashlytics.getInstance().log("Billing is unavailable")
            }
            // Retry logic for codes that might be temporary
            if (result.responseCode in listOf(
                    -3, // SERVICE_TIMEOUT
                    -1, // SERVICE_DISCONNECTED
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                    12  // NETWORK_ERROR
                )
            ) {
                Log.w(tag, "Billing setup failed with retryable code: ${result.responseCode}. Retrying in 5 seconds.")
                FirebaseCrashlytics.getInstance().log("Billing setup failed with retryable code: ${result.responseCode}. Retrying in 5 seconds.")
                // Example: a SERVICE_UNAVAILABLE setup result sets billingUnavailable to true,
                // waits 5000 ms in scope, then calls initialize. That starts a new connection, and
                // the result comes back to this listener.
                scope.launch {
                    delay(5000)
                    initialize()
                }
            }
        }
    }

    /**
     * Shared by the subscription query and the one-time query, so it runs twice per load, in
     * whichever order the responses arrive.
     */
    private val productDetailsResponseListener = ProductDetailsResponseListener { billingResult, productDetailsList ->
        Log.d(tag, "Product details: ${billingResult.responseCode}: ${billingResult.debugMessage}")
        FirebaseCrashlytics.getInstance().setCustomKey("productDetails_responseCode", billingResult.responseCode)
        FirebaseCrashlytics.getInstance().setCustomKey("productDetails_debugMessage", billingResult.debugMessage)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK response with no products leaves the flag as it was instead of clearing
                // it.
                if (productDetailsList.isNotEmpty()) {
                    mBillingUnavailable.value = false
                }
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                mBillingUnavailable.value = true
                FirebaseCrashlytics.getInstance().log("Billing unavailable on product details query")
            }
            else -> {
                FirebaseCrashlytics.getInstance().log("Failed to query product details: ${billingResult.debugMessage}")
            }
        }
        // Appends rather than replaces, so the products from both queries end up in one list. It
        // appends even when the response code is not OK.
        mProducts.value += productDetailsList
        productDetailsList.forEach { productDetails ->
            if (productDetails.productType == BillingClient.ProductType.INAPP) {
                val title = productDetails.title
                val description = productDetails.description
                val formattedPrice = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                Log.d(tag, "In-App Product: $title, $description, $formattedPrice")
            }
            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                val title = productDetails.title
                val description = productDetails.description
                // Logs the first pricing phase of the first offer, which may be a trial or
                // introductory phase rather than the base price.
                val formattedPrice = productDetails.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.firstOrNull()
                    ?.formattedPrice

                Log.d(tag, "Subscription: $title, $description, $formattedPrice")
            }
        }
    }

    /**
     * Pending purchases are enabled for one-time products and prepaid plans. handlePurchase can
     * therefore receive non-PURCHASED states, which it skips.
     */
    internal val billingClient: BillingClient =
        BillingClient.newBuilder(context)
            .setListener(purchaseUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build()
            )
            .build()

    val products: StateFlow<List<ProductDetails>> = mProducts

    /**
     * Derived only from the repository count: 1 or more gives true, 0 gives false. Product,
     * obsolete flag and expiry are not checked here.
     */
    val isAdFree = myPurchaseRepository.getCount().map { it > 0 }

    val myPurchases = myPurchaseRepository.getAll()

    val billingUnavailable: StateFlow<Boolean?> = mBillingUnavailable

    val lastAckWorkUid: StateFlow<UUID> = mLastAckWorkUid

    /**
     * Sends one subscription query and one query for the five one-time products from Plans. Both
     * queries report to productDetailsResponseListener.
     */
    private fun loadAvailableInAppProducts() {
        if (!billingClient.isReady) {
            Log.e(tag, "BillingClient is not ready. Cannot query products.")
            FirebaseCrashlytics.getInstance().log("BillingClient is not ready. Cannot query products.")
            return
        }

        Log.d(tag, "Loading available in-app and subs products")

        val subParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .setProductId(Plans.aiStudio.id)
                        .build()
                )
            )
            .build()

        val inAppParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(Plans.adFreePlus.id)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(Plans.add.id)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(Plans.add30.id)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(Plans.add100.id)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(Plans.add500.id)
                        .build()
                )
            )
            .build()

        // Cleared before querying, so a reload after a reconnect does not duplicate the entries
        // that the listener appends.
        mProducts.value = emptyList()
        billingClient.queryProductDetailsAsync(subParams, productDetailsResponseListener)
        billingClient.queryProductDetailsAsync(inAppParams, productDetailsResponseListener)
    }

    /**
     * Each call starts a connection with the shared state listener. That listener also calls
     * initialize on a disconnect and on retryable setup codes.
     */
    fun initialize() {
        Log.d(tag, "Initializing Google payment")
        billingClient.startConnection(clientStateListener)
    }

    /**
     * Identifiers are stored before the state check, so pending purchases also update them.
     */
    internal suspend fun handlePurchase(purchase: Purchase) {
        FirebaseCrashlytics.getInstance().setCustomKey("purchase_state", purchase.purchaseState)
        FirebaseCrashlytics.getInstance().setCustomKey("purchase_token", purchase.purchaseToken)

        // Check and update IDs from purchase data
        val accountIdentifiers = purchase.accountIdentifiers
        if (accountIdentifiers != null) {
            val obfuscatedAccountId = accountIdentifiers.obfuscatedAccountId
            // Null or blank values are skipped, so a stored identifier is never replaced by an
            // empty one.
            if (!obfuscatedAccountId.isNullOrBlank()) {
                with(MyDataStore) { context.updateAccountId(obfuscatedAccountId) }
            }

            val obfuscatedProfileId = accountIdentifiers.obfuscatedProfileId
            if (!obfuscatedProfileId.isNullOrBlank()) {
                with(MyDataStore) { context.updateProfileId(obfuscatedProfileId) }
            }
        }

        // Only PURCHASED purchases are saved. Other states return here and are stored only when
        // the listener or a later query reports them as purchased.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Log.d(tag, "Purchase state: ${purchase.purchaseState}")
            FirebaseCrashlytics.getInstance().log("Purchase state not purchased: ${purchase.purchaseState}")
            return
        }

        // One Purchase can cover several products, so one row is built per product, and all rows
        // share the token. Each row starts with SUBSCRIPTION_STATE_PENDING status, a null basePlan
        // and the current user id.
        val purchases = purchase.products.map { product ->
            MyPurchase(
                purchaseToken = purchase.purchaseToken,
                orderId = purchase.orderId,
                packageName = purchase.packageName,
                purchaseTime = purchase.purchaseTime,
                product = product,
                basePlan = null,
                acknowledged = purchase.isAcknowledged,
                isSubscription = isSubscription(product),
                autoRenewing = purchase.isAutoRenewing,
                userId = authService.getUserId(),
                expireAt = resolveExpireAt(product, purchase.purchaseTime),
                status = "SUBSCRIPTION_STATE_PENDING"
            )
        }
        // Before each new row is saved, stored rows for the same product with a different token
        // are marked obsolete. The first emission of the repository flow is used. Example: a
        // product stored under token A that now arrives under token B gets its A row saved as
        // obsolete, and then B is saved.
        purchases.forEach {
            val oldPurchases = myPurchaseRepository
                .getSubscriptionsByProduct(it.product)
                .firstOrNull()

            oldPurchases?.filterNot { old ->
                old.purchaseToken == it.purchaseToken
            }?.forEach { old ->
                Log.d(tag, "Removing old purchase for product: ${old.product}")
                old.obsolete = true
                myPurchaseRepository.save(old)
            }
            myPurchaseRepository.save(it)
        }

        // Already acknowledged purchases skip the worker. Acknowledgement is queued through the
        // worker instead of calling acknowledgePurchase here.
        if (!purchase.isAcknowledged) {
            ackPurchase(purchase.purchaseToken)
        }
    }

    /**
     * Only launches the flow and returns. The outcome arrives later in purchaseUpdatedListener,
     * which leads to handlePurchase.
     */
    suspend fun purchase(
        product: ProductDetails,
        activity: Activity,
        offerToken: String? = null,
        oldPurchaseToken: String? = null
    ): UUID {
        Log.d(tag, "Subscribing to product: ${product.title}")
        FirebaseCrashlytics.getInstance().log("Attempting to purchase ${product.productId}")

        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
        
        // Without an offerToken, the params carry only the product details.
        offerToken?.let { productDetailsParamsBuilder.setOfferToken(it) }
        val productDetailsParams = productDetailsParamsBuilder.build()
        
        // The account and profile ids are created if absent. The client returns them in
        // purchase.accountIdentifiers, and handlePurchase writes them back to MyDataStore.
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .setObfuscatedAccountId(with(MyDataStore) { context.getOrGenerateAccountId() })
            .setObfuscatedProfileId(with(MyDataStore) { context.getOrGenerateProfileId() })

        // With an old token, the flow replaces that subscription using the CHARGE_FULL_PRICE
        // replacement mode.
        oldPurchaseToken?.let { token ->
            Log.d(tag, "Using old purchase token: $token")
            FirebaseCrashlytics.getInstance().log("Using old purchase token for update")
            val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(token)
                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                .build()
            billingFlowParamsBuilder.setSubscriptionUpdateParams(updateParams)
        }

        // Set before the flow launches, so the id is in place by the time the listener handles the
        // result and ackPurchase reads it.
        val uuid = UUID.randomUUID()
        mLastAckWorkUid.value = uuid
        billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build())

        return uuid
    }

    /**
     * Returns at once, and the enqueue runs in scope. It reads lastAckWorkUid when the coroutine
     * runs, so several purchases handled after one launch get the same id.
     */
    private fun ackPurchase(purchaseToken: String): Job =
        scope.launch {
            FirebaseCrashlytics.getInstance().log("Enqueuing acknowledge purchase worker for token: $purchaseToken")
            AcknowledgePurchaseWorker.enqueue(
                context,
                purchaseToken,
                lastAckWorkUid.value
            )
        }

    /**
     * Uses the suspending billing extension and returns true only when the response code is OK.
     * Any other code is logged and gives false.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): Boolean {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        Log.d(tag, "Acknowledge purchase result: ${result.responseCode}: ${result.debugMessage}")
        FirebaseCrashlytics.getInstance().setCustomKey("ack_responseCode", result.responseCode)
        FirebaseCrashlytics.getInstance().setCustomKey("ack_debugMessage", result.debugMessage)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            FirebaseCrashlytics.getInstance().log("Failed to acknowledge purchase: ${result.debugMessage}")
        }
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Queries one-time purchases only and has no readiness check. A non-OK result is logged and
     * nothing is handled.
     */
    suspend fun checkPurchases() {
        Log.d(tag, "Checking purchases")
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        val result = billingClient.queryPurchasesAsync(queryPurchasesParams)
        FirebaseCrashlytics.getInstance().setCustomKey("checkPurchases_responseCode", result.billingResult.responseCode)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            FirebaseCrashlytics.getInstance().log("Failed to check purchases: ${result.billingResult.debugMessage}")
            return
        }

        result.purchasesList.forEach { purchase ->
            handlePurchase(purchase)
        }
    }

    /**
     * Same flow as checkPurchases, but for subscriptions.
     */
    suspend fun checkSubs() {
        Log.d(tag, "Checking subs")
        val queryPurchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        val result = billingClient.queryPurchasesAsync(queryPurchaseParams)
        FirebaseCrashlytics.getInstance().setCustomKey("checkSubs_responseCode", result.billingResult.responseCode)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            FirebaseCrashlytics.getInstance().log("Failed to check subs: ${result.billingResult.debugMessage}")
            return
        }

        result.purchasesList.forEach { purchase ->
            handlePurchase(purchase)
        }
    }

    private fun isSubscription(product: String): Boolean {
        // Products unknown to Plans count as not subscriptions.
        return Plans.getById(product)?.isSubscription == true
    }

    /**
     * Adds tokensExpireMonths as calendar months in the device's zone, so month ends clamp. For
     * example, a purchase on 31 January with 1 month expires on 28 or 29 February at the same
     * local time. Returns null when the plan is unknown or has no month count.
     */
    private fun resolveExpireAt(product: String, purchaseTime: Long): Long? {
        val months = Plans.getById(product)?.tokensExpireMonths?.toInt()
        return months?.let {
            val purchaseDate = Instant.ofEpochMilli(purchaseTime)
                .atZone(ZoneId.systemDefault())
            purchaseDate.plusMonths(it.toLong()).toInstant().toEpochMilli()
        }
    }

    suspend fun restorePurchases(): Result<Unit> {
        // runCatching turns the not-ready exception, and anything thrown by handlePurchase, into a
        // failed Result. A failed query for one type is only logged and the other type still runs.
        // The result can therefore be success even when nothing was restored.
        return runCatching {
            if (!billingClient.isReady) {
                Log.e(tag, "BillingClient is not ready. Cannot restore purchases.")
                FirebaseCrashlytics.getInstance().log("BillingClient is not ready. Cannot restore purchases.")
                // Thrown only to end the runCatching block early with this message as a failed
                // Result.
                throw Exception("Unable to connect to billing service")
            }

            Log.d(tag, "Restoring purchases")
            // Refresh in-app purchases
            val queryInAppPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val inAppPurchases = billingClient.queryPurchasesAsync(queryInAppPurchasesParams)
            if (inAppPurchases.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                FirebaseCrashlytics.getInstance().log("Failed to restore in-app purchases: ${inAppPurchases.billingResult.debugMessage}")
            } else {
                // Handled one at a time in order, unlike the listener, which launches a coroutine
                // per purchase.
                inAppPurchases.purchasesList.forEach { purchase ->
                    handlePurchase(purchase)
                }
            }

            // Refresh subscriptions
            val queryInSubsPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            
            val subsPurchases = billingClient.queryPurchasesAsync(queryInSubsPurchasesParams)
            if (subsPurchases.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                FirebaseCrashlytics.getInstance().log("Failed to restore subscriptions: ${subsPurchases.billingResult.debugMessage}")
            } else {
                subsPurchases.purchasesList.forEach { purchase ->
                    handlePurchase(purchase)
                }
            }
        }
    }
}
