package com.zenvotec.papercopy.viewmodel

import com.zenvotec.papercopy.utils.Plan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<List<Plan>>.planName(model: AppViewModel): Flow<String> {


    // Recomputes the name on every new plan list emitted upstream.
    return map { plans ->
        model.determinePlanName(plans)
    }
}
