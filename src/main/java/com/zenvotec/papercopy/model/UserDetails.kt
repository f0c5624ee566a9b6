/*
 * Holds a user's uid, optional subscription and tokens, each defaulted to empty.
 */
package com.zenvotec.papercopy.model

data class UserDetails(
    val uid: String = "",
    val subscription: SubscriptionMinimalDto? = null,
    val tokens: List<TokenDetails> = emptyList()
)
