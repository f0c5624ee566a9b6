/*
 * Turns each emitted purchase list into a plan name.
 */
package com.zenvotec.papercopy.viewmodel

import com.zenvotec.papercopy.data.entity.MyPurchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<List<MyPurchase>>.planName(model: AppViewModel): Flow<String> {


    // The view model's determinePlanName computes the name again on every emission.
    return map { plans ->
        model.determinePlanName(plans)
    }
}
