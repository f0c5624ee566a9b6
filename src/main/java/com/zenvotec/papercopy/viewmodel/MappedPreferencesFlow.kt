/*
 * Exposes a preferences flow as a Boolean flow; every collect starts a fresh upstream collection
 * feeding a MappedPreferencesFlowCollector around the downstream.
 */
package com.zenvotec.papercopy.viewmodel

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedPreferencesFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        upstream.collect(MappedPreferencesFlowCollector(downstream))
    }
}
