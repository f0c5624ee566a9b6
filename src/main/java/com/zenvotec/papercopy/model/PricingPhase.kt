package com.zenvotec.papercopy.model

/**
 * Copy of one Play Billing pricing phase of a subscription offer; count is its billing cycle count.
 */
data class PricingPhase(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val billingPeriod: String,
    val priceCurrencyCode: String,
    val count: Int,
)
