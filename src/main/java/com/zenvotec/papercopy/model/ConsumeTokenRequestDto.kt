/*
 * Serializable payload holding one required prompt string.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class ConsumeTokenRequestDto(
    val prompt: String,
)
