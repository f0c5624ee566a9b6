/*
 * Room data access for the my_purchase table. Writes go through a single insert-or-replace call.
 * Every read returns a Flow, which Room emits again whenever the table changes. Lists come newest
 * first by PurchaseTime.
 */
package com.zenvotec.papercopy.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenvotec.papercopy.data.entity.MyPurchase
import kotlinx.coroutines.flow.Flow

@Dao
interface MyPurchaseDao {

    /**
     * A row with the same primary key is replaced, not duplicated. The returned Long is the row id
     * of the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(model: MyPurchase): Long

    @Query("SELECT * FROM my_purchase WHERE product = :product ORDER BY PurchaseTime DESC")
    fun getByProduct(product: String): Flow<List<MyPurchase>>

    /**
     * Room expands the list into one bind argument per element.
     */
    @Query("SELECT * FROM my_purchase WHERE product IN (:products) ORDER BY PurchaseTime DESC")
    fun getByProducts(products: List<String>): Flow<List<MyPurchase>>

    /**
     * Emits null while no row matches.
     */
    @Query("SELECT * FROM my_purchase WHERE purchaseToken = :purchaseToken LIMIT 1")
    fun getByPurchaseToken(purchaseToken: String): Flow<MyPurchase?>

    @Query("SELECT * FROM my_purchase ORDER BY PurchaseTime DESC")
    fun getAll(): Flow<List<MyPurchase>>

    /**
     * Only the obsolete flag filters here. Expired subscriptions still appear.
     */
    @Query("SELECT * FROM my_purchase WHERE obsolete = 0 ORDER BY PurchaseTime DESC")
    fun getActive(): Flow<List<MyPurchase>>

    @Query("SELECT * FROM my_purchase ORDER BY PurchaseTime DESC LIMIT 1")
    fun getLast(): Flow<MyPurchase?>

    /**
     * Counts every row, subscriptions and obsolete rows included.
     */
    @Query("SELECT COUNT(*) FROM my_purchase")
    fun getCount(): Flow<Int>

    /**
     * A row must expire strictly after timestamp, so expireAt equal to timestamp is excluded. The
     * status defaults to active. Obsolete rows are not filtered out.
     */
    @Query("SELECT * FROM my_purchase WHERE isSubscription = 1 AND expireAt > :timestamp AND status = :status ORDER BY PurchaseTime DESC")
    fun getActiveSubscriptions(timestamp: Long, status: String = "SUBSCRIPTION_STATE_ACTIVE"): Flow<List<MyPurchase>>

    @Query("SELECT * FROM my_purchase WHERE isSubscription = 1 ORDER BY PurchaseTime DESC")
    fun getAllSubscriptions(): Flow<List<MyPurchase>>

    /**
     * Unlike getAllSubscriptions, this also drops obsolete rows.
     */
    @Query("SELECT * FROM my_purchase WHERE product = :product AND isSubscription = 1 AND obsolete = 0 ORDER BY PurchaseTime DESC")
    fun getSubscriptionsByProduct(product: String): Flow<List<MyPurchase>>

    /**
     * Same as getActiveSubscriptions but with no status check.
     */
    @Query("SELECT * FROM my_purchase WHERE isSubscription = 1 AND expireAt > :timestamp ORDER BY PurchaseTime DESC")
    fun getSubscriptionsExpiringAfter(timestamp: Long): Flow<List<MyPurchase>>
}
