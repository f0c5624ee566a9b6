/*
 * Permission outcomes: not yet known, denied, partially granted or fully granted.
 */
package com.zenvotec.papercopy.model

enum class PermissionState {
    Unknown,
    Denied,
    GrantedPartially,
    GrantedAll,
}
