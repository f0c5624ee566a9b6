package com.zenvotec.papercopy.viewmodel

import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.FlowCollector

class DisplayNameFlowCollector<T>(
  private val collector: FlowCollector<String?>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // The unchecked cast lets any T through; a non-FirebaseUser value fails here. Null users emit
    // null.
    collector.emit((value as FirebaseUser?)?.displayName)
  }
}
