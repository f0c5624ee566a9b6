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
        // Keys are cursor rows, not item positions, so a refresh starts again from the first row.
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Album> {
        return try {
            // The key is the cursor row a page starts at; the first load has no key and starts at row 0.
            val firstRow = params.key ?: 0
            val (data, nextRow) = loadData(firstRow = firstRow, pageSize = params.loadSize)
            // The next page starts at the first row of an album not yet listed; none is left at the end.
            LoadResult.Page(data = data, prevKey = null, nextKey = nextRow)
        } catch (e: Exception) {
            // The failure is logged and returned as an error result rather than thrown.
            CrashlyticsLogger.recordNonFatal(e, "AlbumsPagingSource")
            LoadResult.Error(e)
        }
    }

    private suspend fun loadData(firstRow: Int, pageSize: Int): Pair<List<Album>, Int?> {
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
                // Sorted by name, so each album's rows are adjacent and a page never splits one.
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            )?.use { cursor ->
                if (!cursor.moveToFirst()) return@withContext emptyList<Album>() to null

                // Albums are keyed by bucket name so each bucket appears once
                val foundAlbums = HashMap<String, Album>()
                // This is false when the first row is past the last row, and the page is then empty.
                val hasInitialTarget = cursor.moveToPosition(firstRow)
                if (hasInitialTarget) {
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        .let { nameIndex ->

                            do {
                                // Images with no bucket (e.g. at the storage root) belong to no album.
                                val albumName = cursor.getString(nameIndex) ?: continue
                                // A repeated bucket name overwrites its entry, so the size limit
                                // counts distinct albums, not rows; the last album's remaining rows
                                // are read too.
                                foundAlbums[albumName] = Album(
                                    name = albumName,
                                    path = ""
                                )
                            } while (cursor.moveToNext() && (foundAlbums.size < pageSize || foundAlbums.containsKey(cursor.getString(nameIndex))))
                        }
                }

                return@withContext foundAlbums.values.toList() to cursor.position.takeIf { !cursor.isAfterLast }
            }

            // The query returned a null cursor.
            emptyList<Album>() to null
        }
    }
}
