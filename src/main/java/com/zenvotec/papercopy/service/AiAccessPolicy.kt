package com.zenvotec.papercopy.service

/**
 * AI access is gated by either an active subscription or positive credits.
 */
object AiAccessPolicy {
    /**
     * A null subscription flag counts as no subscription and null credits as zero, so either alone
     * unlocks only when positive.
     */
    fun isUnlocked(hasActiveSubscription: Boolean?, availableCredits: Int?): Boolean =
        hasActiveSubscription == true || (availableCredits ?: 0) > 0

    /**
     * A zero cost is always affordable, even with null credits.
     */
    fun canAfford(availableCredits: Int?, creditCost: Int): Boolean =
        (availableCredits ?: 0) >= creditCost
}
