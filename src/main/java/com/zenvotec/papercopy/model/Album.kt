/*
 * An album with a name and a path; isSystem defaults to false and systemKey defaults to null.
 */
package com.zenvotec.papercopy.model

data class Album(
    val name: String,
    val path: String,
    val isSystem: Boolean = false,
    val systemKey: String? = null
)
