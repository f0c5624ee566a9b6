/*
 * Serializable request pairing a Base64 image string with an action, an optional option and the
 * user's locale.
 */
package com.zenvotec.papercopy.model

import kotlinx.serialization.Serializable

@Serializable
data class EditImageRequestDto(
    val imageBase64: String, val action: String, val option: String? = null, val userLocale: String
)
