/*
 * Adapts an item-based key function to take a list index, looking the item up first.
 */
package com.zenvotec.papercopy.ui.screen.explore

internal class ExploreDetailKeyed(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
