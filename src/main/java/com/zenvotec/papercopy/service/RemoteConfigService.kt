/*
 * Wraps the Firebase Remote Config singleton so in-app defaults apply until a fetch activates
 * remote values, and publishes two of those values as state flows. Construction sets a one-hour
 * minimum fetch interval, registers defaults and starts a non-blocking fetch whose completion
 * listener copies values into the flows. The refresh function does the same work but suspends
 * until the fetch finishes. The backend base URL is never stored and is read from the active
 * config on each call. The explore model is loaded through a cached remote resource with a
 * two-hour expiry.
 */
package com.zenvotec.papercopy.service

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreRoot
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await

/**
 * Reads Firebase Remote Config values with [FirebaseRemoteConfig].
 * Defaults live in-app; remote values override after fetch.
 */
class RemoteConfigService(
    private val client: HttpClient,
    private val context: Context,
    private val authService: AuthService,
) {

    /**
     * Each key is used both in the defaults map registered in init and in the reads below, so the
     * two must stay in step.
     */
    companion object {
        private const val KEY_ALLOW_EXPLORE_TAB = "allow_explore_tab_to_anyone"
        private const val KEY_APP_OPEN_AD_MIN_INTERVAL_MINUTES = "app_open_ad_min_interval_minutes"
        private const val KEY_API_HOST = "api_host"

        /**
         * Also the initial flow value, so subscribers see 60 minutes before any fetch completes.
         */
        private const val DEFAULT_APP_OPEN_AD_MIN_INTERVAL_MINUTES = 60L

        /** Fallback when [KEY_API_HOST] is missing or blank. */
        private const val DEFAULT_BACKEND_HOST = "api.service.example"

        fun toBaseUrl(host: String): String {
            val trimmed = host.trimEnd('/')
            return if (trimmed.startsWith("http")) trimmed else "https://$trimmed"
        }

        // 2 hour cache duration
        private const val CACHE_EXPIRY_MILLIS = 2 * 60 * 60 * 1000L
    }

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Starts true to match the registered default, so the tab is allowed until a fetch returns
     * false.
     */
    private val _allowExploreTabToAnyone = MutableStateFlow(true)
    val allowExploreTabToAnyone: StateFlow<Boolean> = _allowExploreTabToAnyone

    private val _appOpenAdMinIntervalMinutes =
        MutableStateFlow(DEFAULT_APP_OPEN_AD_MIN_INTERVAL_MINUTES)
    val appOpenAdMinIntervalMinutes: StateFlow<Long> = _appOpenAdMinIntervalMinutes

    init {
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()
        )
        remoteConfig.setDefaultsAsync(
            mapOf(
                KEY_ALLOW_EXPLORE_TAB to true,
                KEY_APP_OPEN_AD_MIN_INTERVAL_MINUTES to DEFAULT_APP_OPEN_AD_MIN_INTERVAL_MINUTES,
                KEY_API_HOST to DEFAULT_BACKEND_HOST,
            )
        )
        // The fetch starts inside the constructor and returns at once; the flows keep their
        // defaults until the listener runs.
        fetchAndActivate()
    }

    /**
     * Current backend base URL, resolved from Remote Config (`api_host`). Falls back to
     * [DEFAULT_BACKEND_HOST] when the value is missing or blank. Returns `"https://<host>"`
     * and passes through values that already include a scheme.
     */
    fun backendBaseUrl(): String {
        val host = remoteConfig.getString(KEY_API_HOST).ifBlank { DEFAULT_BACKEND_HOST }
        return toBaseUrl(host)
    }

    private fun fetchAndActivate() {
        CrashlyticsLogger.breadcrumb("RemoteConfigService.fetchAndActivate:start")
        // On failure the flows are left untouched and keep either their defaults or the last
        // successfully applied values.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    _allowExploreTabToAnyone.value = remoteConfig.getBoolean(KEY_ALLOW_EXPLORE_TAB)
                    CrashlyticsLogger.setKey("rc_allow_explore", _allowExploreTabToAnyone.value)
                    // Logged after activation so the key reflects the URL that backendBaseUrl now
                    // resolves.
                    CrashlyticsLogger.setKey("rc_api_host", backendBaseUrl())
                    applyAppOpenAdMinInterval()
                    CrashlyticsLogger.breadcrumb("RemoteConfigService.fetchAndActivate:success")
                } else {
                    CrashlyticsLogger.breadcrumb("RemoteConfigService.fetchAndActivate:failed")
                }
            }
    }

    /** Suspend variant that waits for fetch to complete. */
    suspend fun refresh() {
        CrashlyticsLogger.breadcrumb("RemoteConfigService.refresh:start")
        // await rethrows a failed fetch, so callers must handle the exception, and in that case
        // none of the state below is updated.
        remoteConfig.fetchAndActivate().await()
        _allowExploreTabToAnyone.value = remoteConfig.getBoolean(KEY_ALLOW_EXPLORE_TAB)
        CrashlyticsLogger.setKey("rc_allow_explore", _allowExploreTabToAnyone.value)
        CrashlyticsLogger.setKey("rc_api_host", backendBaseUrl())
        applyAppOpenAdMinInterval()
        CrashlyticsLogger.breadcrumb("RemoteConfigService.refresh:success")
    }

    private fun applyAppOpenAdMinInterval() {
        // A zero or negative value, for example 0, is ignored and the previous interval, 60 by
        // default, stays in effect.
        val minutes = remoteConfig.getLong(KEY_APP_OPEN_AD_MIN_INTERVAL_MINUTES)
        if (minutes > 0L) {
            _appOpenAdMinIntervalMinutes.value = minutes
        }
    }

    suspend fun getExploreModel(): ExploreRoot? {
        // A new resource object is built on each call, with 7,200,000 ms, which is two hours, as
        // its cache expiry.
        val resource = CachedRemoteResource(
            client = client,
            context = context,
            fileName = "explore_model_328.json",
            assetFilePath = "explore_model_328.json",
            url = "https://catalog.example/explore.json",
            serializer = ExploreRoot.serializer(),
            cacheExpiryMillis = CACHE_EXPIRY_MILLIS,
        )
        CrashlyticsLogger.breadcrumb("RemoteConfigService.getExploreModel")
        return resource.getResource()
    }
}
