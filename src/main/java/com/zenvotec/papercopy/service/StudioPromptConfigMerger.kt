/*
 * Overlays an optional remote prompt config on local defaults, so blank or empty remote values
 * fall back to the defaults instead of erasing them.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.ui.screen.studio.model.StudioPromptConfig
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStylePromptConfig

object StudioPromptConfigMerger {
    fun merge(
        defaults: StudioPromptConfig,
        remote: StudioPromptConfig?,
    ): StudioPromptConfig {
        if (remote == null) return defaults

        // Default style codes merge with any remote match, and remote-only codes are added
        // unchanged; for example, defaults {a} and remote {a, b} give {a merged, b}.
        val mergedStyles = defaults.styles.mapValues { (code, defaultStyle) ->
            mergeStyle(defaultStyle, remote.styles[code])
        } + remote.styles.filterKeys { it !in defaults.styles }

        return StudioPromptConfig(
            commonPrompt = remote.commonPrompt.ifBlank { defaults.commonPrompt },
            styles = mergedStyles,
        )
    }

    private fun mergeStyle(
        defaultStyle: StudioStylePromptConfig,
        remoteStyle: StudioStylePromptConfig?,
    ): StudioStylePromptConfig {
        if (remoteStyle == null) return defaultStyle

        return StudioStylePromptConfig(
            promptFragment = remoteStyle.promptFragment.ifBlank {
                defaultStyle.promptFragment
            },
            promptSuggestions = remoteStyle.promptSuggestions.ifEmpty {
                defaultStyle.promptSuggestions
            },
        )
    }
}
