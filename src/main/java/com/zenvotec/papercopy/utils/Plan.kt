/*
 * Purchasable plan; null tokens means the counts are given by its offers.
 */
package com.zenvotec.papercopy.utils

data class Plan(
    val id: String,
    val tokens: Int?,
    val isSubscription: Boolean = true,
    val tokensExpireMonths: Int? = null,
    val isAddon: Boolean = false,
    val offers: List<PlanOffer>? = null,
)
