/*
 * Holds the tutorial's current step as LiveData, and turns the tutorial off by writing to
 * AppPreferences in a coroutine.
 */
package com.zenvotec.papercopy.ui.tutorial.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zenvotec.papercopy.app.AppPreferences
import com.zenvotec.papercopy.ui.base.PaperCopyViewModel
import kotlinx.coroutines.launch

class TutorialFragmentViewModel(application: Application) :
    PaperCopyViewModel(application) {

    private val preferences = AppPreferences.getInstance(application)

    /**
     * Starts at step 1, and observers receive this value as soon as they attach.
     */
    val step = MutableLiveData(1)

    fun disableTutorial() {
        launch {
            preferences.setShowTutorial(false)
        }
    }
}
