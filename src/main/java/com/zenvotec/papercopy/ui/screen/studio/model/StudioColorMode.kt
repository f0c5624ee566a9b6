/*
 * Lists the three studio color options, each pairing a code, a localized title resource and a
 * prompt sentence.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import androidx.annotation.StringRes
import com.zenvotec.papercopy.R

enum class StudioColorMode(
    val code: String,
    @StringRes val title: Int,
    val promptFragment: String,
) {
    /**
     * Only this mode forbids shading; Grayscale asks for soft gray shading and Colored just asks
     * for color.
     */
    BlackAndWhite(
        code = "black-and-white",
        title = R.string.studio_color_black_and_white,
        promptFragment = "Use pure black and white with high contrast and no shading."
    ),
    Grayscale(
        code = "grayscale",
        title = R.string.studio_color_grayscale,
        promptFragment = "Use grayscale with soft gray shading."
    ),
    Colored(
        code = "colored",
        title = R.string.studio_color_colored,
        promptFragment = "Use color."
    ),
}
