/*
 * Holds a job kind and a non-null photo URI together as one value.
 */
package com.zenvotec.papercopy.model

data class AiResultNavigation(
    val kind: AiJobKind,
    val photoUri: String
)
