/*
 * Shows the user's credit balance. The public overload collects user details from the view model
 * and hands them to a stateless overload, which lays out a scaffold with action buttons at the
 * bottom and up to two cards in the body. The body derives, from the token list, the newest valid
 * subscription token, the sum of credits still available across valid subscription tokens, and the
 * valid one-time tokens. It shows the subscription card only for an active subscription and the
 * one-time card only when such tokens exist. Derived values are cached with remember, keyed on the
 * details' hash code.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.PurchaseType
import com.zenvotec.papercopy.model.SubscriptionMinimalDto
import com.zenvotec.papercopy.model.TokenDetails
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium
import com.zenvotec.papercopy.utils.millisToDisplayDate
import com.zenvotec.papercopy.utils.toInstant
import com.zenvotec.papercopy.viewmodel.StudioViewModel

/**
 * Stateful entry point that ties the screen to the view model's user details flow, so each new
 * emission recomposes the stateless overload below.
 */
@Composable
fun MySubscriptionBalanceScreen(
    studioViewModel: StudioViewModel,
    onManageClick: () -> Unit = {},
    onBuyMoreClick: () -> Unit = {},
) {
    val details by studioViewModel.userDetails.collectAsState()
    MySubscriptionBalanceScreen(details, onManageClick, onBuyMoreClick)
}

/**
 * Stateless overload that takes the details directly, which lets previews pass null; null details
 * render only the buy button and an empty body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MySubscriptionBalanceScreen(
    details: UserDetails?,
    onManageClick: () -> Unit = {},
    onBuyMoreClick: () -> Unit = {},
) {
    Scaffold(topBar = {
        TopAppBar(title = {}, navigationIcon = {})
    }, bottomBar = {
        Column(verticalArrangement = Arrangement.Absolute.spacedBy(8.dp, Alignment.CenterVertically), modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The buy-more button is shown in every state, including null details, so purchases
            // stay reachable before data loads.
            PrimaryButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.buy_more_credits),
                onClick = onBuyMoreClick)
            // The manage button needs a non-null subscription whose isActive() returns true; null
            // details, a null subscription or an inactive one all hide it.
            if (details?.subscription?.isActive() == true)
                SecondaryButton(modifier = Modifier.fillMaxWidth(),text = stringResource(R.string.manage_subscription),
                onClick = onManageClick)
        }
    }) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Keyed on details.hashCode(), so this recomputes only when the hash changes; null
                // details give key 0. Among valid subscription tokens it takes the one with the
                // latest validUntil, and tokens with a null validUntil sort after dated ones. The
                // result is null when no token qualifies.
                val subscriptionToken = remember(details.hashCode()) {
                    details?.tokens
                        ?.filter { it.purchaseType == PurchaseType.SUBSCRIPTION && it.isValid() }
                        ?.sortedByDescending { it.validUntil }?.firstOrNull()
                }
                // Sums available credits over every valid subscription token, not just the newest
                // one picked above. For example, valid tokens with 30 and 12 available give 42.
                // When details or tokens are null, or nothing matches, the result is 0.
                val availableSubscriptionTokens = remember(details.hashCode()) {
                    details?.tokens
                        ?.filter { it.purchaseType == PurchaseType.SUBSCRIPTION && it.isValid() }
                        ?.sumOf { it.availableTokens } ?: 0
                }
                // The card appears only for an active subscription. Its monthly amount comes from
                // the newest token's tokensAmount, which is null when no valid subscription token
                // exists.
                details?.subscription?.let { subscription ->
                    if (subscription.isActive()) {
                        SubscriptionOverview(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            subscription,
                            subscriptionToken?.tokensAmount, availableSubscriptionTokens )
                    }
                }

                // Valid one-time tokens, newest expiry first. Falling back to an empty list lets
                // the isNotEmpty check below skip the card for null details.
                val oneTimeTokens = remember(details.hashCode()) {
                    details?.tokens?.filter { it.purchaseType == PurchaseType.ONE_TIME && it.isValid() }?.sortedByDescending { it.validUntil } ?: listOf()
                }
                if (oneTimeTokens.isNotEmpty()) {
                    OneTimeTokenOverview(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), oneTimeTokens)
                }
            }
        }
    }
}

/**
 * Card for an active subscription: a header with the monthly credit amount, a row with remaining
 * credits and the refill or expiry date, then a warning about unused credits.
 */
