/*
 * Holds the Compose-observable view settings for one photo (position, zoom, flips, rotation,
 * colour options) together with a stack of captured AI edits. fromImageState builds an instance
 * from the stored ImageState entity, the UI then changes it through the rotate, flip and toggle
 * methods, and toImageState turns it back into an entity for saving. cacheKey flattens every
 * setting that changes the rendered result into one string.
 */
package com.zenvotec.papercopy.ui.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import com.zenvotec.papercopy.data.entity.ImageState
import com.zenvotec.papercopy.model.AppliedAiStep
import com.zenvotec.papercopy.utils.CrashlyticsLogger

class ImageViewerState(
    val photoUri: String
) {
    var id: Long = 0L
    var offset by mutableStateOf(Offset.Zero)
    var scale by mutableFloatStateOf(1f)
    var isFlippedVertically by mutableStateOf(false)
    var isFlippedHorizontally by mutableStateOf(false)
    var orientation by mutableFloatStateOf(0f)
    var backgroundColor: Int? by mutableStateOf(null)
    var filterColor: Int? by mutableStateOf(null)
    var imageSize by mutableStateOf(Offset.Zero)
    var invertedColors by mutableStateOf(false)
    var whiteToTransparent by mutableStateOf(false)
    var sharpEdges: Float? by mutableStateOf(null)

    /**
     * Captured AI edit stack for this instance. The last entry is the visible photo.
     */
    var appliedAiSteps: List<AppliedAiStep> by mutableStateOf(emptyList())
        /**
         * Outside this class the stack changes only through pushAiStep and popAiStep. Each change
         * assigns a whole new list, which is how Compose sees that the state changed.
         */
        private set

    /**
     * URI currently shown as the AI overlay, if any. Null when no AI edit has been captured.
     */
    fun visibleAiPhotoUri(): String? = appliedAiSteps.lastOrNull()?.photoUri

    fun lastAiActionCode(): String? = appliedAiSteps.lastOrNull()?.actionCode

    fun pushAiStep(step: AppliedAiStep) {
        appliedAiSteps = appliedAiSteps + step
    }

    /**
     * On an empty stack this returns null and leaves the stack as it is.
     */
    fun popAiStep(): AppliedAiStep? {
        val step = appliedAiSteps.lastOrNull() ?: return null
        appliedAiSteps = appliedAiSteps.dropLast(1)
        return step
    }

    override fun toString(): String {
        return "Offset: $offset, Scale: $scale, FlippedVertically: $isFlippedVertically, FlippedHorizontally: $isFlippedHorizontally, Orientation: $orientation, Image Size: $imageSize"
    }

    /**
     * Fields are joined with "|". id and imageSize are left out, so two states that differ only in
     * those fields share a key. Of the AI stack, only the top URI is included.
     */
    fun cacheKey(): String {
        return "$photoUri|$offset|$scale|$isFlippedVertically|$isFlippedHorizontally|$orientation|$backgroundColor|$filterColor|$invertedColors|$whiteToTransparent|$sharpEdges|${visibleAiPhotoUri()}"
    }

    /**
     * backgroundColor, the AI stack, id and imageSize keep their values. Only the transform and
     * filter settings go back to their defaults.
     */
    fun reset() {
        offset = Offset.Zero
        scale = 1f
        isFlippedVertically = false
        isFlippedHorizontally = false
        orientation = 0f
        filterColor = null
        invertedColors = false
        whiteToTransparent = false
        sharpEdges = null
    }

    /**
     * The offset is stored as centerX/centerY. The AI stack is saved twice: as the full JSON list
     * and as the top entry's URI and action code.
     */
    fun toImageState(): ImageState {
        return ImageState(
            id = id,
            photoUri = photoUri,
            scale = scale,
            centerX = offset.x,
            centerY = offset.y,
            orientation = orientation,
            isFlippedVertically = isFlippedVertically,
            isFlippedHorizontally = isFlippedHorizontally,
            isInvertedColors = invertedColors,
            isWhiteToTransparent = whiteToTransparent,
            sharpEdges = sharpEdges,
            null,
            backgroundColor = backgroundColor,
            filterColor = filterColor,
            aiPhotoUri = visibleAiPhotoUri(),
            aiActionCode = lastAiActionCode(),
            aiSteps = AppliedAiStep.listToJson(appliedAiSteps),
        )
    }

    fun rotateClockwise() {
        // The angle is never wrapped. Four clockwise turns give 360f, not 0f, and that changes
        // cacheKey.
        orientation += 90f
        CrashlyticsLogger.breadcrumb("ImageViewerState: $this")
    }

    fun rotateCounterClockwise() {
        orientation -= 90f
        CrashlyticsLogger.breadcrumb("ImageViewerState: $this")
    }

    fun flipVertically() {
        isFlippedVertically = !isFlippedVertically
        CrashlyticsLogger.breadcrumb("ImageViewerState: $this")
    }

    fun flipHorizontally() {
        isFlippedHorizontally = !isFlippedHorizontally
        CrashlyticsLogger.breadcrumb("ImageViewerState: $this")
    }

    fun invertColors() {
        invertedColors = !invertedColors
    }

    fun toggleWhiteToTransparent() {
        whiteToTransparent = !whiteToTransparent
    }

    companion object {
        fun fromImageState(imageState: ImageState): ImageViewerState {
            val state = ImageViewerState(imageState.photoUri)
            state.id = imageState.id
            // Null stored centres, scale and orientation fall back to 0, 1 and 0, the same
            // defaults reset uses.
            state.offset = Offset(imageState.centerX ?: 0f, imageState.centerY ?: 0f)
            state.scale = imageState.scale ?: 1f
            state.isFlippedVertically = imageState.isFlippedVertically
            state.isFlippedHorizontally = imageState.isFlippedHorizontally
            state.orientation = imageState.orientation ?: 0f
            state.backgroundColor = imageState.backgroundColor
            state.filterColor = imageState.filterColor
            state.invertedColors = imageState.isInvertedColors
            state.whiteToTransparent = imageState.isWhiteToTransparent
            state.sharpEdges = imageState.sharpEdges
            state.appliedAiSteps = restoredAiSteps(imageState)
            return state
        }

        // Prefer the stored step list; fall back to the single aiPhotoUri/aiActionCode columns.
        private fun restoredAiSteps(imageState: ImageState): List<AppliedAiStep> {
            // If the JSON list yields any steps, it wins. Otherwise a single aiPhotoUri becomes a
            // one-step stack, with a null aiActionCode turned into an empty string. With neither,
            // the stack is empty.
            val fromHistory = AppliedAiStep.listFromJson(imageState.aiSteps)
            if (fromHistory.isNotEmpty()) return fromHistory
            val legacyPhoto = imageState.aiPhotoUri ?: return emptyList()
            return listOf(AppliedAiStep(legacyPhoto, imageState.aiActionCode.orEmpty()))
        }
    }
}
