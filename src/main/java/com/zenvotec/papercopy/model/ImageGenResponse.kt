/*
 * Holds one image generation result: the image as URL, Base64 or Bitmap, its format, the model,
 * service and prompt used, and success or error.
 */
package com.zenvotec.papercopy.model

import android.graphics.Bitmap
import com.zenvotec.papercopy.data.entity.AiService

data class ImageGenResponse(
    val url: String?,
    val base64: String?,
    val bitmap: Bitmap?,
    val responseFormat: ResponseFormat,
    val usedModel: String,
    val usedAiService: AiService,
    val usedPrompt: String,
    val success: Boolean,
    val errorMessage: String?
)
