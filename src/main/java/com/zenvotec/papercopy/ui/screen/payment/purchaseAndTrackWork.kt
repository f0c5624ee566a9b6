/*
 * Starts a purchase through the view model and stores the returned work request id in
 * purchaseWorkUuid, which PurchaseWorkCollector clears once that work finishes.
 */
package com.zenvotec.papercopy.ui.screen.payment

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.zenvotec.papercopy.ui.model.PurchaseDetails
import com.zenvotec.papercopy.viewmodel.AppViewModel
import java.util.UUID

suspend fun purchaseAndTrackWork(
    model : AppViewModel,
    details: PurchaseDetails,
    activity : Activity,
    purchaseWorkUuid: MutableState<UUID?>,
) {
    val productId = details.productId
    val basePlanId = details.basePlanId
    val existingPurchaseToken = details.existingPurchaseToken

    // A null id leaves the stored value unchanged.
    model.purchaseProduct(productId, basePlanId, existingPurchaseToken, activity)
        ?.let { workRequestUUID ->
            purchaseWorkUuid.value = workRequestUUID
        }
}
