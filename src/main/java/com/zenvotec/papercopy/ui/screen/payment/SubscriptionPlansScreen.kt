/*
 * Shows the subscription plan picker in three layers, each overload calling the next. The outer
 * one collects plan prices, plans and user details from two view models, refreshes the plan
 * catalog once, and starts a purchase through the current activity. The middle one puts a back
 * button above the content. The inner one marks the active subscription's product and base plan as
 * owned, and turns a selection into a PurchaseDetails that carries the purchase token only while
 * that subscription is active.
 */
package com.zenvotec.papercopy.ui.screen.payment

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.ui.model.PurchaseDetails
import com.zenvotec.papercopy.ui.screen.FrameWithHeader
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium
import com.zenvotec.papercopy.utils.Plan
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.StudioViewModel

@Composable
fun SubscriptionPlansScreen(
    appViewModel: AppViewModel,
    studioViewModel: StudioViewModel,
    onBack: () -> Unit = {}
) {
    // This can be null, and then a tap on subscribe does nothing because the purchase call runs
    // inside activity?.let.
    val activity = LocalActivity.current

    // Collect required state from ViewModels
    val planPrices by appViewModel.planPricesMap.collectAsState(emptyMap())
    val userDetails by studioViewModel.userDetails.collectAsState()
    val plans by appViewModel.subscriptionPlans.collectAsState()

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        appViewModel.refreshPlanCatalog()
    }

    PremiumTheme {
        // Call the stateless version
        SubscriptionPlansScreen(
            onBack = onBack,
            onSubscribe = { purchaseDetails ->
                activity?.let {
                    appViewModel.purchaseProductAsync(
                        productId = purchaseDetails.productId,
                        basePlanId = purchaseDetails.basePlanId,
                        existingPurchaseToken = purchaseDetails.existingPurchaseToken,
                        activity = it
                    )
                }
            },
            plans =  plans ,
            planPrices = planPrices,
            details = userDetails,
        )
    }
}

@Composable
fun SubscriptionPlansScreen(
    onBack: () -> Unit,
    onSubscribe: (PurchaseDetails) -> Unit,
    plans: List<Plan>,
    planPrices: Map<String, String>,
    details: UserDetails?,
) {
    FrameWithHeader(
        header = {
            TextButton(onBack) {
                Text("Back")
            }
        }
    ) {
        // The details argument is passed by position as the fourth parameter.
        SubscriptionPlansScreen(
            onSubscribe = onSubscribe,
            plans = plans,
            planPrices = planPrices,
            details
        )
    }
}


@Composable
fun SubscriptionPlansScreen(
    onSubscribe: (PurchaseDetails) -> Unit,
    plans: List<Plan>,
    planPrices: Map<String, String>,
    details: UserDetails?,
) {
    // Keyed on the hash code of the details (0 when there are none)
    val currentProductId = remember(details.hashCode()) {
        // Only an active subscription counts, so an inactive or missing one gives null and no
        // owned plan.
        details?.subscription?.takeIf { it.isActive() }?.productId
    }

    // A new value is computed only when the hash changes; null details hash to 0.
    val currentBasePlanId = remember(details.hashCode()) {
        details?.subscription?.takeIf { it.isActive() }?.basePlanId
    }

    // The token is read from details when the user taps, so it is not held over from an earlier
    // recomposition.
    PlansSelectionScreen(
        onSelect = { plan, planOffer ->
            val existingToken =
                if (details != null && details.subscription?.isActive() == true) details.subscription?.purchaseToken
                else null

            onSubscribe(
                PurchaseDetails(
                    productId = plan.id,
                    basePlanId = planOffer?.id,
                    existingPurchaseToken = existingToken
                )
            )
        },
        plans = plans,
        planPrices = planPrices,
        ownedPlanIds = listOfNotNull(currentProductId),
        ownedOfferIds = listOfNotNull(currentBasePlanId),
        title = stringResource(R.string.plan_details),
        subtitle = stringResource(R.string.plan_details_explanation),
    )
}



@Preview
@Composable
private fun PreviewSubscriptionPlansScreen() {
    // With empty plans and null details, nothing is shown as owned.
    MyPreviewPremium {
        SubscriptionPlansScreen(
            onBack = {},
            onSubscribe = {},
            plans = emptyList(),
            planPrices = emptyMap(),
            details = null
        )
    }
}
