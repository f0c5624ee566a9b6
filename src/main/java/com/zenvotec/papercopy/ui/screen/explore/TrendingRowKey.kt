/*
 * Turns a per-item key function into an index-based one by calling it on items[index].
 */
package com.zenvotec.papercopy.ui.screen.explore

class TrendingRowKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
