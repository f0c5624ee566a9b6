/*
 * Defines the app's purchasable plans as fixed Plan values in one object, with getters that build
 * the full list on each access and filter it into subscription and add-on credit groups, plus
 * lookup by id. The hasTokens extension reports whether a plan grants tokens directly or through
 * any of its offers.
 */
package com.zenvotec.papercopy.utils

object Plans {
    // products
    val adFree = Plan(
        id = "ad_free",
        tokens = 0,
        isSubscription = false,
    )
    val adFreePlus = Plan(
        id = "ad_free_plus",
        tokens = 0,
        isSubscription = false,
    )
    /**
     * Tokens is null here because the amount comes from the chosen offer, such as 30 for the
     * starter offer.
     */
    val aiStudio = Plan(
        id = "ai_studio",
        tokens = null,
        isSubscription = true,
        tokensExpireMonths = 1,
        offers = listOf(
            PlanOffer("ai-studio-starter", 30),
            PlanOffer("ai-studio-pro", 100),
            PlanOffer("ai-studio-ultimate", 300),
        ),
    )

    // addon plans
    val add = Plan(
        id = "ai_add_credits",
        tokens = 10,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )
    val add30 = Plan(
        id = "ai_add_credits_30",
        tokens = 30,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )
    val add100 = Plan(
        id = "ai_add_credits_100",
        tokens = 100,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )
    val add500 = Plan(
        id = "ai_add_credits_500",
        tokens = 500,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )

    /**
     * Built anew on each access, and getById returns the first match in this order or null for an
     * unknown id.
     */
    val allPlans: List<Plan> get() = listOf(aiStudio, add, add30, add100, add500, adFree, adFreePlus)
    val allSubscriptionPlans: List<Plan> get() = allPlans.filter { it.isSubscription }
    val allCreditPlans: List<Plan> get() = allPlans.filter { it.isAddon }
    fun getById(id: String): Plan? = allPlans.find { it.id == id }
}

/**
 * Extension for Plan and Offer
 *
 * Users can have tokens even if the main plan has 0 while the user can have
 * subscription with apparent tokens
 */
fun Plan.hasTokens(): Boolean {

   // Null and 0 both fall through to the offers check, so aiStudio returns true through its
   // 30-token offer.
   if(this.tokens != null && this.tokens > 0) return true

    // The return inside forEach exits hasTokens at the first offer with positive tokens, and a
    // null offers list skips the loop.
    this.offers?.forEach { offer ->
        if(offer.tokens > 0) return true
    }

    return false
}