@Composable
private fun SubscriptionOverview(
    modifier: Modifier = Modifier,
    dto: SubscriptionMinimalDto,
    tokensAmount: Int?,
    remainingTokens: Int?
) {
    // The border uses the same shape as the card, so the primary-colour outline follows the card's
    // rounded corners rather than a rectangle.
    ElevatedCard(
        modifier = modifier.border(width = 2.dp, color = MaterialTheme.colorScheme.primary, shape = CardDefaults.elevatedShape),
        shape = CardDefaults.elevatedShape, colors = CardDefaults.elevatedCardColors(
            MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.primary
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.membership_plan))
                    withStyle(
                        SpanStyle(MaterialTheme.colorScheme.primary)
                    ) {
                        // The amount sits in a primary-coloured span after the plan label. A
                        // tokensAmount of 100 appends " 100 " followed by the monthly-credits
                        // string, while null puts the unknown string in place of the number.
                        append(" ${tokensAmount ?: stringResource(R.string.unknown)} ${stringResource(R.string.monthly_credits)}")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                )
            )
            Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_ai_studio), modifier = Modifier.padding(8.dp),
                    tint = MaterialTheme.colorScheme.primary,
                    contentDescription = null,
                )
                Text(style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                ), text = buildAnnotatedString {
                    // A null remainingTokens shows the loading string instead of a number. Zero
                    // still prints "0".
                    if (remainingTokens != null) append(remainingTokens.toString())
                    else append(stringResource(R.string.loading))

                })
                // The weighted spacer takes the row's free width, pushing the date text to the
                // trailing edge.
                Spacer(modifier = Modifier.weight(1f))
                Text(style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                ), text = buildAnnotatedString {

                    // With auto-renew on, the date reads as the next refill; otherwise the same
                    // expireTime is labelled as the expiry.
                    if (dto.autoRenewEnabled) {
                        append(stringResource(R.string.next_refill))
                    } else {
                        append(stringResource(R.string.expires))
                    }

                    withStyle(SpanStyle(MaterialTheme.colorScheme.primary)) {
                        // expireTime is converted to an instant and then to epoch millis before
                        // formatting. A null at any step of the chain yields the not-available
                        // string.
                        append(" ${dto.expireTime?.toInstant()?.toEpochMilli()?.millisToDisplayDate() ?: stringResource(
                            R.string.not_available)}")
                    }
                })
            }
            Text(
                text = stringResource(R.string.unused_credits_warning),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.bodySmall.copy(
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.Light,
                    fontFamily = appFontFamily
                )
            )
        }
    }
}

/**
 * Card listing one-time tokens in the order given, one row each with the available count, a
 * validity label and the formatted validUntil date.
 */
@Composable
fun OneTimeTokenOverview(
    modifier: Modifier = Modifier, tokenDetails: List<TokenDetails>
) {
    ElevatedCard(
        modifier = modifier,
        shape = CardDefaults.elevatedShape, colors = CardDefaults.elevatedCardColors(
            MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.primary
        )
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.one_time_credits),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                )
            )
            LazyColumn {
                // Rows follow the list order, which the caller has already sorted by latest
                // expiry. A null validUntil falls back to the not-available string.
                items(tokenDetails) { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            modifier = Modifier.padding(8.dp),
                            text = item.availableTokens.toString(),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontFamily = appFontFamily
                            )
                        )
                        Text(
                            modifier = Modifier.padding(8.dp),
                            text = stringResource(R.string.valid_for),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontFamily = appFontFamily
                            )
                        )
                        Text(
                            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                            text = item.validUntil?.toInstant()?.toEpochMilli()?.millisToDisplayDate()
                                ?: stringResource(R.string.not_available),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = MaterialTheme.colorScheme.primary,
                                fontFamily = appFontFamily
                            )
                        )
                    }
                }
                // A single divider is appended after all token rows, not between them.
                item {
                    HorizontalDivider()
                }
            }

        }
    }
}

/**
 * Preview with null details, so it shows neither card and only the buy-more button, inside the
 * premium preview wrapper.
 */
@Composable
private fun PreviewMySubscriptionBalanceScreen() {
    MyPreviewPremium {
        MySubscriptionBalanceScreen(details = null)
    }
}
