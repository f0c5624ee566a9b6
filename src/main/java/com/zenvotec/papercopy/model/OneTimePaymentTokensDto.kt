/*
 * Serializable token grant per product; fields missing from input decode as zero tokens, no expiry
 * and not an addon.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class OneTimePaymentTokensDto(
    val productId: String,
    val tokens: Int = 0,
    val tokensExpireMonths: Int? = null,
    val addon: Boolean = false
)
