/*
 * Contract for supplying prompt suggestions per studio style and the studio prompt configuration,
 * both loaded asynchronously.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.ui.screen.studio.model.StudioPromptConfig
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle

interface PromptSuggestionService {
    suspend fun getPromptSuggestions(style: StudioStyle): List<String>
    suspend fun getPromptConfig(): StudioPromptConfig
}
