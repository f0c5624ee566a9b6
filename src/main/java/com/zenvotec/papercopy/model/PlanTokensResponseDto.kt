/*
 * Serializable response pairing subscription and one-time payment token lists; either list decodes
 * as empty when its key is missing.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class PlanTokensResponseDto(
    val subscriptions: List<SubscriptionPlanTokensDto> = emptyList(),
    val oneTimePayments: List<OneTimePaymentTokensDto> = emptyList()
)
