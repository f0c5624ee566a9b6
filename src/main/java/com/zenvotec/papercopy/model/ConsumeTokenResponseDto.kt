/*
 * Serializable result with a success flag, a consumed-token count and two strings.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class ConsumeTokenResponseDto(
    val success: Boolean,
    val tokensConsumed: Int,
    val key: String,
    val token: String,
)
