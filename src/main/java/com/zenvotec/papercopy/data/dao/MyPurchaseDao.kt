package com.zenvotec.papercopy.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenvotec.papercopy.data.entity.MyPurchase
import kotlinx.coroutines.flow.Flow

@Dao
internal interface MyPurchaseDao {

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one; the return value
     * is the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(model: MyPurchase): Long

    @Query("SELECT * FROM my_purchases WHERE product = :product")
    fun getByProduct(product: String): Flow<List<MyPurchase>>

    @Query("SELECT * FROM my_purchases WHERE product IN (:products)")
    fun getByProducts(products: List<String>): Flow<List<MyPurchase>>

    /**
     * Emits null while no row matches; if several rows share the token, only one is emitted.
     */
    @Query("SELECT * FROM my_purchases WHERE purchaseToken = :purchaseToken")
    fun getByPurchaseToken(purchaseToken: String): Flow<MyPurchase?>

    @Query("SELECT * FROM my_purchases ORDER BY id DESC")
    fun getAll(): Flow<List<MyPurchase>>

    @Query("SELECT * FROM my_purchases WHERE productType = 'inapp' AND status = 'OK' ORDER BY id DESC")
    fun getActive(): Flow<List<MyPurchase>>

    /**
     * Same filter as getActive, but only the newest row by id.
     */
    @Query("SELECT * FROM my_purchases WHERE productType = 'inapp' AND status = 'OK' ORDER BY id DESC LIMIT 1")
    fun getLast(): Flow<MyPurchase?>

    /**
     * Counts OK rows of every product type, subscriptions included.
     */
    @Query("SELECT COUNT(id) FROM my_purchases WHERE status = 'OK'")
    fun getCount(): Flow<Int>

    // Subscriptions with the given base plan state, filtered by a timestamp check
    @Query("SELECT * FROM my_purchases WHERE productType = 'subscription' AND reservedDateTimeMilliseconds <= :timestamp AND basePlanState = :status ORDER BY id DESC")
    fun getActiveSubscriptions(timestamp: Long, status: String = "SUBSCRIPTION_STATE_ACTIVE"): Flow<List<MyPurchase>>

    @Query("SELECT * FROM my_purchases WHERE productType = 'subscription' ORDER BY id DESC")
    fun getAllSubscriptions(): Flow<List<MyPurchase>>

    /**
     * LIMIT 1 means the list holds at most one row, the newest by id.
     */
    @Query("SELECT * FROM my_purchases WHERE productType = 'subscription' AND product = :product ORDER BY id DESC LIMIT 1")
    fun getSubscriptionsByProduct(product: String): Flow<List<MyPurchase>>

    /**
     * Uses > on the timestamp, the opposite of getActiveSubscriptions, which uses <=.
     */
    @Query("SELECT * FROM my_purchases WHERE productType = 'subscription' AND basePlanState = 'SUBSCRIPTION_STATE_ACTIVE' AND reservedDateTimeMilliseconds > :timestamp ORDER BY id DESC")
    fun getSubscriptionsExpiringAfter(timestamp: Long): Flow<List<MyPurchase>>
}
