/*
 * Names four purchase kinds: one-time, subscription, promotion and none.
 */
package com.zenvotec.papercopy.model

enum class PurchaseType {
    ONE_TIME, SUBSCRIPTION, PROMOTION, NONE
}
