/*
 * Saves an AI job's result image by downloading it through FileService into a folder chosen by job
 * kind, and returns the saved location as a string.
 */
package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.AiJobKind

class FileServiceAiResultImageSaver(private val fileService: FileService) : AiResultImageSaver {
    override suspend fun save(imageUrl: String, kind: AiJobKind): String {
        // The when has no else branch, so a new AiJobKind value must get a folder here before this
        // compiles.
        val subfolder = when (kind) {
            AiJobKind.STUDIO_GENERATION -> FileService.GENERATED_IMAGES_DIRECTORY
            AiJobKind.TRACER_EDIT -> FileService.AI_EDITED_IMAGES_DIRECTORY
        }
        return fileService.downloadAndSaveImage(imageUrl, subfolder).toString()
    }
}
