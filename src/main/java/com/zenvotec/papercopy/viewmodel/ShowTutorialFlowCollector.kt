/*
 * Emits the SHOW_TUTORIAL entry of each incoming Preferences value downstream; an unset key reads
 * as true, so the tutorial shows until stored otherwise.
 */
package com.zenvotec.papercopy.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.zenvotec.papercopy.data.PreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class ShowTutorialFlowCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesKey.SHOW_TUTORIAL] ?: true)
    }
}
