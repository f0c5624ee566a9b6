/*
 * Key selector that returns null for every item, whatever the item is.
 */
package com.zenvotec.papercopy.ui.screen.explore

object ThemeShelfNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
