package com.zenvotec.papercopy.ui.screen.payment

/**
 * Represents the selected subscription plan.
 */
enum class SelectedPlan {
    /**
     * Represents a subscription plan.
     */
    SUBSCRIPTION,

    /**
     * Represents a plan with credits.
     */
    CREDITS,

    /** To remove Ads */
    AD_FREE
}
