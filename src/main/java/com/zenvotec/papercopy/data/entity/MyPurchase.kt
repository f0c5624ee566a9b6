package com.zenvotec.papercopy.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One store purchase per product, keyed by its purchase token. Subscriptions carry an expiry;
 * a replaced subscription is kept but marked obsolete.
 */
@Entity(tableName = "my_purchase")
data class MyPurchase(
    @PrimaryKey
    val purchaseToken: String,
    val orderId: String?,
    val packageName: String,
    val purchaseTime: Long,
    val product: String,
    val basePlan: String?,
    var acknowledged: Boolean,
    val autoRenewing: Boolean,
    val userId: String?,
    val isSubscription: Boolean,
    val expireAt: Long?,
    var status: String?,
    var obsolete: Boolean = false,
    var creditsAssigned: Boolean = false,
) {
    val isActive: Boolean
        get() = !obsolete && (expireAt == null || expireAt > System.currentTimeMillis())

    val isAcknowledged: Boolean
        get() = acknowledged
}
