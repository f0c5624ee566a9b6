/*
 * Builds one space-separated image prompt from a subject, a style fragment, four option fragments
 * and a shared prompt, dropping blank parts.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.ui.screen.studio.model.StudioColorMode
import com.zenvotec.papercopy.ui.screen.studio.model.StudioDetailLevel
import com.zenvotec.papercopy.ui.screen.studio.model.StudioFraming
import com.zenvotec.papercopy.ui.screen.studio.model.StudioLineWeight

object StudioPromptBuilder {
    /**
     * Example: subject " a red fox " with style "ink sketch" and every other part blank gives "a
     * red fox. ink sketch".
     */
    fun build(
        subject: String,
        commonPrompt: String,
        styleFragment: String,
        detailLevel: StudioDetailLevel,
        lineWeight: StudioLineWeight,
        colorMode: StudioColorMode,
        framing: StudioFraming,
    ): String = listOf(
        ensureSentence(subject.trim()),
        styleFragment.trim(),
        detailLevel.promptFragment,
        lineWeight.promptFragment,
        colorMode.promptFragment,
        framing.promptFragment,
        commonPrompt.trim(),
    )
        .filter { it.isNotBlank() }
        .joinToString(" ")

    private fun ensureSentence(text: String): String {
        // An empty subject stays empty, so the filter drops it instead of leaving a lone period.
        if (text.isEmpty()) return text
        return if (text.last() in ".!?") text else "$text."
    }
}
