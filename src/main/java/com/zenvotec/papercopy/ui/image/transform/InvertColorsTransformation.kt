package com.zenvotec.papercopy.ui.image.transform

/**
 * Negative of the image: each colour channel becomes 255 minus its value, alpha is kept.
 */
class InvertColorsTransformation : PixelTransformation() {

    override val cacheKey: String = "InvertColorsTransformation"

    override fun transformPixels(pixels: IntArray, width: Int, height: Int) {
        for (i in pixels.indices) {
            val pixel = pixels[i]
            pixels[i] = (pixel and 0xFF000000.toInt()) or (pixel.inv() and 0x00FFFFFF)
        }
    }
}
