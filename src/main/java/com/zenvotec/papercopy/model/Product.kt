package com.zenvotec.papercopy.model

/**
 * Price is nullable and offerPrices may be null; purchased and isSubscription are independent
 * flags.
 */
data class Product(
    val id: String,
    val title: String,
    val description: String,
    val price: String?,
    val offerPrices: Map<String, String>?,
    val purchased: Boolean,
    val isSubscription: Boolean = false
)
