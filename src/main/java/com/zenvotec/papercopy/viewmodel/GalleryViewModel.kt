/*
 * Holds the gallery screen's state (storage permission, selected album and sort order) and turns
 * it into paged streams of photos and albums. Each state lives in a private MutableStateFlow that
 * is exposed read-only. The photo stream is rebuilt through flatMapLatest whenever any of the
 * three changes. The album stream is rebuilt only when the permission changes, and both are cached
 * in viewModelScope. The permission stays Unknown until checkPermissionState runs. Ad calls are
 * forwarded to the ad managers, and native ads are destroyed when the view model is cleared.
 */
package com.zenvotec.papercopy.viewmodel

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.google.android.gms.ads.nativead.NativeAd
import com.zenvotec.papercopy.data.AlbumsPagingSource
import com.zenvotec.papercopy.data.PhotosPagingSource
import com.zenvotec.papercopy.data.repository.ImageStateRepository
import com.zenvotec.papercopy.model.Album
import com.zenvotec.papercopy.model.PermissionState
import com.zenvotec.papercopy.model.Photo
import com.zenvotec.papercopy.model.Sort
import com.zenvotec.papercopy.service.FileService
import com.zenvotec.papercopy.service.ads.AppOpenAdManager
import com.zenvotec.papercopy.service.ads.NativeAdManager

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

class GalleryViewModel(
    private val context: Application,
    val fileService: FileService,
    val imageStateRepository: ImageStateRepository,
    private val appOpenAdManager: AppOpenAdManager,
    private val nativeAdManager: NativeAdManager
) : AndroidViewModel(context) {

    /**
     * Every new value restarts both pagers. Because StateFlow drops values equal to the current
     * one, setting the same state twice does not reload.
     */
    private val _permissionState = MutableStateFlow(PermissionState.Unknown)
    /**
     * Passed unchanged to PhotosPagingSource, including null.
     */
    private val selectedAlbumState = MutableStateFlow<Album?>(null)
    private val sortState = MutableStateFlow(Sort.DESC)

    val nativeAds: StateFlow<List<NativeAd>> = nativeAdManager.nativeAds
    val permissionState: StateFlow<PermissionState> = _permissionState.asStateFlow()
    val selectedAlbum: StateFlow<Album?> = selectedAlbumState.asStateFlow()
    val sort: StateFlow<Sort> = sortState.asStateFlow()

    /**
     * A new pager starts whenever the sort, the album or the permission changes, so the grid
     * reloads from the first page. The sources count pages, not items, so the first load must be
     * one page long too.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val photos: Flow<PagingData<Photo>> = combine(sortState, selectedAlbumState, _permissionState) { sort, album, _ ->
        sort to album
    }.flatMapLatest { (sort, album) ->
        Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
            // The permission value is discarded in combine; it only forces a fresh source, so
            // photos reload once access is granted.
            PhotosPagingSource(context, sort, album, fileService, imageStateRepository)
        }.flow
    }.cachedIn(viewModelScope)

    /**
     * Device folders, page by page; a granted permission reloads them.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val albums: Flow<PagingData<Album>> = _permissionState.flatMapLatest {
        // Sort and album have no effect here; only a permission change creates a new
        // AlbumsPagingSource.
        Pager(PagingConfig(pageSize = ALBUMS_PAGE_SIZE)) { AlbumsPagingSource(context) }.flow
    }.cachedIn(viewModelScope)

    fun suppressNextAppOpenAd() {
        appOpenAdManager.suppressNextAdShow()
    }

    fun preloadNativeAds(isAdFree: Boolean) {
        nativeAdManager.preload(context, isAdFree)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the native ads held by the manager once this view model is gone.
        nativeAdManager.destroy()
    }

    fun setSelectedAlbum(album: Album?) {
        selectedAlbumState.value = album
    }

    fun setSort(sort: Sort) {
        sortState.value = sort
    }

    fun checkPermissionState() {
        viewModelScope.launch {
            // Checks run in order and the first granted one wins. Either full-access permission
            // gives GrantedAll. READ_MEDIA_VISUAL_USER_SELECTED alone, for example, gives
            // GrantedPartially.
            val newState = when {
                hasPermission(context, READ_EXTERNAL_STORAGE) -> PermissionState.GrantedAll
                hasPermission(context, READ_MEDIA_IMAGES) -> PermissionState.GrantedAll
                hasPermission(context, READ_MEDIA_VISUAL_USER_SELECTED) -> PermissionState.GrantedPartially
                else -> PermissionState.Denied
            }
            _permissionState.value = newState
        }
    }

    fun resetPermissionState() {
        // Returning to Unknown makes a later checkPermissionState emit even when its result equals
        // the earlier state, so the pagers reload.
        _permissionState.value = PermissionState.Unknown
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(context, permission)
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /**
         * Photos per page, also used as the initial load size.
         */
        private const val PAGE_SIZE = 30
        private const val ALBUMS_PAGE_SIZE = 100
    }
}
