package com.zenvotec.papercopy.utils

object Plans {
    // products
    val AdFree = Plan(
        id = "ad_free",
        tokens = 0,
        isSubscription = false,
    )
    val AdFreePlus = Plan(
        id = "ad_free_plus",
        tokens = 0,
        isSubscription = false,
    )
    val AiStudio = Plan(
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
    val Add = Plan(
        id = "ai_add_credits",
        tokens = 10,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )
    val Add30 = Plan(
        id = "ai_add_credits_30",
        tokens = 30,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )
    val Add100 = Plan(
        id = "ai_add_credits_100",
        tokens = 100,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )
    val Add500 = Plan(
        id = "ai_add_credits_500",
        tokens = 500,
        tokensExpireMonths = 12,
        isSubscription = false,
        isAddon = true,
    )

    fun getAllPlans(): List<Plan> = listOf(AiStudio, Add, Add30, Add100, Add500, AdFree, AdFreePlus)
    fun getAllSubscriptionPlans(): List<Plan> = getAllPlans().filter { it.isSubscription }
    fun getAllCreditPlans(): List<Plan> = getAllPlans().filter { it.isAddon }
    fun getById(id: String): Plan? = getAllPlans().find { it.id == id }
}
