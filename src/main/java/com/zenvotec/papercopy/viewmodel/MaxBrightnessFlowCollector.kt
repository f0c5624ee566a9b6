/*
 * Emits the MAX_BRIGHTNESS entry of each incoming Preferences value downstream; an unset key reads
 * as true, so maximum brightness is on by default.
 */
package com.zenvotec.papercopy.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.zenvotec.papercopy.data.PreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class MaxBrightnessFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[PreferencesKey.MAX_BRIGHTNESS] ?: true)
    }
}
