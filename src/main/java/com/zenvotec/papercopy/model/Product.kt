package com.zenvotec.papercopy.model

import com.android.billingclient.api.ProductDetails

/**
 * One-time prices are null for subscriptions, and pricingPhases/basePlanId are null for one-time
 * products; isActive and isAcknowledged come from the stored purchases.
 */
data class Product(
    val productId: String,
    val name: String,
    val description: String,
    val oneTimePurchasePriceAmountMicros: Long?,
    val oneTimePurchasePriceFormatted: String?,
    val pricingPhases: Map<ProductDetails.SubscriptionOfferDetails, List<PricingPhase>>?,
    val isActive: Boolean,
    val isAcknowledged: Boolean,
    val basePlanId: List<String>?,
)
