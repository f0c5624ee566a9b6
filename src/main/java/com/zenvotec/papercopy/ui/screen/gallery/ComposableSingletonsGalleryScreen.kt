package com.zenvotec.papercopy.ui.screen.gallery

import android.net.Uri

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import com.zenvotec.papercopy.model.Album
import com.zenvotec.papercopy.model.PermissionState
import com.zenvotec.papercopy.model.Photo
import com.zenvotec.papercopy.model.Sort

import kotlinx.coroutines.flow.flowOf

import org.threeten.bp.LocalDateTime

/**
 * Gallery screen filled with placeholder photos and albums and no-op callbacks.
 */
internal val galleryScreenSample: @Composable () -> Unit = {
    GalleryScreen(
        mediaItems = flowOf(
            PagingData.from(
                listOf(
                    Photo(Uri.EMPTY, "X", LocalDateTime.now()),
                    Photo(Uri.EMPTY, "X", LocalDateTime.now()),
                    Photo(Uri.EMPTY, "X", LocalDateTime.now()),
                    Photo(Uri.EMPTY, "X", LocalDateTime.now()),
                    Photo(Uri.EMPTY, "X", LocalDateTime.now()),
                )
            )
        ).collectAsLazyPagingItems(),
        albums = flowOf(
            PagingData.from(
                listOf(
                    Album("Camera", ""),
                    Album("Pictures", ""),
                    Album("Downloads", ""),
                )
            )
        ).collectAsLazyPagingItems(),
        selectedAlbum = null,
        permissionState = PermissionState.GrantedAll,
        sortOrder = Sort.DESC,
        onSortChange = {},
        onAlbumChange = {},
        onEvent = {},
        onPhotoPick = {},
        gridState = rememberLazyGridState(),
    )
}
