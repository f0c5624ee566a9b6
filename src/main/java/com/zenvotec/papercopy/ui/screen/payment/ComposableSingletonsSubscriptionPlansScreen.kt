package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.SubscriptionMinimalDto
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.utils.Plans

/**
 * Shared composable lambdas for SubscriptionPlansScreen and its preview.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$SubscriptionPlansScreenKt` {
    /**
     * Back label styled with onBackground so it stays readable on the screen background.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$_548910132`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = -548910132,
            tracked = false,
        ) @Composable { _: RowScope ->
            Text(
                stringResource(R.string.back),
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontFamily = appFontFamily,
                    ),
            )
        } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Preview of a user with an active subscription to the aiStudio plan.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$_782583272`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -782583272,
            tracked = false,
        ) @Composable {
            val allSubscriptionPlans = Plans.allSubscriptionPlans

            // Price keys take the form "planId/offerId", for example "<aiStudio id>/<first offer
            // id>" mapping to "$4.99". If aiStudio has no offers, the safe calls put the text
            // "null" into the key. If it has fewer than two offers, get(1) throws.
            SubscriptionPlansScreen(
                onCancelSubscription = {},
                plans = allSubscriptionPlans,
                plansPlusOffers =
                    mapOf(
                        Pair("${Plans.aiStudio.id}/${Plans.aiStudio.offers?.get(0)?.id}", "$4.99"),
                        Pair("${Plans.aiStudio.id}/${Plans.aiStudio.offers?.get(1)?.id}", "$9.99"),
                    ),
                userDetails =
                    UserDetails(
                        planDetail =
                            SubscriptionMinimalDto(
                                productId = Plans.aiStudio.id,
                                purchaseState = "SUBSCRIPTION_STATE_ACTIVE",
                                offerId = Plans.aiStudio.offers?.get(0)?.id ?: "",
                            ),
                    ),
            )
        } as Function2<Composer, Int, Unit>
}
