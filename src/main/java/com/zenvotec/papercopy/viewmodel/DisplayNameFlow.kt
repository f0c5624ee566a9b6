/*
 * Turns a stream of nullable Firebase users into their display names by wrapping the downstream
 * collector in DisplayNameFlowCollector.
 */
package com.zenvotec.papercopy.viewmodel

import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisplayNameFlow(
  private val flow: Flow<FirebaseUser?>
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    flow.collect(DisplayNameFlowCollector(collector))
  }
}
