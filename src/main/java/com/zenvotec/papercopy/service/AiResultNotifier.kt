package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.model.AiJobKind

/**
 * Invites the user back to the app once a generated image is ready.
 *
 * Called only when the originating AI screen is not visible.
 */
interface AiResultNotifier {
    /**
     * The uri is the photo to open, which for Tracer edits may be the source rather than the
     * result.
     */
    fun notifyImageReady(kind: AiJobKind, openPhotoUri: String)
}
