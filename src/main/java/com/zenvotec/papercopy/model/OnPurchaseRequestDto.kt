/*
 * Serializable record linking a purchase token to a user, flagged as subscription or not.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class OnPurchaseRequestDto(
    val purchaseToken: String,
    val userUid: String,
    val subscription: Boolean
)
