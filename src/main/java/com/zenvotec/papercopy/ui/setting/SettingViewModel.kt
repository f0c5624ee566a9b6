/*
 * Exposes three boolean preferences from AppPreferences as LiveData for the settings screen and
 * saves changes back. Each setter launches a coroutine in the view model's own scope, so the call
 * returns at once and the write finishes in the background.
 */
package com.zenvotec.papercopy.ui.setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.zenvotec.papercopy.app.AppPreferences
import com.zenvotec.papercopy.ui.base.PaperCopyViewModel
import kotlinx.coroutines.launch

class SettingViewModel(application: Application) : PaperCopyViewModel(application) {

    private val preferences = AppPreferences.getInstance(application)

    /**
     * The coroutineContext passed here is where each preference flow is collected while the
     * LiveData has active observers.
     */
    val autoHideActions: LiveData<Boolean> = preferences.autoHideActions.asLiveData(coroutineContext)
    val alwaysShowLockButton: LiveData<Boolean> = preferences.alwaysShowLockButton.asLiveData(coroutineContext)
    val savePhotosToGallery: LiveData<Boolean> = preferences.savePhotoToGallery.asLiveData(coroutineContext)

    fun setAutoHideActions(value: Boolean) { launch { preferences.setAutoHideActions(value) } }
    fun setAlwaysShowLockButton(value: Boolean) {
        launch { preferences.setAlwaysShowLockButton(value) }
    }

    fun setSavePhotosToGallery(value: Boolean) {
        launch { preferences.setSavePhotoToGallery(value) }
    }
}
