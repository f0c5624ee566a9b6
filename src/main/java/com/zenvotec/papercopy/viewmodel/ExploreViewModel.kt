/*
 * Holds explore screen state in flows and fills it from remote sources. loadExplore runs two child
 * coroutines side by side, one storing the explore model and one the trending items, while the
 * setters overwrite the theme, category and query selections. preparePhotoForTracing caches a
 * photo and passes a Uri to its callback. Each public flow exposes a private mutable one under a
 * read-only type, so only this class writes the values.
 */
package com.zenvotec.papercopy.viewmodel

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.zenvotec.papercopy.service.ExploreService
import com.zenvotec.papercopy.service.FileService
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreCategory
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreRoot
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTheme
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTrendingItem
import com.zenvotec.papercopy.utils.CrashlyticsLogger

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ExploreViewModel(
    private val context: Application,
    private val remoteConfigService: RemoteConfigService,
    private val exploreService: ExploreService,
    private val fileService: FileService
) : AndroidViewModel(context) {
    // StateFlow to hold the explore model (parsed on demand).
    private val exploreState = MutableStateFlow<ExploreRoot?>(null)
    /**
     * Starts empty and is replaced whole by each load, never merged.
     */
    private val trendingItemsState = MutableStateFlow<List<ExploreTrendingItem>>(emptyList())

    private val selectedThemeState = MutableStateFlow<ExploreTheme?>(null)
    private val selectedCategoryState = MutableStateFlow<ExploreCategory?>(null)
    private val searchQueryState = MutableStateFlow("")

    val explore: StateFlow<ExploreRoot?> = exploreState
    val trendingItems: StateFlow<List<ExploreTrendingItem>> = trendingItemsState
    val selectedTheme: StateFlow<ExploreTheme?> = selectedThemeState
    val selectedCategory: StateFlow<ExploreCategory?> = selectedCategoryState
    val searchQuery: StateFlow<String> = searchQueryState

    /**
     * Fetch and parse the explore model from Remote Config using the injected service.
     * Emits the result into exploreState when available, and loads the trending items.
     */
    fun loadExplore(): Job = viewModelScope.launch {
        // Load the explore config
        launch {
            val model = remoteConfigService.getExploreModel()
            // A null model keeps whatever was stored before, so a failed reload does not blank an
            // already shown model.
            if (model != null) {
                exploreState.value = model
            }
        }

        // Runs beside the config fetch, so neither waits on the other; the returned Job completes
        // only after both children finish.
        launch {
            val items = exploreService.getTrendingItems()
            // Assigned without a check, so an empty result clears earlier items.
            trendingItemsState.value = items
        }
    }

    fun setSelectedTheme(theme: ExploreTheme?) {
        selectedThemeState.value = theme
    }

    fun setSelectedCategory(category: ExploreCategory?) {
        selectedCategoryState.value = category
    }

    fun setSearchQuery(query: String) {
        searchQueryState.value = query
    }

    fun preparePhotoForTracing(photoUrl: String, onPhotoReady: (Uri) -> Unit): Job = viewModelScope.launch {
        // Any exception from the download is caught here, so the callback below still runs.
        val result = runCatching { fileService.downloadAndCacheImage(photoUrl, "explore_images") }
        result.exceptionOrNull()?.let {
            CrashlyticsLogger.recordNonFatal(it, "ExploreViewModel.preparePhotoForTracing")
        }
        // Fall back to the original URL when caching fails
        onPhotoReady(result.getOrNull() ?: Uri.parse(photoUrl))
    }
}
