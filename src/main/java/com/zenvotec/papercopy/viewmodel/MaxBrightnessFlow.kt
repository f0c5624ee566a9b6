/*
 * Turns a preferences flow into a Boolean flow: every collect starts a fresh upstream collection
 * routed through MaxBrightnessFlowCollector.
 */
package com.zenvotec.papercopy.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MaxBrightnessFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MaxBrightnessFlowCollector(collector))
    }
}
