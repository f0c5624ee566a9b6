/*
 * Narrows each emitted plan list to the add-on plans, keeping their order.
 */
package com.zenvotec.papercopy.viewmodel

import com.zenvotec.papercopy.utils.Plan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<List<Plan>>.addonPlans(): Flow<List<Plan>> = map { planList ->
    planList.filter { p -> p.isAddon }
}
