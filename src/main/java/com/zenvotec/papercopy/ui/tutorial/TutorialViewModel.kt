/*
 * Exposes the stored show-instructions flag as a Flow for observers, and writes changes to it
 * through AppPreferences on a background coroutine.
 */
package com.zenvotec.papercopy.ui.tutorial

import android.app.Application
import com.zenvotec.papercopy.app.AppPreferences
import com.zenvotec.papercopy.ui.base.PaperCopyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class TutorialViewModel(application: Application) : PaperCopyViewModel(application) {

    private val preferences = AppPreferences.getInstance(application)

    val showInstructions: Flow<Boolean> = preferences.showInstructions

    /**
     * Returns the launched Job so a caller can wait for the write or cancel it.
     */
    fun setShowInstructions(show: Boolean): Job = launch(Dispatchers.IO) {
        preferences.setShowInstructions(show)
    }

}
