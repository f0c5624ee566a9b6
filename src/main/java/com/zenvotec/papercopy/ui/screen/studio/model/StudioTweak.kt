/*
 * Lists the one-tap tweaks offered on a studio result, each with a code, title and icon resources
 * and a credit cost. `applyTo` maps a tweak onto a `StudioSelections` value, returning either a
 * changed copy or the input itself.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenvotec.papercopy.R

enum class StudioTweak(
    val code: String,
    @param:StringRes val title: Int,
    @param:DrawableRes val icon: Int,
    val creditCost: Int = 1,
) {
    Regenerate(
        code = "regenerate",
        title = R.string.studio_tweak_regenerate,
        icon = R.drawable.ic_studio_tweak_regenerate,
    ),
    MoreDetail(
        code = "more-detail",
        title = R.string.studio_tweak_more_detail,
        icon = R.drawable.ic_plus,
    ),
    LessDetail(
        code = "less-detail",
        title = R.string.studio_tweak_less_detail,
        icon = R.drawable.ic_studio_tweak_minus,
    ),
    BolderLines(
        code = "bolder-lines",
        title = R.string.studio_tweak_bolder_lines,
        icon = R.drawable.ic_studio_tweak_bolder,
    );

    fun applyTo(selections: StudioSelections): StudioSelections = when (this) {
        // Changes no selection; the input is returned as is.
        Regenerate -> selections
        MoreDetail -> selections.copy(detailLevel = selections.detailLevel.next())
        LessDetail -> selections.copy(detailLevel = selections.detailLevel.previous())
        // Bold is the heaviest weight, so a Bold result stays Bold.
        BolderLines -> selections.copy(lineWeight = StudioLineWeight.Bold)
    }
}
