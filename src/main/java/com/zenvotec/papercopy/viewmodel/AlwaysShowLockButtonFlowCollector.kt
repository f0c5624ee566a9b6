/*
 * Emits the ALWAYS_SHOW_LOCK_BUTTON entry of each incoming Preferences value downstream,
 * substituting false when that key is unset, so subscribers always receive a Boolean.
 */
package com.zenvotec.papercopy.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.zenvotec.papercopy.data.PreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class AlwaysShowLockButtonFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesKey.ALWAYS_SHOW_LOCK_BUTTON] ?: false)
    }
}
