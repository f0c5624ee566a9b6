/*
 * Supplies paged photo lists to Paging 3 from one of three backends picked by the selected album:
 * app files from FileService for the system album keyed "ai", ImageStateRepository records for
 * "recently_traced", and a MediaStore image query otherwise. load() treats its key as a 1-based
 * page number and passes it, with loadSize, to queryRecentPhotos, which runs on the IO dispatcher.
 * Each backend maps its rows into Photo objects with a uri, name and timestamp. Failures from any
 * backend become LoadResult.Error rather than being thrown.
 */
package com.zenvotec.papercopy.data

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.database.getStringOrNull
import androidx.core.net.toFile
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zenvotec.papercopy.data.repository.ImageStateRepository
import com.zenvotec.papercopy.model.Album
import com.zenvotec.papercopy.model.Photo
import com.zenvotec.papercopy.model.Sort
import com.zenvotec.papercopy.service.FileService
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

class PhotosPagingSource(
    private val context: Context,
    private val sort: Sort = Sort.DESC,
    private val selectedAlbum: Album? = null,
    private val fileService: FileService,
    private val imageStateRepository: ImageStateRepository
) : PagingSource<Int, Photo>() {

    override fun getRefreshKey(state: PagingState<Int, Photo>): Int? {
        // load() reads its key as a page number, so a refresh restarts at the page that holds the
        // anchor item: one after that page's prevKey, or one before its nextKey.
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Photo> {
        return try {
            // A null key means the first load, so paging starts at page 1; keys count pages, not
            // items.
            val page = params.key ?: 1
            val photos = loadData(page, params.loadSize)

            // The end is found by one extra load that returns nothing: with loadSize 20 each time
            // and 45 images, pages 1 to 3 return 20, 20 and 5, and page 4 returns none, so its
            // nextKey is null.
            LoadResult.Page(
                data = photos,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (photos.isNotEmpty()) page + 1 else null
            )
        } catch (e: Exception) {
            // The failure is recorded as non-fatal and handed to Paging as an error, so the list
            // can show it or retry instead of crashing.
            CrashlyticsLogger.recordNonFatal(e, TAG)
            LoadResult.Error(e)
        }
    }

    private suspend fun loadData(page: Int, pageSize: Int): List<Photo> {
        return queryRecentPhotos(selectedAlbum, sort, page, pageSize)
    }

    private suspend fun queryRecentPhotos(
        selectedAlbum: Album?,
        sort: Sort,
        page: Int,
        pageSize: Int
    ): List<Photo> = withContext(Dispatchers.IO) {
        // System albums are served from app storage instead of the MediaStore
        if (selectedAlbum != null && selectedAlbum.isSystem && selectedAlbum.systemKey == "ai") {
            // fileService already orders the files by the album's sort before it pages them.
            return@withContext fileService.getAll(page, pageSize, sort).map {
                // toFile() only accepts a file-scheme Uri, so any other scheme throws here and
                // surfaces as LoadResult.Error.
                val localFile = it.toFile()
                Photo(
                    uri = it,
                    name = localFile.name,
                    date = LocalDateTime.ofEpochSecond(
                        localFile.lastModified() / 1000, 0,
                        ZoneId.systemDefault().rules.getOffset(Instant.now())
                    )
                )
            }
        }
        if (selectedAlbum != null && selectedAlbum.isSystem && selectedAlbum.systemKey == "recently_traced") {
            return@withContext queryRecentlyTraced(sort, page, pageSize)
        }
        CrashlyticsLogger.breadcrumb("PhotosPagingSource.queryRecentPhotos: page: $page, pageSize: $pageSize, sort: $sort")
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        // Rows to skip before this page: page 3 with pageSize 20 starts at row 40.
        val offset = (page - 1) * pageSize
        // The enum name goes straight into ORDER BY, so it must be a valid SQL direction such as
        // DESC.
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} ${sort.name} "

        // Both filters keep images but drop GIF and WebP; with an album, the bucket name is
        // matched through the ? placeholder.
        val selection = if (selectedAlbum != null) {
            "${MediaStore.Images.Media.MIME_TYPE} LIKE 'image/%' AND ${MediaStore.Images.Media.MIME_TYPE} != 'image/gif' AND ${MediaStore.Images.Media.MIME_TYPE} != 'image/webp'  AND ${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?"
        } else {
            "${MediaStore.Images.Media.MIME_TYPE} LIKE 'image/%' AND ${MediaStore.Images.Media.MIME_TYPE} != 'image/gif' AND ${MediaStore.Images.Media.MIME_TYPE} != 'image/webp' "
        }

        // The album name is bound as an argument rather than written into the SQL; with no album
        // there is no placeholder, so the arguments are null.
        val selectionArgs =
            if (selectedAlbum != null) arrayOf(selectedAlbum.name) else null

        // A null cursor leaves the list empty, which ends paging.
        val cursor: Cursor? = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
        val photos = mutableListOf<Photo>()

        cursor?.use {
            if (it.moveToFirst()) {
                // This returns false when offset is past the last row, giving an empty page.
                if (it.moveToPosition(offset)) {
                    val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                    val displayNameColumn =
                        it.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val dateAddedColumn = it.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)

                    do {
                        val id = it.getLong(idColumn)
                        val photoUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id.toString()
                        )
                        val displayName = it.getStringOrNull(displayNameColumn) ?: "Untitled"
                        // DATE_ADDED holds seconds since the epoch and is read as UTC here, unlike
                        // the file-based paths, which use the device zone.
                        val date = it.getLong(dateAddedColumn)

                        photos.add(
                            Photo(
                                photoUri,
                                displayName,
                                LocalDateTime.ofEpochSecond(date, 0, ZoneOffset.UTC)
                            )
                        )
                    } while (it.moveToNext() && photos.size < pageSize)
                }
            }
        }

        photos
    }

    private suspend fun queryRecentlyTraced(sort: Sort, page: Int, pageSize: Int): List<Photo> = withContext(Dispatchers.IO) {
        // photoUri is used both as a file path for the name and date and as the Photo's Uri; a
        // missing file reports lastModified 0, so its date is the epoch.
        imageStateRepository.getPaged(page, pageSize, sort).map { imageState ->
            val file = File(imageState.photoUri)
            Photo(
                uri = Uri.parse(imageState.photoUri),
                name = file.name,
                date = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(file.lastModified()),
                    ZoneId.systemDefault()
                )
            )
        }
    }

    companion object {
        private const val TAG = "PhotosPagingSource"
    }
}
