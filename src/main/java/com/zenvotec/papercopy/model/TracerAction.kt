/*
 * Defines the fixed set of tool actions for the tracer screen. Each action is a singleton carrying
 * a display title string resource, an icon drawable resource and a short hyphenated code string.
 * Because the hierarchy is sealed and made of data objects, every action is a single instance that
 * a when expression can match exhaustively and that compares by identity.
 */
package com.zenvotec.papercopy.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import com.zenvotec.papercopy.R

/**
 * The code string, not the class name, is the action's text identifier, and the two do not always
 * match: FlipHorizontally carries "flip-horizontal".
 */
sealed class TracerAction(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val code: String,
) {
    // Alphabetical order
    @Stable data object Background : TracerAction(R.string.background, R.drawable.ic_action_background, "background")
    @Stable data object Brightness : TracerAction(R.string.brightness, R.drawable.ic_action_brightness, "brightness")
    @Stable data object Close : TracerAction(R.string.close, R.drawable.ic_action_close, "close")
    @Stable data object FlipHorizontally : TracerAction(R.string.flip_horizontally, R.drawable.ic_action_flip_horizontally, "flip-horizontal")
    @Stable data object FlipVertically : TracerAction(R.string.flip_vertically, R.drawable.ic_action_flip_vertically, "flip-vertical")
    @Stable data object InvertColors : TracerAction(R.string.invert_colors, R.drawable.ic_action_invert_colors, "invert-colors")
    @Stable data object Lock : TracerAction(R.string.lock, R.drawable.ic_lock, "lock")
    @Stable data object Restore : TracerAction(R.string.restore, R.drawable.ic_action_restore, "restore")
    @Stable data object RotateLeft : TracerAction(R.string.rotate_left, R.drawable.ic_action_rotate_left, "rotate-left")
    @Stable data object RotateRight : TracerAction(R.string.rotate_right, R.drawable.ic_action_rotate_right, "rotate-right")
    /**
     * SaveToGallery takes its title string from the AI resource set and its icon from the tool
     * resource set, not from the action resources the others use.
     */
    @Stable data object SaveToGallery : TracerAction(R.string.ai_save_to_gallery, R.drawable.ic_tool_save_to_gallery, "save-to-gallery")
    @Stable data object SharpEdges : TracerAction(R.string.sharp_edges, R.drawable.ic_action_sharp_edges, "sharp-edges")
    @Stable data object WhiteToTransparent : TracerAction(R.string.white_to_transparent, R.drawable.ic_action_filters, "white-to-transparent")
    @Stable data object Zoom : TracerAction(R.string.zoom, R.drawable.ic_action_zoom, "zoom")
}
