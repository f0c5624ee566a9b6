/*
 * Turns an item-based content-type function into an index-based one by fetching the list item
 * first.
 */
package com.zenvotec.papercopy.ui.screen.explore

internal class ExploreHomeContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
