/*
 * Shows the subscription section as its own nested navigation graph inside the premium theme and a
 * header frame. Balance is the start screen; from it the user opens manage, and from manage a
 * cancel screen whose route carries the product id. Buying credits and changing plan leave through
 * onNavigate.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.activity.compose.LocalActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.MainNavItem
import com.zenvotec.papercopy.ui.screen.FrameWithHeader
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.StudioViewModel

@Composable
fun MySubscriptionNavScreen(
    appViewModel: AppViewModel,
    studioViewModel: StudioViewModel,
    onBack: () -> Unit,
    onNavigate: (MainNavItem) -> Unit
) {
    // Remembered so the inner back stack survives recomposition; it is separate from the outer
    // navigation, which this screen reaches only through onBack and onNavigate.
    val subNavController = rememberNavController()
    // Null when the composable is not hosted in an activity, in which case confirming a cancel
    // does nothing.
    val activity = LocalActivity.current
    PremiumTheme {
        FrameWithHeader(
            header = {
                // Pops the inner back stack first; leaves the screen once it is empty
                TextButton(onClick = { if (!subNavController.navigateUp()) onBack() }) {
                    Text(stringResource(R.string.back))
                }
            }
        ) {
            Surface(color = MaterialTheme.colorScheme.background) {
                NavHost(
                    navController = subNavController,
                    startDestination = "subscription/balance",
                ) {
                    // Start destination, so it is the bottom of the inner stack and the last entry
                    // the header's back button pops.
                    composable("subscription/balance") {
                        MySubscriptionBalanceScreen(
                            studioViewModel,
                            onManageClick = { subNavController.navigate("subscription/manage") },
                            onBuyMoreClick = { onNavigate(MainNavItem.Payments) }
                        )
                    }
                    // Not reached from any route built in this host; buying more credits from the
                    // balance screen leads to the payments screen instead.
                    composable("subscription/buy_credits") {
                        MySubscriptionAddCreditsScreen(appViewModel)
                    }
                    composable("subscription/manage") {
                        MySubscriptionManageScreen(
                            studioViewModel,
                            onChangePlan = { onNavigate(MainNavItem.SubscriptionPlans) },
                            onCancelSubscription = { subNavController.navigate("subscription/cancel/$it") }
                        )
                    }
                    composable("subscription/cancel/{productId}") { backStackEntry ->
                        CancelSubscriptionScreen(
                            onConfirmCancel = {
                                if (activity != null) {
                                    // A missing argument falls back to an empty plan id rather
                                    // than skipping the call.
                                    val plan = backStackEntry.arguments?.getString("productId") ?: ""
                                    appViewModel.cancelSubscription(plan, activity)
                                }
                            },
                            onBack = { subNavController.navigateUp() },
                        )
                    }
                }
            }
        }
    }
}
