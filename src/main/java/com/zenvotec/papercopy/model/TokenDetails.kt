/*
 * Mutable token record whose isValid check decides whether its tokens are usable at a given
 * instant.
 */
package com.zenvotec.papercopy.model

import com.zenvotec.papercopy.utils.toInstant
import org.threeten.bp.Instant

data class TokenDetails(
    val purchaseToken: String? = null,
    var tokensAmount: Int = 0,
    var availableTokens: Int = 0,
    var validFrom: String = "",
    var validUntil: String? = null,
    var disabled: Boolean = false,
    var productId: String = "",
    var version: Int = 0,
    var purchaseType: PurchaseType = PurchaseType.NONE
) {

    fun isValid(referenceDate: Instant = Instant.now()) : Boolean {

        if(disabled) return false
        if (availableTokens <= 0) return false
        // Comparison is strict, so a start equal to referenceDate, or a null from toInstant,
        // fails.
        if (validFrom.toInstant()?.isBefore(referenceDate) != true) return false

        // A null validUntil gives false, so a record with no end date is never valid.
        return validUntil?.toInstant()?.isAfter(referenceDate) == true
    }
}
