/*
 * Builds a three-step payment flow in Compose: plan selection, overview and confirmation. A
 * stateful wrapper reads prices, plans, owned purchases, the login state and user details from two
 * view models, starts purchases and watches the resulting WorkManager job. It then passes plain
 * values and callbacks to a stateless overload. That overload drives a vertical pager of three
 * pages with a stepper that mirrors the current page. The overview page holds a two-page
 * horizontal pager that shows a login screen before buying when nobody is signed in. Purchase
 * progress comes back down as a spinner flag and a three-state success value, which the
 * confirmation page renders.
 */
package com.zenvotec.papercopy.ui.screen.payment

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.work.WorkInfo
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.auth.AuthResult
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.data.entity.MyPurchase
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.model.PurchaseDetails
import com.zenvotec.papercopy.ui.screen.FrameWithHeader
import com.zenvotec.papercopy.ui.screen.auth.LoginScreen
import com.zenvotec.papercopy.ui.screen.payment.component.SegmentedSwitch
import com.zenvotec.papercopy.ui.screen.payment.component.Stepper
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview
import com.zenvotec.papercopy.utils.Plan
import com.zenvotec.papercopy.utils.PlanOffer
import com.zenvotec.papercopy.utils.Plans
import com.zenvotec.papercopy.utils.workManager
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.StudioViewModel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Payments screen
 *
 * @param appViewModel
 * @param studioViewModel
 * @param onBack
 * @param onDone
 */
@Composable
fun PaymentsScreen2(
    appViewModel: AppViewModel,
    studioViewModel: StudioViewModel,
    onBack: () -> Unit,
    onDone: () -> Unit
) {
    // May be null. Both onLogin and onPurchase check it and do nothing at all when there is no
    // activity, so a purchase then never starts and no spinner appears.
    val activity = LocalActivity.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Starts as an empty map, so until prices arrive every lookup returns null and the ad-free
    // card shows its not-available text with a disabled button.
    val planPrices by appViewModel.planPricesMap.collectAsState(initial = emptyMap())
    val ownedProducts by appViewModel.myPurchases.collectAsState()
    val loggedIn by appViewModel.loggedUser.collectAsState()

    val details by studioViewModel.userDetails.collectAsState()

    // Reading .value during composition still subscribes this composable, so a new plan list
    // triggers recomposition just as the delegated properties above do.
    val subscriptionPlans = appViewModel.subscriptionPlans.collectAsState().value
    val creditPlans = appViewModel.creditPlans.collectAsState().value
    // Set to true when a purchase starts and again on RUNNING; cleared only when the watched work
    // reaches SUCCEEDED or FAILED.
    val showSpinner = remember { mutableStateOf(false) }
    // Id of the purchase work being watched; null means no work is being followed and the effect
    // below does nothing.
    val worId = remember { mutableStateOf<UUID?>(null) }
    // Three-state result: null until a watched work ends, then true or false. This composable
    // never sets it back to null.
    val purchaseSuccess = remember { mutableStateOf<Boolean?>(null) }

    // Refresh the plan catalog when the screen enters the composition
    LaunchedEffect(Unit) {
        // The key is the constant Unit, so the refresh runs once each time the screen enters the
        // composition, not on every recomposition.
        appViewModel.refreshPlanCatalog()
    }

    // Follow the purchase work and publish its outcome
    LaunchedEffect(worId.value) {
        // Keyed on worId, so a new id cancels any earlier collection and starts a new one. Setting
        // worId to null on a terminal state changes the key, which cancels this collection; the
        // restarted effect then finds null and returns at once.
        worId.value?.let { uuid ->
            context.workManager().getWorkInfoByIdFlow(uuid).collect {
                // The flow may emit null for an unknown id. That case, ENQUEUED, BLOCKED and
                // CANCELLED all go to the else branch and change nothing here.
                when (it?.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        worId.value = null
                        showSpinner.value = false
                        purchaseSuccess.value = true
                    }
                    WorkInfo.State.FAILED -> {
                        worId.value = null
                        showSpinner.value = false
                        purchaseSuccess.value = false
                    }
                    WorkInfo.State.RUNNING -> {
                        // Only raises the spinner; the terminal branches above are the only places
                        // that lower it.
                        showSpinner.value = true
                    }
                    else -> {}
                }
            }
        }
    }

    // The first five arguments are positional, in the order onBack, onDone, loggedIn,
    // purchaseInProgress, purchaseSuccess. The logged user object is reduced to a Boolean here.
    PaymentsScreen2(
        onBack, onDone, loggedIn != null, showSpinner.value, purchaseSuccess.value,
        onLogin = {
            if (activity != null) {
                // The lambda argument is the callback that later receives the AuthResult; it is
                // passed to signIn unchanged.
                appViewModel.signIn(activity, it)
            }
        },
        onPurchase = { purchaseDetails ->
            if (activity != null) {
                // The spinner is raised before the coroutine runs, so it shows even before any
                // work id exists to observe.
                showSpinner.value = true
                // This scope belongs to this composition, so leaving the screen cancels a purchase
                // call that is still suspended.
                scope.launch {
                    // purchaseAndTrackWork is expected to place the enqueued work id into worId, which
                    // triggers the observing effect above.
                    purchaseAndTrackWork(appViewModel, purchaseDetails, activity, worId)
                }
            }
        },
        planPrices = planPrices,
        subscriptionPlans = subscriptionPlans,
        creditPlans = creditPlans,
        ownedProducts = ownedProducts,
        details = details
    )
}

