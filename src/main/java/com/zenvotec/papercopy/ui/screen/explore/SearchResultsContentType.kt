/*
 * Turns a per-item content-type function into an index-based one by calling it on items[index].
 */
package com.zenvotec.papercopy.ui.screen.explore

class SearchResultsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
