/*
 * Narrows each emitted plan list to the subscription plans, keeping their order.
 */
package com.zenvotec.papercopy.viewmodel

import com.zenvotec.papercopy.utils.Plan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<List<Plan>>.subscriptionPlans(): Flow<List<Plan>> = map { it.filter { p -> p.isSubscription } }
