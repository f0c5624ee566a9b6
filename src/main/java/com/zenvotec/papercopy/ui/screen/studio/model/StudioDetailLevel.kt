/*
 * Lists the studio detail levels, each with a code, a title resource, a prompt sentence and a
 * credit cost, and steps between neighbouring levels in declaration order. All three levels cost 1
 * credit, so the chosen level never changes the cost.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import androidx.annotation.StringRes
import com.zenvotec.papercopy.R

enum class StudioDetailLevel(
    val code: String,
    @StringRes val title: Int,
    val promptFragment: String,
    val creditCost: Int,
) {
    Simple(
        code = "simple",
        title = R.string.studio_detail_simple,
        promptFragment = "Keep it simple with only the most essential outlines and minimal detail.",
        creditCost = 1,
    ),
    /**
     * Medium takes its title from the shared ai_option_medium string, which
     * StudioLineWeight.Medium also uses.
     */
    Medium(
        code = "medium",
        title = R.string.ai_option_medium,
        promptFragment = "Use a balanced, moderate level of detail.",
        creditCost = 1,
    ),
    Detailed(
        code = "detailed",
        title = R.string.studio_detail_detailed,
        promptFragment = "Include rich detail and intricate linework.",
        creditCost = 1,
    );

    /**
     * Clamps at the top: Simple gives Medium, Medium gives Detailed, and Detailed stays Detailed.
     */
    fun next(): StudioDetailLevel {
        val levels = entries
        val nextIndex = ordinal + 1
        return if (nextIndex in levels.indices) levels[nextIndex] else Detailed
    }

    /**
     * Clamps at the bottom: Detailed gives Medium, and Simple stays Simple.
     */
    fun previous(): StudioDetailLevel {
        val levels = entries
        val previousIndex = ordinal - 1
        return if (previousIndex in levels.indices) levels[previousIndex] else Simple
    }
}
