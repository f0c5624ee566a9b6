/*
 * Serializable pairing of an offer id with a token count, zero when omitted.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionOfferTokensDto(
    val offerId: String,
    val tokens: Int = 0
)
