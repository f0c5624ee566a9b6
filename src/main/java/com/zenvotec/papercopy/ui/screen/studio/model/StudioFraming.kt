/*
 * Lists the two studio framing options, each with a code, a title resource and a prompt sentence.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import androidx.annotation.StringRes
import com.zenvotec.papercopy.R

enum class StudioFraming(
    val code: String,
    @StringRes val title: Int,
    val promptFragment: String,
) {
    /**
     * Only this option asks for a plain white background with margins.
     */
    Centered(
        code = "centered",
        title = R.string.studio_framing_centered,
        promptFragment = "Center the subject on a plain white background with clear margins around it."
    ),
    FullPage(
        code = "full-page",
        title = R.string.studio_framing_full_page,
        promptFragment = "Fill the entire page with the composition."
    ),
}
