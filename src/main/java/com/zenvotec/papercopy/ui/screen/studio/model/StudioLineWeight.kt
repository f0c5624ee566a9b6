/*
 * Lists three studio line weights, each given code, title resource and prompt sentence
 * positionally in constructor order.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import androidx.annotation.StringRes
import com.zenvotec.papercopy.R

enum class StudioLineWeight(
    val code: String,
    @StringRes val title: Int,
    val promptFragment: String,
) {
    Fine("fine", R.string.ai_option_fine, "Draw with fine, thin lines."),
    Medium("medium", R.string.ai_option_medium, "Draw with medium-weight lines."),
    Bold("bold", R.string.ai_option_bold, "Draw with bold, thick lines."),
}
