/*
 * Defines the Room database holding the image_state and my_purchase tables at schema version 17,
 * and hands out one lazily built instance per process through which the repositories reach their
 * DAOs.
 */
package com.zenvotec.papercopy.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenvotec.papercopy.data.dao.ImageStateDao
import com.zenvotec.papercopy.data.dao.MyPurchaseDao
import com.zenvotec.papercopy.data.entity.ImageState
import com.zenvotec.papercopy.data.entity.MyPurchase

/**
 * Raising this version without a migration makes the builder below drop and recreate the tables,
 * losing saved states and purchases.
 */
@Database(entities = [ImageState::class, MyPurchase::class], version = 17)
abstract class PapercopyDatabase : RoomDatabase() {

    abstract fun imageStateDao(): ImageStateDao

    abstract fun myPurchaseDao(): MyPurchaseDao

    companion object {
        private const val DATABASE_NAME = "papercopy.db"

        @Volatile
        private var instance: PapercopyDatabase? = null

        /**
         * One database per process. Migrations of earlier versions are not kept, so an older
         * schema is dropped and created again.
         */
        fun getInstance(context: Context): PapercopyDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases, and the application context keeps no activity alive.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    PapercopyDatabase::class.java,
                    DATABASE_NAME
                )
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { instance = it }
            }
    }
}
