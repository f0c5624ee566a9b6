/*
 * Fetches the trending explore items from the backend, whose base URL comes from remote config,
 * and turns each decoded item into the studio screen's model. A breadcrumb is logged before each
 * request. The response wrapper is decoded, its items list is unwrapped, and each entry is mapped
 * with a plain field copy.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.ExploreTrendingItemDto
import com.zenvotec.papercopy.model.ExploreTrendingResponseDto
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTrendingItem
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlin.coroutines.cancellation.CancellationException

class PapercopyExploreService(
    private val client: HttpClient,
    private val remoteConfigService: RemoteConfigService
) : ExploreService {
    override suspend fun getTrendingItems(): List<ExploreTrendingItem> {
        CrashlyticsLogger.breadcrumb("PapercopyExploreService.getTrendingItems:start")
        // Any failure in the request, decoding or mapping is recorded as a non-fatal and turns
        // into an empty list; only a cancellation is thrown on, to stop the cancelled caller.
        return runCatching {
            // The URL is rebuilt on every call, so a new base URL from remote config is used on
            // the next fetch; a base of .../api gives .../api/explore/trending.
            client
                .get("${remoteConfigService.backendBaseUrl()}/$TRENDING_PATH")
                .body<ExploreTrendingResponseDto>()
                .items
                .map(::mapToModel)
        }.onFailure {
            // runCatching also catches CancellationException, so without this check a cancelled
            // coroutine would log a non-fatal and return an empty list.
            if (it is CancellationException) throw it
            CrashlyticsLogger.recordNonFatal(it, "PapercopyExploreService.getTrendingItems")
        }.getOrDefault(emptyList())
    }

    /**
     * Copies the five fields one to one, with no check or default, so values reach the UI exactly
     * as decoded.
     */
    private fun mapToModel(item: ExploreTrendingItemDto): ExploreTrendingItem {
        return ExploreTrendingItem(
            title = item.title,
            thumbUrl = item.thumbUrl,
            fullUrl = item.fullUrl,
            prompt = item.prompt,
            traceCount = item.traceCount
        )
    }

    companion object {
        private const val TRENDING_PATH = "explore/trending"
    }
}
