package com.zenvotec.papercopy.utils

/**
 * Extension for Plan and Offer
 *
 * Users can have tokens even if the main plan has 0 while the user can have
 * subscription with apparent tokens
 */
fun Plan.hasTokens(): Boolean {

   if(this.tokens != null && this.tokens > 0) return true

    // Offers are checked only when the plan's own tokens are null or zero; the first offer with a
    // positive count returns true, and a null list falls through to false.
    this.offers?.forEach { offer ->
        if(offer.tokens > 0) return true
    }

    return false
}
