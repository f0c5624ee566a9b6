/*
 * Shows a list of purchasable plans and reports the user's pick through a callback.
 * PlansSelectionScreen keeps the chosen plan and offer in remembered state and draws one
 * PlanSelectItem card for each offer, or for each plan that has no offers. Prices come from
 * planPrices, keyed by plan id or by "planId/offerId". Ownership is checked by matching ids
 * against the two owned lists through the private extension helpers. The confirm button is enabled
 * only when the current selection has a price and is not owned.
 */
package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium
import com.zenvotec.papercopy.utils.Plan
import com.zenvotec.papercopy.utils.PlanOffer

/**
 * The title default is uppercased once when the default is evaluated; a title passed in is shown
 * as given. buttonText falls back to a string resource, so the default can only be evaluated
 * during composition.
 */
@Composable
fun PlansSelectionScreen(
    title: String = "AI Studio".uppercase(),
    onSelect: (Plan, PlanOffer?) -> Unit,
    plans: List<Plan>,
    planPrices: Map<String, String>,
    ownedPlanIds: List<String> = emptyList(),
    ownedOfferIds: List<String> = emptyList(),
    subtitle: String? = null,
    note: String? = null,
    buttonText: String = stringResource(R.string.continue_to_payment),
) {
    // Both states are keyed on planPrices, so a new prices map clears the plan and the offer
    // together, and no selection made against old prices survives.
    val selectedPlan = remember(planPrices) { mutableStateOf<Plan?>(null) }
    val selectedOffer = remember(planPrices) { mutableStateOf<PlanOffer?>(null) }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column (
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = null,
                modifier = Modifier
                    .padding(8.dp)
                    .size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                )
            )
        }

        // weight(1f) lets the list take the space left after the header and the footer, so a long
        // list scrolls instead of pushing the button off screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp)
        ) {
            // A plan with a non-null offers list adds one item per offer and no item for itself;
            // an empty offers list adds nothing. Only a null offers list falls through to the
            // single plan item.
            plans.forEach { plan ->
                plan.offers?.let { offers ->
                    offers.forEach { offer ->
                        val key = "${plan.id}/${offer.id}"
                        // LazyColumn needs keys that are unique within the list. The
                        // "planId/offerId" form keeps the same offer id under two plans apart, and
                        // it is also the key used for the price lookup.
                        item(key = key) {
                            // Selection matches both ids, so picking offer "m" under plan "a" does
                            // not also highlight offer "m" under plan "b". The card shows as owned
                            // only when both the plan id and the offer id are in the owned lists.
                            PlanSelectItem(
                                plan = plan,
                                offer = offer,
                                modifier = Modifier.padding(3.dp),
                                price = planPrices[key] ?: stringResource(R.string.not_available),
                                selected = plan.id == selectedPlan.value?.id && offer.id == selectedOffer.value?.id,
                                onSelected = {
                                    selectedPlan.value = plan
                                    selectedOffer.value = offer
                                },
                                owned = ownedPlanIds.isPlanOwned(plan) && ownedOfferIds.isPlanOfferOwned(offer)
                            )
                        }
                    }
                } ?: run {
                    // This branch keys the item by plan id, looks up the price by plan id alone,
                    // and sets only selectedPlan.
                    item(key = plan.id) {
                        PlanSelectItem(
                            plan = plan,
                            offer = null,
                            modifier = Modifier.padding(3.dp),
                            price = planPrices[plan.id] ?: stringResource(R.string.not_available),
                            selected = plan.id == selectedPlan.value?.id,
                            onSelected = {
                                selectedPlan.value = plan
                            },
                            owned = ownedPlanIds.isPlanOwned(plan)
                        )
                    }
                }
            }
        }
        Column(
            verticalArrangement = Arrangement.Absolute.spacedBy(8.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                )
            }
            if (note != null) {
                Text(
                    text = note,
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.Light,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center,
                )
            }

            // Subscriptions need a priced, not yet owned offer; one-time plans need a price and must not be owned
            val isSelectable =
                selectedPlan.value?.let { plan ->
                    if (plan.isSubscription)
                        // For a subscription plan "pro" with offer "monthly" selected, the button
                        // is enabled only if planPrices["pro/monthly"] exists and "monthly" is not
                        // in ownedOfferIds. With no offer selected it stays disabled.
                        selectedOffer.value?.let { offer ->
                            planPrices["${plan.id}/${offer.id}"] != null && !ownedOfferIds.isPlanOfferOwned(offer)
                        } ?: false
                    else planPrices[plan.id] != null && !ownedPlanIds.isPlanOwned(plan)
                } ?: false

            PrimaryButton(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                text = buttonText,
                enabled = isSelectable,
                onClick = {
                    selectedPlan.value?.let {
                        // The offer passed on is whatever selectedOffer holds and may be null.
                        onSelect(it, selectedOffer.value)
                    }
                }
            )
        }
    }
}

/**
 * Both helpers do a linear scan comparing ids for equality, and an empty list yields false.
 */
private fun List<String>.isPlanOwned(plan: Plan): Boolean = this.any { plan.id == it }
private fun List<String>.isPlanOfferOwned(offer: PlanOffer): Boolean = this.any { offer.id == it }

/**
 * Draws one tappable card showing the credit amount, the price and an owned marker. Tapping only
 * reports the plan; the callers' lambdas ignore that argument and capture the plan and offer
 * themselves.
 */
@Composable
fun PlanSelectItem(
    modifier: Modifier = Modifier,
    plan: Plan,
    offer: PlanOffer?,
    price: String,
    selected: Boolean,
    onSelected: (Plan) -> Unit,
    owned: Boolean
) {
    ElevatedCard(
        onClick = {
            onSelected(plan)
        },
        modifier = if (selected) modifier.then(
            Modifier.border(2.dp, MaterialTheme.colorScheme.primary, CardDefaults.elevatedShape)
        ) else modifier,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = null,
                modifier = Modifier.padding(8.dp),
                tint = if (owned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
            )
            // Offer tokens win over plan tokens. For example, an offer with 500 and a plan with
            // 1000 shows 500. If both are null, 0 is shown.
            val tokens = offer?.tokens ?: plan.tokens ?: 0
            Text(
                text = stringResource(R.string.credits, tokens),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                )
            )
            // The weighted spacer pushes the price, and the owned label if present, to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            Text(
                text = price,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = appFontFamily
                )
            )
            if (owned) {
                Text(
                    text = stringResource(R.string.owned),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontFamily = appFontFamily
                    )
                )
            }
        }
    }
}

/**
 * With empty plans and prices, the preview shows only the header, the empty list and a disabled
 * button.
 */
@Composable
private fun PreviewPlanSelectItem() {
    MyPreviewPremium {
        PlansSelectionScreen(
            plans = listOf(),
            planPrices = mapOf(),
            onSelect = { _, _ -> },
        )
    }
}
