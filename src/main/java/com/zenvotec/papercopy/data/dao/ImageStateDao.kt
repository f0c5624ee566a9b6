/*
 * Declares Room access to saved image states: one insert-or-replace and three reads ordered by
 * lastModified.
 */
package com.zenvotec.papercopy.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenvotec.papercopy.data.entity.ImageState

@Dao
interface ImageStateDao {

    /**
     * An id of 0 inserts a new row; an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(state: ImageState): Long

    /**
     * Several rows can share a photoUri; only the most recently modified one is returned, or null
     * when none match.
     */
    @Query("SELECT * FROM image_state WHERE photoUri = :photoUri ORDER BY lastModified DESC LIMIT 1")
    suspend fun getByPhotoUri(photoUri: String): ImageState?

    @Query("SELECT * FROM image_state ORDER BY lastModified DESC LIMIT :limit OFFSET :offset")
    suspend fun getPagedDesc(limit: Int, offset: Int): List<ImageState>

    /**
     * Oldest first; offset counts the rows skipped, so page 3 of size 20 passes limit 20 and
     * offset 40.
     */
    @Query("SELECT * FROM image_state ORDER BY lastModified ASC LIMIT :limit OFFSET :offset")
    suspend fun getPagedAsc(limit: Int, offset: Int): List<ImageState>
}
