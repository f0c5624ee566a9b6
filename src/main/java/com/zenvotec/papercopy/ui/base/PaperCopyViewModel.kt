/*
 * Base view model that is also a coroutine scope: launched work runs on the main thread under one
 * job.
 */
package com.zenvotec.papercopy.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

open class PaperCopyViewModel(application: Application) : AndroidViewModel(application), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    override fun onCleared() {
        // Cancels every coroutine launched here once cleared.
        job.cancel()
    }

}
