package com.zenvotec.papercopy.ui.image.transform

/**
 * Makes near-white pixels fully transparent, so the background colour shows through: a pixel whose
 * red, green and blue are all at least [threshold] (0..255) is cleared.
 */
class WhiteToTransparentTransformation(private val threshold: Int) : PixelTransformation() {

    override val cacheKey: String = "WhiteToTransparentTransformation($threshold)"

    override fun transformPixels(pixels: IntArray, width: Int, height: Int) {
        for (i in pixels.indices) {
            val pixel = pixels[i]
            val red = (pixel shr 16) and 0xFF
            val green = (pixel shr 8) and 0xFF
            val blue = pixel and 0xFF
            if (red >= threshold && green >= threshold && blue >= threshold) {
                pixels[i] = 0
            }
        }
    }
}
