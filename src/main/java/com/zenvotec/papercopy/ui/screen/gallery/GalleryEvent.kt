package com.zenvotec.papercopy.ui.screen.gallery

/**
 * User actions of the gallery that need the host (system dialogs), not only the view model.
 */
sealed interface GalleryEvent {
    /** Ask for media access: the first grant, or more photos after a partial grant. */
    data object RequestPermissions : GalleryEvent
}
