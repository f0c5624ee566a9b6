/*
 * Defines composable content for the subscription balance screen as stored lambdas, so callers can
 * pass them around as slot content. The header shows a centered icon above the balance title. The
 * note is a footer line meant for lazy lists. The sample builds one active subscription and three
 * token grants. Each grant's dates are offset from the current time. It then hands them to
 * MySubscriptionBalanceScreen inside a UserDetails.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.PurchaseType
import com.zenvotec.papercopy.model.SubscriptionMinimalDto
import com.zenvotec.papercopy.model.TokenDetails
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.utils.Plans
import com.zenvotec.papercopy.utils.toIsoString
import org.threeten.bp.Instant

/**
 * Fills the width and centers its children horizontally, with 32dp of space above and 16dp below.
 */
internal val mySubscriptionBalanceHeader: @Composable (() -> Unit) =
    {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 32.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is tinted with the theme's primary color. A null contentDescription lets
            // accessibility services treat the icon as decorative.
            Icon(
                painter = painterResource(id = R.drawable.ic_ai_studio),
                contentDescription = null,
                modifier = Modifier.padding(8.dp).size(48.dp),
                tint = MaterialTheme.colorScheme.primary,
            )

            // The title takes the theme's titleMedium style but swaps in the onBackground color
            // and the app font.
            Text(
                stringResource(id = R.string.your_balance),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                ),
                )
        }
    }

/**
 * The LazyItemScope receiver means this can only be called inside a lazy list item block. The body
 * never uses the receiver.
 */
internal val oneTimeCreditsExpireNote: @Composable (LazyItemScope.() -> Unit) =
    {
        Text(
            stringResource(R.string.one_time_credits_expire),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.secondary,
                fontWeight = FontWeight.Light,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center
            ),

            )
    }

/**
 * The timestamps are computed each time this runs, so the validity windows always sit around the
 * present moment.
 */
internal val mySubscriptionBalanceSample: @Composable (() -> Unit) =
    {
        val aiSub = SubscriptionMinimalDto(
            productId = Plans.aiStudio.id,
            state = "SUBSCRIPTION_STATE_ACTIVE",
            expireTime = Instant.ofEpochMilli(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000).toIsoString(),
            autoRenewEnabled = true,
        )
        val subscriptionToken = TokenDetails(
            tokensAmount = 100,
            availableTokens = 15,
            validFrom = Instant.ofEpochMilli(System.currentTimeMillis() + -1L * 24 * 60 * 60 * 1000).toIsoString(),
            validUntil = Instant.ofEpochMilli(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000).toIsoString(),
            purchaseType = PurchaseType.SUBSCRIPTION
        )
        val oneTimeToken = TokenDetails(
            tokensAmount = 50,
            availableTokens = 35,
            validFrom = Instant.ofEpochMilli(System.currentTimeMillis() + -5L * 24 * 60 * 60 * 1000).toIsoString(),
            validUntil = Instant.ofEpochMilli(System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000).toIsoString(),
            purchaseType = PurchaseType.ONE_TIME
        )
        val tokenDetails = listOf(
            subscriptionToken, oneTimeToken,
            TokenDetails(
                tokensAmount = 20,
                availableTokens = 20,
                validFrom = Instant.ofEpochMilli(System.currentTimeMillis() + -3L * 24 * 60 * 60 * 1000).toIsoString(),
                validUntil = Instant.ofEpochMilli(System.currentTimeMillis() + 14L * 24 * 60 * 60 * 1000).toIsoString(),
                purchaseType = PurchaseType.ONE_TIME
            )
        )
        MySubscriptionBalanceScreen(
            UserDetails(
                subscription = aiSub,
                tokens = tokenDetails,
            )
        )
    }