/**
 * Payment flow: plan selection, overview and confirmation.
 *
 * @param onBack leave the payment flow
 * @param onDone called after a successful purchase
 * @param loggedIn - whether a user is logged in
 * @param purchaseInProgress - spinner
 * @param purchaseSuccess - result of the last purchase, null while unknown
 * @param onLogin - sign in
 * @param onPurchase - buy product
 * @param planPrices - prices keyed by plan id
 * @param subscriptionPlans - available subscription plans
 * @param creditPlans - available credit plans
 * @param ownedProducts - activated products list
 * @param details - user details
 */
@Composable
fun PaymentsScreen2(
    onBack: () -> Unit,
    onDone: () -> Unit,
    loggedIn: Boolean,
    purchaseInProgress: Boolean,
    purchaseSuccess: Boolean?,
    onLogin: ((AuthResult?) -> Unit) -> Unit,
    onPurchase: (PurchaseDetails) -> Unit,
    planPrices: Map<String, String>,
    subscriptionPlans: List<Plan>,
    creditPlans: List<Plan>,
    ownedProducts: List<MyPurchase>,
    details: UserDetails?
) {
    // Used to start pager animations from click handlers and effects, because those callbacks
    // cannot suspend.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Track purchase completion.
    val purchaseClicked = remember { mutableStateOf(false) }
    // Snapshot of owned products taken at first composition and never updated. A later size
    // difference means a purchase landed. For example, 1 owned at entry and 2 after buying gives 2
    // != 1, and the flow moves to confirmation.
    val originalOwnedProducts = remember { mutableStateOf(ownedProducts) }

    // The page count is fixed at 3, matching the when branches 0 to 2; the else branch only covers
    // indexes outside that range.
    val pagerState = rememberPagerState { 3 }

    // Remembered so that the header button and the system back handler share one lambda. It is
    // rebuilt only when onBack, scope or pagerState change.
    val backAction = remember(onBack, scope, pagerState) {
        {
            scope.launch {
                backActionScroll(pagerState, onBack)
            }
        }
    }

    // Re-runs whenever the click flag or the owned count changes. Both conditions must hold, so a
    // change in owned products with no purchase clicked on this screen does not move the pager.
    LaunchedEffect(purchaseClicked.value, ownedProducts.size) {
        if (purchaseClicked.value && originalOwnedProducts.value.size != ownedProducts.size) {
            // Launched in the composition scope rather than the effect's own coroutine, so a later
            // key change that restarts this effect does not cancel a scroll already in progress.
            scope.launch {
                scrollToPageTwo(pagerState)
            }
        }
    }

    // Enabled by default, so while this screen is composed every system back press goes to the
    // same action as the header arrow.
    BackHandler {
        backAction()
    }

    FrameWithHeader(
        header = {
            TextButton(
                onClick = { backAction() },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back_ios),
                        contentDescription = null)
                }
            )
        },
        content = {
            Surface(
                modifier = Modifier
                    .fillMaxSize(),
                color = MaterialTheme.colorScheme.background
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Track selected plan
                    val plan = remember { mutableStateOf<SelectedPlan?>(null) }

                    // Labels are listed in page order, and the Stepper gets currentPage as its
                    // step, so label i always names page i.
                    val stepperValues = listOf(
                        stringResource(id = R.string.plan_selection),
                        stringResource(id = R.string.overview),
                        stringResource(id = R.string.confirmation)
                    )

                    Stepper(
                        modifier = Modifier
                            .padding(
                                // Padding around the stepper
                                start = 16.dp,
                                top = 32.dp,
                                end = 16.dp,
                                bottom = 16.dp
                            )
                            .fillMaxWidth(),
                        steps = stepperValues,
                        currentStep = pagerState.currentPage,
                    )

                    // Pages are built lazily by index. The plan chosen on page 0 reaches page 1
                    // only through the remembered plan state, so page 1 depends on that state
                    // being set first.
                    VerticalPager(state = pagerState) {
                        when (it) {
                            0 -> { // Plan selection
                                // Positional arguments: the ad-free-plus price (null until
                                // loaded), the select handler, and an owned flag that is true if
                                // either ad-free product id appears among owned purchases.
                                PlanSelectionTab(
                                    planPrices[Plans.adFreePlus.id],
                                    onSelect = { selectedPlan ->
                                        if (selectedPlan == SelectedPlan.AD_FREE) {
                                            // Ad-free skips the overview and login steps. It buys
                                            // at once with only the product id, and the other two
                                            // PurchaseDetails fields are null.
                                            onPurchase(
                                                PurchaseDetails(
                                                    Plans.adFreePlus.id, null, null
                                                )
                                            )
                                            // Marks the click so that the effect above moves to
                                            // confirmation once the owned count changes.
                                            purchaseClicked.value = true
                                        } else {
                                            // Only subscription or credits reach this branch, so
                                            // the plan state never holds AD_FREE.
                                            plan.value = selectedPlan
                                            scope.launch {
                                                scrollToPageOne(pagerState)
                                            }
                                        }
                                    },
                                    ownedProducts.any { purchase ->
                                        purchase.product == Plans.adFreePlus.id
                                                || purchase.product == Plans.adFree.id
                                    }
                                )
                            }
                            1 -> { // Overview
                                // With no plan chosen, for example after swiping straight to this
                                // page, the page stays empty.
                                plan.value?.let {
                                    // Holds the purchase picked while logged out so it can be
                                    // replayed after a successful login; it lives as long as this
                                    // page stays composed.
                                    val overviewPurchaseDetails = remember {
                                        mutableStateOf<PurchaseDetails?>(null)
                                    }
                                    Box(
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // New pager for overview and login/purchase
                                        val innerPagerState = rememberPagerState { 2 }
                                        // Return to the overview page of the inner pager
                                        BackHandler(
                                            enabled = innerPagerState.currentPage != 0
                                        ) {
                                            // This handler is composed after the outer one. While
                                            // the inner pager is not on its first page, it takes
                                            // back presses, so back first returns to the overview
                                            // before leaving the flow.
                                            scope.launch {
                                                innerPagerState.animateScrollToPage(0)
                                            }
                                        }
                                        // Page 0 is the plan overview and page 1 is the login
                                        // screen, reached only when a purchase is attempted while
                                        // logged out.
                                        HorizontalPager(
                                            state = innerPagerState, modifier = Modifier.fillMaxSize()
                                        ) { page ->
                                            when (page) {
                                                0 -> {
                                                    // loggedIn is a remember key, so the lambda is
                                                    // rebuilt when the login state changes. Without that
                                                    // key, a user who has just signed in would still be
                                                    // sent to the login page.
                                                    val onLoginOrPurchase: (PurchaseDetails) -> Unit =
                                                        remember(loggedIn, onPurchase, scope, innerPagerState) {
                                                            { purchaseDetails: PurchaseDetails ->
                                                                if (loggedIn) {
                                                                    onPurchase(
                                                                        purchaseDetails
                                                                    )
                                                                    // Same flag as the ad-free path; the owned-count
                                                                    // effect uses it to move to confirmation.
                                                                    purchaseClicked.value = true
                                                                } else {
                                                                    // Stores the choice first, then scrolls, so the
                                                                    // login callback below can find it after sign-in.
                                                                    overviewPurchaseDetails.value =
                                                                        purchaseDetails
                                                                    scope.launch {
                                                                        scrollToPageOneAgain(
                                                                            innerPagerState
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    // Passes `it`, the non-null plan from the let above,
                                                    // together with the shared purchase-or-login lambda.
                                                    OverviewTab(
                                                        plan = it,
                                                        onLoginOrPurchase,
                                                        planPrices,
                                                        subscriptionPlans,
                                                        creditPlans,
                                                        details
                                                    )
                                                }
                                                1 -> {
                                                    // The block given to LoginScreen calls onLogin with
                                                    // a callback that receives the AuthResult; what
                                                    // happens next depends on that result.
                                                    LoginScreen {
                                                        onLogin {
                                                            // Success is judged by a non-null user. A null
                                                            // result or a result without a user shows the
                                                            // failure toast and keeps the login page open.
                                                            if (it?.user != null) {
                                                                scope.launch {
                                                                    // Returns to the overview, then replays the stored
                                                                    // purchase. If nothing was stored, for example after
                                                                    // swiping to this page directly, signing in buys
                                                                    // nothing.
                                                                    innerPagerState.animateScrollToPage(0)
                                                                }
                                                                overviewPurchaseDetails.value?.let { pd ->
                                                                    onPurchase(
                                                                        pd
                                                                    )
                                                                    purchaseClicked.value =
                                                                        true
                                                                }
                                                            } else {
                                                                // Uses the resource-id overload, so the string is
                                                                // resolved from context at show time.
                                                                Toast.makeText(
                                                                    context,
                                                                    R.string.sign_in_failed,
                                                                    Toast.LENGTH_SHORT
                                                                )
                                                                    .show()
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            2 -> { // Confirmation
                                // isCurrent is true only while this page is the pager's current
                                // page, so the animation does not play while the page is off
                                // screen. The button calls onDone only when purchaseSuccess is
                                // true; false or null leads to onBack.
                                ThankYouForPurchase(
                                    isCurrent = it == pagerState.currentPage,
                                    purchaseInProgress = purchaseInProgress,
                                    purchaseSuccess = purchaseSuccess,
                                    onDone = {
                                        if (purchaseSuccess == true) onDone() else onBack()
                                    }
                                )
                            }
                            else -> {
                                // Never reached while the page count stays 3.
                                Box(modifier = Modifier.fillMaxSize())
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Chooses the overview content for the selected plan, themed with PremiumTheme. Subscription and
 * credit choices both end in the same purchase-or-login callback.
 */
@Composable
private fun OverviewTab(
    plan: SelectedPlan, onLoginOrPurchase: (PurchaseDetails) -> Unit,
    planPrices: Map<String, String>,
    subscriptionPlans: List<Plan>,
    creditPlans: List<Plan>,
    details: UserDetails?
) {
    PremiumTheme {
        when (plan) {
            // The subscription screen builds its own PurchaseDetails and passes them straight to
            // the callback.
            SelectedPlan.SUBSCRIPTION -> { // Overview subscription plan
                SubscriptionPlansScreen(
                    onSubscribe = onLoginOrPurchase,
                    plans = subscriptionPlans,
                    planPrices = planPrices,
                    details = details
                )
            }
            SelectedPlan.CREDITS -> { // Overview credits plan
                // Credits arrive as a plan and an optional offer, wrapped into PurchaseDetails as
                // product id, offer id or null, and null.
                PlansSelectionScreen(
                    onSelect = { product: Plan, offer: PlanOffer? ->
                        onLoginOrPurchase(
                            PurchaseDetails(
                                product.id, offer?.id, null
                            )
                        )
                    },
                    plans = creditPlans,
                    planPrices = planPrices,
                    subtitle = stringResource(id = R.string.one_time_credits_expire),
                    note = stringResource(id = R.string.use_within_12_months)
                )
            }
            // Never reached, because selecting ad-free on the first page buys at once without
            // storing a plan.
            SelectedPlan.AD_FREE -> {
                // This is handled in first step
            }
        }
    }
}

/**
 * Scrollable list of the studio plans card followed by the ad-free card; both report a choice
 * through one onSelect callback.
 */
@Composable
private fun PlanSelectionTab(
    adFreePlus: String?,
    onSelect: (SelectedPlan) -> Unit,
    adFreePlanOwned: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
    ) {
        PremiumTheme {
            // Only the studio card is wrapped in PremiumTheme; the ad-free card keeps the
            // surrounding theme. The callbacks are remembered on onSelect so their identity stays
            // stable across recompositions.
            AiStudioPlansCard(onSubscriptionPlan = remember(onSelect) {
                {
                    onSelect(SelectedPlan.SUBSCRIPTION)
                }
            }, onOneTimeCredits = remember(onSelect) {
                {
                    onSelect(SelectedPlan.CREDITS)
                }
            })
        }
        AdFreePlanCard(onSelected = remember(onSelect) {
            {
                onSelect(SelectedPlan.AD_FREE)
            }
        }, adFreePlus, adFreePlanOwned)
    }
}

/**
 * Ai studio plans card
 *
 * @param onSubscriptionPlan
 * @param onOneTimeCredits
 */
@Composable
fun AiStudioPlansCard(
    onSubscriptionPlan: () -> Unit = {},
    onOneTimeCredits: () -> Unit = {}
) {
    // Uses fixed white and black colors rather than theme colors, so it looks the same in any
    // color scheme.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
            contentColor = Color.Black
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Stacks the centered title column on top of the full-width header image.
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.studio_plans_header),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(16.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_ai_studio_shadow),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.app_name),
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight.W100,
                            fontFamily = appFontFamily
                        ),
                    )
                    Text(
                        text = stringResource(id = R.string.plan_ai_studio).uppercase(),
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = appFontFamily
                        ),
                    )
                    Text(
                        text = stringResource(id = R.string.plus_no_ads),
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = appFontFamily
                        )
                    )
                }
            }

            // Local index, 0 for monthly and 1 for one-time credits. It is not hoisted, so it goes
            // back to 0 whenever the card leaves and re-enters the composition.
            val selectedPlan = remember { mutableIntStateOf(0) }

            val strings = listOf(
                stringResource(id = R.string.monthly),
                stringResource(id = R.string.one_time_credits)
            )

            // The option order must match the index meaning used by the description and the button
            // below.
            SegmentedSwitch(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp),
                options = strings,
                selectedIndex = selectedPlan.intValue,
                onValueChanged = {
                    selectedPlan.intValue = it
                },
                defaultSelectedItem = strings.firstOrNull()
            )

            // Two options only, so the empty-text branch is not reached through the switch.
            val text = when (selectedPlan.intValue) {
                0 -> stringResource(id = R.string.plan_description_monthly)
                1 -> stringResource(id = R.string.plan_description_one_time)
                else -> ""
            }

            Text(
                text = text,
                modifier = Modifier
                    .padding(16.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                ),
            )
            // Maps the index to a callback; any other index throws IllegalStateException through
            // error().
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = stringResource(id = R.string.select_plan),
                onClick = {
                    when (selectedPlan.intValue) {
                        0 -> onSubscriptionPlan()
                        1 -> onOneTimeCredits()
                        else -> error("Invalid plan selection: ${selectedPlan.intValue}")
                    }
                },
            )
        }
    }
}

/**
 * Ad free plan card
 *
 * @param onSelected
 * @param adFreePlus
 * @param adFreePlanOwned
 */
@Composable
fun AdFreePlanCard(
    onSelected: () -> Unit,
    adFreePlus: String?,
    adFreePlanOwned: Boolean
) {
    // Shows the ad-free price and a select button, themed with the surface colors.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.remove_ads),
                modifier = Modifier
                    .padding(16.dp),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                ),
            )
            Text(
                text = stringResource(id = R.string.ad_free_description),
                modifier = Modifier
                    .padding(16.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                ),
            )
            // Priority is owned, then price, then the not-available text. For example, owned true
            // with a loaded price still shows the owned text.
            Text(
                text = if (adFreePlanOwned) {
                    stringResource(id = R.string.owned)
                } else {
                    adFreePlus ?: stringResource(id = R.string.not_available)
                },
                modifier = Modifier
                    .padding(8.dp),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                ),
            )
            // Enabled only with a non-empty price and no owned ad-free product. An empty price
            // string passes the elvis check above and shows as blank, but still disables the
            // button.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = stringResource(id = R.string.select_plan),
                enabled = !adFreePlus.isNullOrEmpty() && !adFreePlanOwned,
                onClick = onSelected
            )
        }
    }
}

