package com.zenvotec.papercopy.ui.image.transform

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Base of the tracer's Coil transformations: copies the decoded bitmap into a mutable ARGB_8888
 * bitmap, hands its pixels (packed ARGB ints, row by row) to [transformPixels] and writes them back.
 */
abstract class PixelTransformation : Transformation {

    protected abstract fun transformPixels(pixels: IntArray, width: Int, height: Int)

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        val width = output.width
        val height = output.height
        val pixels = IntArray(width * height)
        output.getPixels(pixels, 0, width, 0, 0, width, height)
        transformPixels(pixels, width, height)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }
}
