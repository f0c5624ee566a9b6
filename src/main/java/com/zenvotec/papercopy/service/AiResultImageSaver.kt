package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.AiJobKind

/**
 * Writes a successful generated image to the gallery and returns the saved uri, or null when
 * the image could not be saved.
 */
interface AiResultImageSaver {
    /**
     * The kind is passed so the saver can handle Tracer and Studio results differently.
     */
    suspend fun save(imageUrl: String, kind: AiJobKind): String?
}
