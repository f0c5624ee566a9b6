/*
 * A key function that ignores its item and always returns null.
 */
package com.zenvotec.papercopy.ui.screen.explore

internal object ExploreDetailNullKey : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? = null
}
