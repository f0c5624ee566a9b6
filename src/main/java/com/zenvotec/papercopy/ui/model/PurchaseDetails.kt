package com.zenvotec.papercopy.ui.model

/**
 * Product id, chosen subscription base plan and existing purchase token of a purchase.
 */
data class PurchaseDetails(
    val productId: String,
    val basePlanId: String?,
    val existingPurchaseToken: String?,
)
