/*
 * Watches status updates of a work request and, once it reaches any finished state, clears the
 * tracked work id and the in-progress flag and records whether it succeeded.
 */
package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.runtime.MutableState
import androidx.work.WorkInfo
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class PurchaseWorkCollector(
    private val purchaseWorkUuid : MutableState<UUID?>,
    private val tokenAssignmentInProgress : MutableState<Boolean>,
    private val purchaseSuccess : MutableState<Boolean?>,
): FlowCollector<WorkInfo?> {
    override suspend fun emit(value: WorkInfo?) {
        value?.let {
            // Null updates and running or queued states change nothing.
            if(it.state.isFinished) {
                purchaseWorkUuid.value = null
                tokenAssignmentInProgress.value = false
                // Failed or cancelled work stores false.
                purchaseSuccess.value = it.state == WorkInfo.State.SUCCEEDED
            }
        }
    }
}
