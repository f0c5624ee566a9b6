/*
 * Serializable subscription snapshot whose isActive check counts both active and cancelled states
 * as current until the expiry time passes the reference instant.
 */
package com.zenvotec.papercopy.model

import com.zenvotec.papercopy.utils.toInstant
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

@Serializable
data class SubscriptionMinimalDto(
    val productId: String = "",
    val state: String = "",                    // e.g. "SUBSCRIPTION_STATE_ACTIVE", "SUBSCRIPTION_STATE_CANCELLED"
    val expireTime: String? = null,            // Timestamp when the subscription expires
    val autoRenewEnabled: Boolean = false,
    val basePlanId: String? = null,
    val purchaseToken: String? = null
) {
    fun isActive(referenceInstant: Instant = Instant.now()): Boolean {
        // A null expireTime makes this false; a cancelled subscription expiring tomorrow still
        // returns true today.
        return (state == "SUBSCRIPTION_STATE_ACTIVE" || state == "SUBSCRIPTION_STATE_CANCELLED")
                && expireTime?.toInstant()?.isAfter(referenceInstant) == true
    }
}
