package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.PlanTokensResponseDto
import com.zenvotec.papercopy.utils.Plan
import com.zenvotec.papercopy.utils.PlanOffer

/**
 * Pure merge of the bundled (offline fallback) plan catalogue with the live remote catalog.
 *
 *  - The bundled catalogue is the source of truth for plan identity and ordering.
 *  - Remote overlays ONLY `tokensExpireMonths` and `offers` (subscriptions) and
 *    `tokens` + `tokensExpireMonths` (one-time payments) onto the matching plan.
 *  - Plans the remote does not return keep their bundled values; a missing remote
 *    `tokensExpireMonths` or an empty offer list also falls back to the bundled value.
 */
object PlanCatalogMerger {

    fun merge(
        remoteCatalog: PlanTokensResponseDto?,
        bundledPlans: List<Plan>,
    ): List<Plan> {
        // A null catalogue means no remote data, so the bundled list is returned unchanged.
        if (remoteCatalog == null) return bundledPlans

        // Mapping over the bundled list keeps its order and membership; remote entries with no
        // bundled plan are dropped.
        return bundledPlans.map { plan ->
            overlayRemoteValues(plan, remoteCatalog)
        }
    }

    private fun overlayRemoteValues(
        plan: Plan,
        remoteCatalog: PlanTokensResponseDto,
    ): Plan {
        // A subscription match wins: a plan whose id is also listed as a one-time payment never
        // gets the one-time tokens.
        val subscription = remoteCatalog.subscriptions.firstOrNull { it.productId == plan.id }
        if (subscription != null) {
            val remoteOffers = subscription.offers.map { offer ->
                PlanOffer(
                    id = offer.offerId,
                    tokens = offer.tokens,
                )
            }
            // An empty remote offer list keeps the bundled offers, so a plan never loses its
            // offers to an empty response.
            return plan.copy(
                tokensExpireMonths = subscription.tokensExpireMonths ?: plan.tokensExpireMonths,
                offers = if (remoteOffers.isEmpty()) plan.offers else remoteOffers,
            )
        }

        val oneTime = remoteCatalog.oneTimePayments.firstOrNull { it.productId == plan.id }
        if (oneTime != null) {
            // One-time tokens always replace the bundled value, with no fallback; only the expiry
            // falls back when null.
            return plan.copy(
                tokens = oneTime.tokens,
                tokensExpireMonths = oneTime.tokensExpireMonths ?: plan.tokensExpireMonths,
            )
        }

        // No remote match leaves the plan exactly as bundled.
        return plan
    }
}
