/*
 * Defines the fixed set of studio drawing styles, each a singleton pairing a string code with
 * title, hint and icon resources and a default prompt sentence. The sealed class keeps the set
 * closed, and the companion's `all` list gathers every style in declaration order. `fromCode`
 * turns a code back into its style by scanning that list.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenvotec.papercopy.R

/**
 * Each `code` must be unique across styles, because `fromCode` returns the first match in `all`
 * and a duplicate would hide the later style.
 */
sealed class StudioStyle(
    val code: String,
    @param:StringRes val title: Int,
    @param:StringRes val hint: Int,
    @param:DrawableRes val icon: Int,
    val defaultPromptFragment: String,
) {
    data object Tattoo : StudioStyle(
        code = "tattoo",
        title = R.string.ai_option_tattoo,
        hint = R.string.studio_style_tattoo_hint,
        icon = R.drawable.ic_studio_style_tattoo,
        defaultPromptFragment = "Design it as a bold, ink-ready tattoo with clean, confident linework.",
    )

    data object ColoringPage : StudioStyle(
        code = "coloring-page",
        title = R.string.ai_action_coloring_page,
        hint = R.string.studio_style_coloring_page_hint,
        icon = R.drawable.ic_ai_action_coloring_page,
        defaultPromptFragment = "Render it as a coloring book page with clean, closed outlines and no shading.",
    )

    data object Anime : StudioStyle(
        code = "anime",
        title = R.string.ai_option_anime,
        hint = R.string.studio_style_anime_hint,
        icon = R.drawable.ic_ai_action_enhance,
        defaultPromptFragment = "Draw it in anime and manga style.",
    )

    data object ComicArt : StudioStyle(
        code = "comic-art",
        title = R.string.studio_style_comic_art,
        hint = R.string.studio_style_comic_art_hint,
        icon = R.drawable.ic_studio_style_comic,
        defaultPromptFragment = "Draw it as dynamic comic book art with strong inking.",
    )

    data object PortraitSketch : StudioStyle(
        code = "portrait-sketch",
        title = R.string.ai_action_portrait_sketch,
        hint = R.string.studio_style_portrait_sketch_hint,
        icon = R.drawable.ic_ai_action_portrait_sketch,
        defaultPromptFragment = "Render it as a pencil portrait sketch with accurate facial proportions.",
    )

    data object RealisticDrawing : StudioStyle(
        code = "realistic-drawing",
        title = R.string.studio_style_realistic_drawing,
        hint = R.string.studio_style_realistic_drawing_hint,
        icon = R.drawable.ic_ai_action_sketch,
        defaultPromptFragment = "Render it as a lifelike, realistic pencil drawing study.",
    )

    companion object {
        // A new style must also be added here, or `fromCode` can never return it.
        val all: List<StudioStyle> = listOf(
            Tattoo,
            ColoringPage,
            Anime,
            ComicArt,
            PortraitSketch,
            RealisticDrawing,
        )

        // Matching is exact and case-sensitive: "comic-art" gives ComicArt, while "Comic-Art", an
        // unknown code or null gives null.
        fun fromCode(code: String?): StudioStyle? = all.firstOrNull { it.code == code }
    }
}
