/*
 * Shows an image from a Uri through Coil and lets touch gestures pan, zoom around the pinch point
 * and rotate it, by writing into a shared ImageViewerState. A graphicsLayer reads scale, offset,
 * orientation and the flip flags back from that state, so each gesture write moves the picture.
 * Once loading succeeds, the same state also receives the decoded image's intrinsic size. A local
 * loading flag, switched by the request listener, shows a spinner while it is true.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import android.net.Uri
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.zenvotec.papercopy.ui.image.transform.InvertColorsTransformation
import com.zenvotec.papercopy.ui.image.transform.SharpEdgesTransformation
import com.zenvotec.papercopy.ui.image.transform.WhiteToTransparentTransformation
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.utils.CrashlyticsLogger

/**
 * A composable that displays an image with support for zoom, pan, rotation, flip,
 * and visual transformations like color inversion.
 * It uses [ImageViewerState] to hold the state of these operations.
 *
 * @param modifier The modifier to be applied to the image viewer.
 * @param uri The URI of the image to display.
 * @param imageState The [ImageViewerState] containing the current state of transformations (scale, offset, orientation, etc.).
 * @param rotationEnabled Whether rotation gestures are enabled. Defaults to true.
 * @param locked While true no gestures are attached, so the locked canvas stays put.
 */
@Composable
fun ImageViewer(
    modifier: Modifier = Modifier,
    uri: Uri,
    imageState: ImageViewerState,
    rotationEnabled: Boolean = true,
    locked: Boolean = false
) {
    // Each transformation is remembered against its own flag, so a new instance is built only when
    // that flag changes. Null means off, and listOfNotNull below drops it.
    val invertTransformation = remember(imageState.invertedColors) {
        if (imageState.invertedColors) InvertColorsTransformation() else null
    }

    val whiteToTransparentTransformation = remember(imageState.whiteToTransparent) {
        if (imageState.whiteToTransparent) WhiteToTransparentTransformation(250) else null
    }

    val sharpEdgesTransformation = remember(imageState.sharpEdges) {
        // A null sharpEdges value means the transformation is not applied.
        imageState.sharpEdges?.let { SharpEdgesTransformation(it) }
    }

    val gestures = remember(imageState, rotationEnabled) {
        PointerInputEventHandler {
            // With panZoomLock, rotation is reported only if it passes touch slop before a pan or
            // zoom does, so a pinch does not also turn the image.
            detectTransformGestures(panZoomLock = true) { centroid, pan, zoom, rotation ->
                imageState.offset += pan
                if (zoom != 1f) {
                    // Clamping keeps the scale positive and bounded even after many pinches.
                    val newScale = (imageState.scale * zoom).coerceIn(0.0001f, 10000f)
                    val centerOffset = Offset(size.width / 2f, size.height / 2f)
                    // boxPoint is the centroid measured from the image's current centre, which is
                    // the layout centre shifted by offset. The graphicsLayer scales about that
                    // centre.
                    val boxPoint = centroid - centerOffset - imageState.offset
                    // Moving the offset by boxPoint times (ratio − 1) keeps the point under the
                    // fingers fixed. Example: scale 1→2 with boxPoint (100, 0) subtracts 100 from
                    // offset.x. That point is now 200 px from a centre that moved 100 px left, so
                    // it stays on screen where it was.
                    imageState.offset -= boxPoint * (newScale / imageState.scale - 1)
                    imageState.scale = newScale
                }
                if (rotationEnabled) {
                    // A 180° flip mirrors the view, which reverses the on-screen direction of
                    // rotation. One flipped axis negates the delta, and two flipped axes cancel
                    // out.
                    val flipCorrectionH = if (imageState.isFlippedHorizontally) -1f else 1f
                    val flipCorrectionV = if (imageState.isFlippedVertically) -1f else 1f
                    imageState.orientation += rotation * flipCorrectionH * flipCorrectionV
                }
            }
        }
    }

    // Gestures are attached only when the viewer is unlocked.
    Box(
        modifier = if (locked) modifier else modifier.pointerInput(Unit, gestures),
        contentAlignment = Alignment.TopStart
    ) {
        var loading by remember { mutableStateOf(false) }
        val context = LocalContext.current
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(uri)
                .crossfade(true)
                .setParameter("invert", imageState.invertedColors)
                .setParameter("white_to_transparent", imageState.whiteToTransparent)
                .setParameter("sharp_edges", imageState.sharpEdges)
                .transformations(
                    listOfNotNull(
                        sharpEdgesTransformation,
                        whiteToTransparentTransformation,
                        invertTransformation
                    )
                )
                .listener(object : ImageRequest.Listener {
                    // Every end state (cancel, error, success) clears loading, so the spinner
                    // cannot stay up after a request ends.
                    override fun onStart(request: ImageRequest) {
                        loading = true
                    }

                    override fun onCancel(request: ImageRequest) {
                        CrashlyticsLogger.breadcrumb("ImageViewer: image loading cancelled: $uri")
                        loading = false
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        CrashlyticsLogger.recordNonFatal(result.throwable, "ImageViewer")
                        loading = false
                    }

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // The decoded drawable's intrinsic width and height are stored as x and y
                        // of an Offset.
                        imageState.imageSize = Offset(
                            result.drawable.intrinsicWidth.toFloat(),
                            result.drawable.intrinsicHeight.toFloat()
                        )
                        loading = false
                    }
                })
                .build(),
            contentDescription = "Tracing image",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Reading state inside the graphicsLayer lambda updates only the layer when
                    // these values change. The X and Y rotations of 180° mirror the image
                    // vertically and horizontally.
                    rotationZ = imageState.orientation
                    rotationX = if (imageState.isFlippedVertically) 180f else 0f
                    rotationY = if (imageState.isFlippedHorizontally) 180f else 0f
                    translationX = imageState.offset.x
                    translationY = imageState.offset.y
                    scaleX = imageState.scale
                    scaleY = imageState.scale
                },
            contentScale = ContentScale.Fit,
            colorFilter = imageState.filterColor?.let { color ->
                ColorFilter.tint(Color(color), blendMode = BlendMode.Modulate)
            }
        )
        // The spinner is drawn over the centre of the image while a request is in flight.
        if (loading) CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
