/*
 * Shows the one-time credit plans in the shared plan picker, with prices and plans read from the
 * view model as state. It asks the view model once to refresh the catalog and starts purchases
 * through it.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.screen.payment.PlansSelectionScreen
import com.zenvotec.papercopy.utils.Plan
import com.zenvotec.papercopy.utils.PlanOffer
import com.zenvotec.papercopy.viewmodel.AppViewModel

@Composable
fun MySubscriptionAddCreditsScreen(
    appViewModel: AppViewModel
) {
    val activity = LocalActivity.current
    // The initial value is an empty map, so prices are empty until the flow first emits.
    val planPrices by appViewModel.planPricesMap.collectAsState(emptyMap())
    val creditPlans by appViewModel.creditPlans.collectAsState()
    // The Unit key runs the refresh once on entering composition, not again on recomposition.
    LaunchedEffect(key1 = Unit) {
        appViewModel.refreshPlanCatalog()
    }

    // Purchases need a hosting activity; without one the selection is ignored.
    val onPurchase = { plan: Plan, offer: PlanOffer? ->
        if (activity != null) {
            // If no offer was chosen, a null offer id is passed.
            appViewModel.purchaseProductAsync(plan.id, offer?.id, activity = activity)
        }
    }

    PlansSelectionScreen(
        onSelect = onPurchase,
        plans = creditPlans,
        planPrices = planPrices,
        subtitle = stringResource(R.string.one_time_credits_expire),
        note = stringResource(R.string.use_within_12_months)
    )
}
