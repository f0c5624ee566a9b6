/*
 * Forwards the URI of the photo now on screen to the AI view model's bindPhoto, returning its
 * result as is.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import android.net.Uri

import com.zenvotec.papercopy.viewmodel.TracerAiViewModel

internal fun bindVisiblePhoto(aiViewModel: TracerAiViewModel, visiblePhotoUri: Uri) =
    aiViewModel.bindPhoto(visiblePhotoUri)
