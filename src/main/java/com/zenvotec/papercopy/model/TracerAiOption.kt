/*
 * Pairs a choice's code for an AI action with its display string resource.
 */
package com.zenvotec.papercopy.model

import androidx.annotation.StringRes

data class TracerAiOption(
    val code: String,
    @StringRes val title: Int,
)
