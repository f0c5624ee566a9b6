package com.zenvotec.papercopy.data

import android.content.Context
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zenvotec.papercopy.model.Album
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumsPagingSource(
    private val context: Context
) : PagingSource<Int, Album>() {
    override fun getRefreshKey(state: PagingState<Int, Album>): Int? {
        return state.anchorPosition
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Album> {
        return try {
            // The first load has no key and starts at page 1.
            val currentPage = params.key ?: 1
            val data = loadData(page = currentPage, pageSize = params.loadSize)
            // Both keys are null, so paging stops after this single page.
            LoadResult.Page(data = data.toList(), prevKey = null, nextKey = null)
        } catch (e: Exception) {
            // The failure is logged and returned as an error result rather than thrown.
            CrashlyticsLogger.recordNonFatal(e, "AlbumsPagingSource")
            LoadResult.Error(e)
        }
    }

    private suspend fun loadData(page: Int, pageSize: Int): List<Album> {
        // The content resolver query runs on the IO dispatcher, off the caller's thread.
        return withContext(Dispatchers.IO) {

            val projection = arrayOf(
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            )

            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null,
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return@withContext emptyList()

                // Albums are keyed by bucket name so each bucket appears once
                val foundAlbums = HashMap<String, Album>()
                // Rows to skip before this page. Page 1 skips 0; page 3 with a page size of 20
                // skips 40.
                val initialSkipAmount = ((page - 1) * pageSize)
                // This is false when the offset is past the last row, and the page is then empty.
                val hasInitialTarget = cursor.moveToPosition(initialSkipAmount)
                if (hasInitialTarget) {
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        .let { nameIndex ->

                            do {
                                // Images with no bucket (e.g. at the storage root) belong to no album.
                                val albumName = cursor.getString(nameIndex) ?: continue
                                val key = cursor.getString(nameIndex)
                                // A repeated bucket name overwrites its entry, so the size limit
                                // counts distinct albums, not rows.
                                foundAlbums[key] = Album(
                                    name = albumName,
                                    path = ""
                                )
                            } while (cursor.moveToNext() && foundAlbums.size < pageSize)
                        }
                }

                return@withContext foundAlbums.values.toList()
            }

            // The query returned a null cursor.
            emptyList()
        }
    }
}
