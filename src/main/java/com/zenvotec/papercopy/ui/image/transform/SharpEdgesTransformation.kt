package com.zenvotec.papercopy.ui.image.transform

import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Turns the image towards a line drawing for tracing: the edges found with a Sobel filter on the
 * brightness are drawn as dark lines on white, and blended over the original by [intensity]
 * (0..1). A higher intensity also makes fainter edges show as lines; at 1 only the lines remain.
 */
class SharpEdgesTransformation(private val intensity: Float) : PixelTransformation() {

    override val cacheKey: String = "SharpEdgesTransformation($intensity)"

    override fun transformPixels(pixels: IntArray, width: Int, height: Int) {
        if (width < 3 || height < 3) return
        val amount = intensity.coerceIn(0f, 1f)
        val luma = IntArray(pixels.size) { i ->
            val pixel = pixels[i]
            (((pixel shr 16) and 0xFF) * 299 + ((pixel shr 8) and 0xFF) * 587 + (pixel and 0xFF) * 114) / 1000
        }
        val gain = 1f + 3f * amount
        for (y in 0 until height) {
            // Border pixels reuse their nearest inner neighbours.
            val up = (y - 1).coerceAtLeast(0) * width
            val row = y * width
            val down = (y + 1).coerceAtMost(height - 1) * width
            for (x in 0 until width) {
                val left = (x - 1).coerceAtLeast(0)
                val right = (x + 1).coerceAtMost(width - 1)
                val gx = (luma[up + right] + 2 * luma[row + right] + luma[down + right]) -
                    (luma[up + left] + 2 * luma[row + left] + luma[down + left])
                val gy = (luma[down + left] + 2 * luma[down + x] + luma[down + right]) -
                    (luma[up + left] + 2 * luma[up + x] + luma[up + right])
                val edge = (sqrt((gx * gx + gy * gy).toFloat()) / 4f * gain).coerceAtMost(255f)
                val line = 255f - edge
                val pixel = pixels[row + x]
                val red = blend((pixel shr 16) and 0xFF, line, amount)
                val green = blend((pixel shr 8) and 0xFF, line, amount)
                val blue = blend(pixel and 0xFF, line, amount)
                pixels[row + x] = (pixel and 0xFF000000.toInt()) or (red shl 16) or (green shl 8) or blue
            }
        }
    }

    private fun blend(channel: Int, line: Float, amount: Float): Int =
        (channel + (line - channel) * amount).roundToInt().coerceIn(0, 255)
}
