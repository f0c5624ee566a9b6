package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.utils.Plans

/**
 * Holds composable lambdas as single shared instances, so each is created once and reused across
 * compositions instead of being rebuilt on every call.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PaymentsScreen2Kt` {
    /**
     * Label for a back button. The key passed to composableLambdaInstance identifies this lambda's
     * group. Each key in this object is distinct, so keep it unique when adding entries.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$501209439`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 501209439,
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
     * Content for an AnimatedVisibility while a token assignment runs. It ignores its scope and
     * shows only a centered, padded message.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$1075024895`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1075024895,
            tracked = false,
        ) @Composable { _: AnimatedVisibilityScope ->
            Text(
                text = stringResource(R.string.token_assignment_in_progress),
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
            )
        } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Failure counterpart of the in-progress message, with the same padding and alignment but
     * drawn in the theme's error color, so the two can swap without a layout shift.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$_2008984970`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = -2008984970,
            tracked = false,
        ) @Composable { _: AnimatedVisibilityScope ->
            Text(
                text = stringResource(R.string.token_assignment_failed),
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.error,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
            )
        } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Preview content for PaymentsScreen2. The price map mixes plain labels with a plan id as
     * keys. An entry that does not match a plan id is simply a key no plan looks up.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$1565740321`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1565740321,
            tracked = false,
        ) @Composable {
            // Sample prices for the preview
            val allPrices =
                mapOf(
                    "Monthly" to "$4.99",
                    "One time credits" to "$9.99",
                    Plans.adFreePlus.id to "$2.99",
                )
            // All three flags are false and the purchase list is empty, so the preview shows the
            // idle screen for a default UserDetails.
            PaymentsScreen2(
                {},
                {},
                false,
                false,
                false,
                {},
                {},
                allPrices,
                Plans.allSubscriptionPlans,
                Plans.allCreditPlans,
                emptyList(),
                UserDetails(),
            )
        } as Function2<Composer, Int, Unit>

    /**
     * Preview of the successful-purchase state, with only paymentSuccessful set.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$1176299941`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1176299941,
            tracked = false,
        ) @Composable {
            // The trailing empty lambda is the callback argument, so interaction does nothing in
            // the preview.
            ThankYouForPurchase(
                paymentSuccessful = true,
                paymentCancelled = false,
                paymentFailed = false,
            ) {}
        } as Function2<Composer, Int, Unit>
}
