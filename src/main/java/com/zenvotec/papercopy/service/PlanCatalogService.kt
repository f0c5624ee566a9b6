package com.zenvotec.papercopy.service

import com.zenvotec.papercopy.utils.Plan

/**
 * Source of the subscription paywall plans.
 *
 * [getPlans] returns the effective plan catalogue.
 */
interface PlanCatalogService {
    /**
     * The effective catalogue is the merged one, so callers get a usable list even without remote
     * data.
     */
    suspend fun getPlans(): List<Plan>
}
