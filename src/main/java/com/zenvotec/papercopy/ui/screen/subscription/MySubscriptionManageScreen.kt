/*
 * Shows the user's current subscription plan, with actions to change or cancel it. The first
 * overload reads the user details from the view model's state flow and shows a plain message while
 * they are null. Otherwise it hands them to the second overload, which lays out a header, the plan
 * card and two buttons. Along the way it turns the cancel callback into one that passes the
 * subscription's product id. The private card picks the newest valid subscription token for the
 * credit count and builds the refill or expiry line, and a preview renders the second overload
 * with sample data.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.PurchaseType
import com.zenvotec.papercopy.model.SubscriptionMinimalDto
import com.zenvotec.papercopy.model.TokenDetails
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium
import com.zenvotec.papercopy.utils.Plans
import com.zenvotec.papercopy.utils.toDisplayDate
import com.zenvotec.papercopy.utils.toInstant
import com.zenvotec.papercopy.utils.toIsoString
import com.zenvotec.papercopy.viewmodel.StudioViewModel
import org.threeten.bp.Duration
import org.threeten.bp.Instant

/**
 * Recomposes whenever the view model's user details flow emits, so the screen switches between the
 * message and the plan as soon as details become available or are cleared.
 */
@Composable
fun MySubscriptionManageScreen(
    studioViewModel: StudioViewModel,
    onChangePlan: () -> Unit,
    onCancelSubscription: (String) -> Unit
) {
    val details by studioViewModel.userDetails.collectAsState()

    if (details == null) {
        Text(
            modifier = Modifier
                .padding(16.dp),
            text = stringResource(R.string.no_active_subscription_found),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontFamily = appFontFamily,
                color = MaterialTheme.colorScheme.onBackground
            )
        )
    } else {
        // The non-null assertion is needed because the value comes from a delegated property,
        // which Kotlin cannot smart-cast after the null check above.
        val userDetails = details!!
        MySubscriptionManageScreen(
            userDetails = userDetails,
            onChangePlan = onChangePlan,
            onCancelSubscription = {
                userDetails.subscription?.let {
                    // This runs only when a subscription is present; with no subscription, tapping
                    // cancel does nothing, even though the button is still shown.
                    onCancelSubscription(it.productId)
                }
            }
        )
    }
}

/**
 * Takes plain data and callbacks, so it can be previewed without a view model; both callbacks
 * default to no-ops.
 */
@Composable
fun MySubscriptionManageScreen(
    userDetails: UserDetails,
    onChangePlan: () -> Unit = {},
    onCancelSubscription: () -> Unit = {},
) {

    // SpaceEvenly divides the full height between the header block and the button block, pushing
    // the buttons toward the lower part of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                modifier = Modifier
                    .padding(8.dp)
                    .size(48.dp),
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = stringResource(R.string.your_current_plan),
                style = MaterialTheme.typography.titleMedium.copy(
                    fontFamily = appFontFamily,
                    color = MaterialTheme.colorScheme.onBackground
                )
            )
            PlanOverview(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                details = userDetails
            )
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
        ) {

            SecondaryButton(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.change_plan),
                onClick = onChangePlan
            )
            // Calls the callback directly; with the first overload that means the product id
            // lookup happens at tap time, not when the screen is built.
            TextButton(
                onClick = onCancelSubscription,
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth(),
            ) { Text(stringResource(R.string.cancel_subscription)) }
        }
    }

}

@Composable
private fun PlanOverview(modifier: Modifier = Modifier, details: UserDetails) {
    // The border reuses the elevated card's shape so the outline follows the card's rounded
    // corners instead of drawing a square frame.
    ElevatedCard(
        modifier = modifier.border(2.dp, MaterialTheme.colorScheme.primary, CardDefaults.elevatedShape),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    painter = painterResource(R.drawable.ic_ai_studio),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )

                // Keyed on the details' hash code, so the filter and sort run again only when that
                // hash changes, not on every recomposition. Among tokens that are subscription
                // purchases and pass isValid, the one with the greatest validUntil wins. For
                // example, two valid subscription tokens ending on the 10th and the 20th give the
                // 20th. If none qualify, the result is null.
                val subscriptionToken = remember(details.hashCode()) {
                    details.tokens
                        .filter { it.purchaseType == PurchaseType.SUBSCRIPTION && it.isValid() }
                        .sortedByDescending { it.validUntil }
                        .firstOrNull()
                }

                // A missing token shows as 0 credits rather than hiding the line.
                Text(
                    text = "${subscriptionToken?.tokensAmount ?: 0} ${stringResource(R.string.monthly_credits)}",
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontFamily = appFontFamily,
                        color = MaterialTheme.colorScheme.primary
                    )
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Text(
                    text = stringResource(R.string.studio_credits_refill),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontFamily = appFontFamily,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                )

                val dateText = buildAnnotatedString {
                    // The comparison with true treats both a missing subscription and a null or
                    // false flag as not renewing, so those cases show the expiry wording.
                    if (details.subscription?.autoRenewEnabled == true)
                        append(stringResource(R.string.next_refill))
                    else append(stringResource(R.string.expires))

                    // Only the date part gets the primary color; the leading label keeps the text
                    // style's onSurface color.
                    withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                        // Falls back to the unknown string when there is no subscription or expire
                        // time, or when the conversion chain yields null. A leading space
                        // separates the date from the label.
                        append(
                            " " + (details.subscription?.expireTime?.toInstant()?.toDisplayDate()
                                ?: stringResource(R.string.unknown))
                        )
                    }
                }
                Text(
                    text = dateText,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontFamily = appFontFamily,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                )
            }
            Text(
                text = stringResource(R.string.unused_credits_warning),
                style = MaterialTheme.typography.bodySmall.copy(
                    fontFamily = appFontFamily,
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Preview(name = "android-phone")
@Composable
private fun PreviewMySubscriptionManageScreen() {
    // The expiry is two days after now, and the token's validFrom is four days before that, so the
    // sample token spans from two days ago to two days ahead.
    val expiresAt = Instant.now().plus(Duration.ofDays(2))

    MyPreviewPremium {
        // Renders the stateless overload inside MyPreviewPremium with one subscription token. The
        // card should show 150 credits, since tokensAmount is used rather than availableTokens,
        // and the next-refill wording, because auto-renew is on.
        MySubscriptionManageScreen(
            userDetails = UserDetails(
                tokens = listOf(
                    TokenDetails(
                        purchaseToken = "token1",
                        tokensAmount = 150,
                        availableTokens = 50,
                        validFrom = expiresAt.minus(Duration.ofDays(4)).toIsoString(),
                        validUntil = expiresAt.toIsoString(),
                        purchaseType = PurchaseType.SUBSCRIPTION,
                    ),
                ),
                subscription = SubscriptionMinimalDto(
                    productId = Plans.aiStudio.id,
                    state = "SUBSCRIPTION_STATE_ACTIVE",
                    expireTime = expiresAt.toIsoString(),
                    autoRenewEnabled = true,
                )
            )
        )
    }
}
