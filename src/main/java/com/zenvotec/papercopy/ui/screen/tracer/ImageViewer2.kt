package com.zenvotec.papercopy.ui.screen.tracer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ImageViewer2(
    modifier: Modifier = Modifier,
    uri: Uri,
    imageState: ImageViewerState,
    rotationEnabled: Boolean = true
) {
    val context = LocalContext.current
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }

    // Load the bitmap from URI
    LaunchedEffect(uri) {
        bitmapState.value = loadBitmapFromUri(context, uri)
        bitmapState.value?.let {
            imageState.imageSize = Offset(it.width.toFloat(), it.height.toFloat())
        }
    }

    // Clean up bitmap on dispose
    DisposableEffect(uri) {
        onDispose {
            // The bitmap is recycled when the uri changes or the composable leaves, which frees
            // its pixel memory. Bitmaps are not reused after this.
            bitmapState.value?.recycle()
            bitmapState.value = null
        }
    }

    Canvas(
        modifier = modifier.then(
            Modifier.pointerInput(rotationEnabled) {
                // The pointerInput key restarts the gesture detector when rotationEnabled changes,
                // so the lambda sees the new value.
                detectTransformGestures { centroid, pan, zoom, rotation ->
                    // 1. Translation (Move)
                    imageState.offset += pan

                    // 2. Zoom (Anchored on touch point)
                    if (zoom != 1f) {
                        // The clamp keeps scale above zero, so the division by imageState.scale
                        // below never divides by zero and the image can't collapse or flip sign.
                        val newScale = (imageState.scale * zoom).coerceIn(0.0001f, 10_000f)

                        // 1. Get the center of the viewport
                        val viewportCenter = Offset(size.width / 2f, size.height / 2f)

                        // 2. Calculate vector from translated center to finger
                        // We use the current offset to find exactly where the center of the image is in screen space
                        val vectorToFinger = centroid - (viewportCenter) - imageState.offset

                        // 3. Adjust offset:
                        // We calculate the shift required to keep the 'vectorToFinger' constant as scale changes
                        val scaleFactor = newScale / imageState.scale
                        // Shifting by vectorToFinger*(scaleFactor-1) keeps the image point under
                        // the centroid fixed. Example: finger 100px right of the image center,
                        // zoom 2x gives adjustment 100, so the offset moves 100px left and that
                        // point lands back under the finger.
                        val adjustment = vectorToFinger * (scaleFactor - 1f)

                        imageState.offset -= adjustment
                        imageState.scale = newScale
                    }

                    // 3. Rotation
                    if (rotationEnabled) {
                        // The canvas rotates after the flip has mirrored the image, so the
                        // gesture's rotation turns the image the same way as the fingers whether
                        // or not it is flipped.
                        imageState.orientation += rotation
                    }
                }
            }
        )
    ) {
        val bitmap = bitmapState.value ?: return@Canvas

        drawIntoCanvas { canvas ->
            val nativeCanvas = canvas.nativeCanvas
            val saveCount = nativeCanvas.save()

            try {
                // 1. MOVE (0,0) to the center of the canvas
                val pivot = Offset(size.width / 2f, size.height / 2f)
                // The transform order matters. Translating first, then scaling, then rotating
                // means pan is in screen pixels and is not affected by zoom or rotation.
                nativeCanvas.translate(pivot.x + imageState.offset.x, pivot.y + imageState.offset.y)

                // 2. ZOOM (Scales relative to the center of the new canvas coordinate system)
                nativeCanvas.scale(imageState.scale, imageState.scale)

                // 3. ROTATE (Rotates around the center of the new canvas coordinate system)
                nativeCanvas.rotate(imageState.orientation)

                val sx = if (imageState.isFlippedHorizontally) -1f else 1f
                val sy = if (imageState.isFlippedVertically) -1f else 1f
                // Flipping comes after rotation, so it mirrors along the image's own axes rather
                // than along the screen's axes.
                nativeCanvas.scale(sx, sy)


                // Drawing at minus half the size centers the bitmap on the transformed origin, so
                // scaling and rotation pivot around the image center.
                val left = -bitmap.width / 2f
                val top = -bitmap.height / 2f

                nativeCanvas.drawBitmap(bitmap, left, top, null)
            } finally {
                // Restoring in finally leaves the canvas state balanced even if drawing throws.
                nativeCanvas.restoreToCount(saveCount)
            }
        }
    }
}
suspend fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, uri))
            } else {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
        } catch (e: Exception) {
            // Any decode failure is reported and yields null. The canvas then draws nothing and
            // imageSize is left unchanged.
            CrashlyticsLogger.recordNonFatal(e, "ImageViewer2.loadBitmapFromUri")
            null
        }
    }
}
