package com.zenvotec.papercopy.data.repository

import com.zenvotec.papercopy.data.PapercopyDatabase
import com.zenvotec.papercopy.data.entity.ImageState
import com.zenvotec.papercopy.model.Sort

/**
 * Saved tracer state per photo, stored in the image_state table.
 */
class ImageStateRepository(database: PapercopyDatabase) {

    private val imageStateDao = database.imageStateDao()

    /** The newest saved state of the photo, or null when it was never traced. */
    suspend fun get(photoUri: String): ImageState? = imageStateDao.getByPhotoUri(photoUri)

    suspend fun save(state: ImageState) {
        imageStateDao.save(state)
    }

    /** One page of traced photos by last change; page starts at 1. */
    suspend fun getPaged(page: Int, pageSize: Int, sort: Sort): List<ImageState> {
        val offset = (page - 1) * pageSize
        return when (sort) {
            Sort.ASC -> imageStateDao.getPagedAsc(pageSize, offset)
            Sort.DESC -> imageStateDao.getPagedDesc(pageSize, offset)
        }
    }
}
