/*
 * Loads the studio prompt configuration from a remote JSON store, authenticated with the user's ID
 * token. The configuration goes through a file cache and is layered over built-in defaults. Prompt
 * suggestions for a style are then looked up by style code in the merged result.
 */
package com.zenvotec.papercopy.service

import android.content.Context
import com.zenvotec.papercopy.ui.screen.studio.model.StudioPromptConfig
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import io.ktor.client.HttpClient

class PapercopyPromptSuggestionService(
    private val client: HttpClient,
    private val context: Context,
    private val authService: AuthService
) : PromptSuggestionService {
    override suspend fun getPromptConfig(): StudioPromptConfig {
        CrashlyticsLogger.breadcrumb("PapercopyPromptSuggestionService.getPromptConfig")
        // The token is fetched on every call, before the cache is consulted, and is sent as the
        // auth query parameter.
        val token = authService.getIdToken()
        // The predicate accepts only a config that is non-null and has no error set.
        val promptConfig = CachedRemoteResource(
            client = client,
            context = context,
            fileName = "studio_prompts_328.json",
            url = "https://prompt-store.example/studio_prompts.json?auth=$token",
            serializer = StudioPromptConfig.serializer(),
            cacheExpiryMillis = CACHE_EXPIRY_MILLIS,
        ).getResource { config -> config != null && config.error == null }
        // Remote values are layered over the built-in defaults
        return StudioPromptConfigMerger.merge(StudioDefaultPromptConfig.value, promptConfig)
    }

    /**
     * Each call runs the full getPromptConfig path, including the token fetch. An unknown style
     * code or missing suggestions give an empty list.
     */
    override suspend fun getPromptSuggestions(style: StudioStyle): List<String> =
        getPromptConfig().styles[style.code]?.promptSuggestions ?: emptyList()

    companion object {
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours.
        private const val CACHE_EXPIRY_MILLIS = 2 * 60 * 60 * 1000L
    }
}
