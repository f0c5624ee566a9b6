/*
 * Forwards each user's display name to the wrapped collector, emitting null when the user is null.
 */
package com.zenvotec.papercopy.viewmodel

import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.FlowCollector

class DisplayNameFlowCollector(
  private val collector: FlowCollector<String?>
) : FlowCollector<FirebaseUser?> {
  override suspend fun emit(value: FirebaseUser?) {
    collector.emit(value?.displayName)
  }
}
