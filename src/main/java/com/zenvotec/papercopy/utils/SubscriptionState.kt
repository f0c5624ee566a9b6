/*
 * Defines six string constants, one per subscription state, so code can store and compare states
 * by shared labels.
 */
package com.zenvotec.papercopy.utils

object SubscriptionState {

    const val ACTIVE = "SUBSCRIPTION_STATE_ACTIVE"

    const val EXPIRED = "SUBSCRIPTION_STATE_EXPIRED"

    const val CANCELLED = "SUBSCRIPTION_STATE_CANCELLED"

    const val PAUSED = "SUBSCRIPTION_STATE_PAUSED"

    const val PENDING = "SUBSCRIPTION_STATE_PENDING"

    const val UNKNOWN = "SUBSCRIPTION_STATE_UNKNOWN"
}
