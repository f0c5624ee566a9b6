/*
 * Builds the list of plans by reading the backend's plan catalog through a file-backed cache and
 * merging it with the plans bundled in the app. The cache file name and expiry are fixed for this
 * service. PlanCatalogMerger decides how remote entries relate to the bundled ones.
 */
package com.zenvotec.papercopy.service

import android.content.Context
import com.zenvotec.papercopy.model.PlanTokensResponseDto
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import com.zenvotec.papercopy.utils.Plan
import com.zenvotec.papercopy.utils.Plans
import io.ktor.client.HttpClient

class PapercopyPlanCatalogService(
    private val client: HttpClient,
    private val context: Context,
    private val remoteConfigService: RemoteConfigService
) : PlanCatalogService {
    override suspend fun getPlans(): List<Plan> {
        CrashlyticsLogger.breadcrumb("PapercopyPlanCatalogService.getPlans")
        val responseDto = CachedRemoteResource(
            client = client,
            context = context,
            fileName = CACHE_FILE_NAME,
            url = "${remoteConfigService.backendBaseUrl()}/$PLANS_PATH",
            serializer = PlanTokensResponseDto.serializer(),
            cacheExpiryMillis = CACHE_EXPIRY_MILLIS,
        ).getResource()

        return PlanCatalogMerger.merge(
            remoteCatalog = responseDto,
            bundledPlans = Plans.allPlans,
        )
    }

    companion object {
        private const val PLANS_PATH = "plans"
        private const val CACHE_FILE_NAME = "plans.json"
        /**
         * This value is passed as the cache expiry: 60 * 60 * 1000 = 3,600,000 ms, which is one
         * hour.
         */
        private const val CACHE_EXPIRY_MILLIS = 60 * 60 * 1000L
    }
}
