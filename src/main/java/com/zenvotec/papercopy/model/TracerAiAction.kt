/*
 * Describes the AI image operations a user can request. Each one is a singleton with a code,
 * title, description, icon and credit cost, plus an optional labelled set of choices. The choices
 * are TracerAiOption values, and each choice's code names one variant of the action, such as a
 * line weight or a style. The companion's list sets the display order and is the only registry
 * that fromCode searches when turning a code string back into its action.
 */
package com.zenvotec.papercopy.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenvotec.papercopy.R

/**
 * When optionsLabel is left null, options stays empty too, as for TraceGuides, PortraitSketch,
 * Enhance, RemoveBackground and ColoringPage; only Sketch, Simplify and ChangeStyle supply both.
 * Every action declared here costs one credit.
 */
sealed class TracerAiAction(
    val code: String,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int,
    val creditCost: Int,
    @StringRes val optionsLabel: Int? = null,
    val options: List<TracerAiOption> = emptyList(),
) {
    data object Sketch : TracerAiAction(
        code = "sketch",
        title = R.string.ai_action_sketch,
        description = R.string.ai_action_sketch_description,
        icon = R.drawable.ic_ai_action_sketch,
        creditCost = 1,
        optionsLabel = R.string.ai_option_label_line_weight,
        options = listOf(
            TracerAiOption("fine", R.string.ai_option_fine),
            TracerAiOption("medium", R.string.ai_option_medium),
            TracerAiOption("bold", R.string.ai_option_bold),
        ),
    )

    data object TraceGuides : TracerAiAction(
        code = "trace-guides",
        title = R.string.ai_action_trace_guides,
        description = R.string.ai_action_trace_guides_description,
        icon = R.drawable.ic_ai_action_trace_guides,
        creditCost = 1,
    )

    data object PortraitSketch : TracerAiAction(
        code = "portrait-sketch",
        title = R.string.ai_action_portrait_sketch,
        description = R.string.ai_action_portrait_sketch_description,
        icon = R.drawable.ic_ai_action_portrait_sketch,
        creditCost = 1,
    )

    data object Simplify : TracerAiAction(
        code = "simplify",
        title = R.string.ai_action_simplify,
        description = R.string.ai_action_simplify_description,
        icon = R.drawable.ic_ai_action_simplify,
        creditCost = 1,
        optionsLabel = R.string.ai_option_label_detail_level,
        options = listOf(
            TracerAiOption("beginner", R.string.ai_option_beginner),
            TracerAiOption("intermediate", R.string.ai_option_intermediate),
            TracerAiOption("advanced", R.string.ai_option_advanced),
        ),
    )

    /**
     * ChangeStyle offers five style choices, while Sketch and Simplify each offer three.
     */
    data object ChangeStyle : TracerAiAction(
        code = "change-style",
        title = R.string.ai_action_change_style,
        description = R.string.ai_action_change_style_description,
        icon = R.drawable.ic_ai_action_change_style,
        creditCost = 1,
        optionsLabel = R.string.ai_option_label_style,
        options = listOf(
            TracerAiOption("cartoon", R.string.ai_option_cartoon),
            TracerAiOption("anime", R.string.ai_option_anime),
            TracerAiOption("comic", R.string.ai_option_comic),
            TracerAiOption("tattoo", R.string.ai_option_tattoo),
            TracerAiOption("realistic", R.string.ai_option_realistic),
        ),
    )

    data object Enhance : TracerAiAction(
        code = "enhance",
        title = R.string.ai_action_enhance,
        description = R.string.ai_action_enhance_description,
        icon = R.drawable.ic_ai_action_enhance,
        creditCost = 1,
    )

    data object RemoveBackground : TracerAiAction(
        code = "remove-background",
        title = R.string.ai_action_remove_background,
        description = R.string.ai_action_remove_background_description,
        icon = R.drawable.ic_ai_action_remove_background,
        creditCost = 1,
    )

    data object ColoringPage : TracerAiAction(
        code = "coloring-page",
        title = R.string.ai_action_coloring_page,
        description = R.string.ai_action_coloring_page_description,
        icon = R.drawable.ic_ai_action_coloring_page,
        creditCost = 1,
    )

    companion object {
        // This order differs from declaration order and is the listing order. A new action must
        // also be added here, or fromCode will never return it.
        val all: List<TracerAiAction> = listOf(
            Sketch, Simplify, ChangeStyle, RemoveBackground,
            ColoringPage, Enhance, PortraitSketch, TraceGuides,
        )
        // Matching is exact and case-sensitive: "change-style" yields ChangeStyle, while
        // "Change-Style", an unknown code or null all yield null, since no action has a null code.
        fun fromCode(code: String?): TracerAiAction? = all.firstOrNull { it.code == code }
    }
}
