/*
 * Passes purchase reads and writes straight to the my_purchase DAO: every read returns that DAO's
 * Flow unchanged, and save suspends until the DAO's write returns its Long result.
 */
package com.zenvotec.papercopy.data.repository

import com.zenvotec.papercopy.data.PapercopyDatabase
import com.zenvotec.papercopy.data.entity.MyPurchase
import kotlinx.coroutines.flow.Flow

/**
 * Store purchases kept in the my_purchase table.
 */
class MyPurchaseRepository(database: PapercopyDatabase) {

    private val myPurchaseDao = database.myPurchaseDao()

    fun getCount(): Flow<Int> = myPurchaseDao.getCount()

    fun getAll(): Flow<List<MyPurchase>> = myPurchaseDao.getAll()

    fun getByPurchaseToken(purchaseToken: String): Flow<MyPurchase?> =
        myPurchaseDao.getByPurchaseToken(purchaseToken)

    fun getSubscriptionsByProduct(product: String): Flow<List<MyPurchase>> =
        myPurchaseDao.getSubscriptionsByProduct(product)

    suspend fun save(purchase: MyPurchase): Long = myPurchaseDao.save(purchase)
}
