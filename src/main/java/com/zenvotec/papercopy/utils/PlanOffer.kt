/*
 * Named offer of a plan with its fixed token count.
 */
package com.zenvotec.papercopy.utils

data class PlanOffer(
    val id: String,
    val tokens: Int
)
