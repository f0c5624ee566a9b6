package com.zenvotec.papercopy.viewmodel

import com.zenvotec.papercopy.model.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Subscriptions with null offerPrices add no entries; products sharing a key overwrite earlier
 * ones.
 */
internal fun Flow<List<Product>>.pricesById(): Flow<HashMap<String, String>> {
    return map {
        val pricesById: HashMap<String, String> = hashMapOf()
        it.forEach { product: Product ->
            if (product.isSubscription) {
                // Subscriptions are keyed per offer as "productId/offerId"
                product.offerPrices?.forEach { (offerId, price) ->
                    pricesById["${product.id}/$offerId"] = price
                }
            } else {
                // One-time products keep the plain id key, e.g. "pro" maps to its single price.
                pricesById[product.id] = product.price
            }
        }
        pricesById
    }
}