/**
 * Thank you for purchase
 *
 * @param isCurrent
 * @param purchaseInProgress
 * @param purchaseSuccess
 * @param onDone
 */
@Composable
fun ThankYouForPurchase(
    isCurrent: Boolean,
    purchaseInProgress: Boolean,
    purchaseSuccess: Boolean?,
    onDone: () -> Unit
) {
    // Confirmation page: a one-shot Lottie animation, a spinner while the purchase runs, an error
    // message on failure and a single button.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.purchase_complete
        )
    )

    // Plays one iteration only while isCurrent. With restartOnPlay false, a pause and resume
    // continues from where it stopped, and after finishing it stays on the last frame.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = isCurrent,
        restartOnPlay = false,
        iterations = 1
    )

    PremiumTheme {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weight 1 gives all spare height to the animation, pushing the spinner, message and
            // button to the bottom.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.weight(1f)
            ) {
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            AnimatedVisibility(visible = purchaseInProgress) {
                CircularProgressIndicator()
            }

            // Shown only for an explicit false; null, meaning no result yet, shows nothing.
            AnimatedVisibility(purchaseSuccess == false) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = stringResource(id = R.string.purchase_incomplete_msg),
                    style = MaterialTheme.typography.headlineMedium.copy(
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                    )
                )
            }

            // Label is done for true or null and ok for false. The button is disabled while in
            // progress and takes the error color after a failure.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = if (purchaseSuccess != false) {
                    stringResource(id = R.string.done)
                } else {
                    stringResource(id = R.string.ok)
                },
                enabled = !purchaseInProgress,
                containerColor = if (purchaseSuccess == false) MaterialTheme.colorScheme.error
                else MaterialTheme.colorScheme.primary,
                onClick = onDone
            )
        }
    }
}

/**
 * Logged-out preview with no prices or plans, so the ad-free card shows not-available text and a
 * disabled button.
 */
@PreviewScreenSizes
@Composable
private fun PreviewPaymentsScreen2() {
    MyPreview {
        PaymentsScreen2(
            onBack = {},
            onDone = {},
            loggedIn = false,
            purchaseInProgress = false,
            purchaseSuccess = true,
            onLogin = {},
            onPurchase = {

            },
            planPrices = emptyMap(),
            subscriptionPlans = emptyList(),
            creditPlans = emptyList(),
            ownedProducts = emptyList(),
            details = null
        )
    }
}

@Preview
@Composable
private fun PreviewThankYouForPurchase() {
    // Confirmation page in the success state, with the animation set to play.
    MyPreview {
        ThankYouForPurchase(
            isCurrent = true,
            purchaseInProgress = false,
            purchaseSuccess = true,
            onDone = {}
        )
    }
}
