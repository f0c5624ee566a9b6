/*
 * Defines a fixed set of navigation destinations as singleton objects, each pairing a title string
 * resource, an icon drawable and a route with two flags that default to false. Studio and Learn
 * set isPremium, and Payments and MySubscription set isMasterLink. The companion object maps a
 * route back to one of five main items.
 */
package com.zenvotec.papercopy.model

import com.zenvotec.papercopy.R

sealed class MainNavItem(
    var title: Int,
    var icon: Int,
    var route: String,
    val isMasterLink: Boolean = false,
    val isPremium: Boolean = false
) {
    data object Gallery : MainNavItem(
        title = R.string.nav_main_gallery,
        icon = R.drawable.ic_main_gallery,
        route = "/",
    )

    data object Studio : MainNavItem(
        title = R.string.nav_main_studio,
        icon = R.drawable.ic_main_studio,
        route = "/studio",
        isPremium = true
    )

    data object Learn : MainNavItem(
        title = R.string.nav_main_learn,
        icon = R.drawable.ic_main_learn,
        route = "/learn",
        isPremium = true
    )

    data object Explore : MainNavItem(
        title = R.string.nav_main_explore,
        icon = R.drawable.ic_main_explore,
        route = "/explore"
    )

    data object Settings : MainNavItem(
        title = R.string.nav_main_settings,
        icon = R.drawable.ic_main_settings,
        route = "/settings"
    )

    data object Payments : MainNavItem(
        title = R.string.nav_main_payments,
        icon = R.drawable.ic_main_settings,
        route = "/payments",
        isMasterLink = true
    )

    /**
     * Payments, SubscriptionPlans and MySubscription all use the payments title and the settings
     * icon, so they differ only by route and flags.
     */
    data object SubscriptionPlans : MainNavItem(
        title = R.string.nav_main_payments,
        icon = R.drawable.ic_main_settings,
        route = "/subscription_plans"
    )

    data object MySubscription : MainNavItem(
        title = R.string.nav_main_payments,
        icon = R.drawable.ic_main_settings,
        route = "/subscription",
        isMasterLink = true
    )

    companion object {
        // O(1) lookup of the main items by route; unknown routes fall back to Gallery
        private val routeToDestinationMap by lazy {
            // Only these five routes are keyed, so the payment and subscription routes resolve to
            // Gallery.
            listOf(Gallery, Learn, Studio, Explore, Settings).associateBy { it.route }
        }

        /**
         * A null route matches no key, so fromRoute(null) and fromRoute("/subscription") both
         * return Gallery.
         */
        fun fromRoute(route: String?) = routeToDestinationMap[route] ?: Gallery
    }
}
