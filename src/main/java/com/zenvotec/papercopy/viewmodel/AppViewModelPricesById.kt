package com.zenvotec.papercopy.viewmodel

import com.zenvotec.papercopy.model.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Subscription offers without pricing phases add no entries; products sharing a key overwrite
 * earlier ones.
 */
internal fun Flow<List<Product>>.pricesById(): Flow<HashMap<String, String>> {
    return map {
        val pricesById: HashMap<String, String> = hashMapOf()
        it.forEach { product: Product ->
            if (product.pricingPhases != null) {
                // Subscriptions are keyed per offer as "productId/offerId"
                product.pricingPhases.forEach { (offer, phases) ->
                    phases.firstOrNull()?.let { pricesById["${product.productId}/${offer.basePlanId}"] = it.formattedPrice }
                }
            } else {
                // One-time products keep the plain id key, e.g. "pro" maps to its single price.
                product.oneTimePurchasePriceFormatted?.let { price -> pricesById[product.productId] = price }
            }
        }
        pricesById
    }
}
