/*
 * Serializable token settings for one product, with an optional expiry in months and offers that
 * default to an empty list.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlanTokensDto(
    val productId: String,
    val tokensExpireMonths: Int? = null,
    val offers: List<SubscriptionOfferTokensDto> = emptyList()
)
