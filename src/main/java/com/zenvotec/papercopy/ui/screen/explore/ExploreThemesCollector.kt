/*
 * Passes the themes list of each emitted ExploreRoot to the wrapped collector. A null value or a
 * null themes list emits nothing, and any other type throws.
 */
package com.zenvotec.papercopy.ui.screen.explore

import com.zenvotec.papercopy.ui.screen.studio.model.ExploreRoot
import com.zenvotec.papercopy.ui.screen.studio.model.ExploreTheme
import kotlinx.coroutines.flow.FlowCollector

internal class ExploreThemesCollector<T>(
    private val collector: FlowCollector<List<ExploreTheme>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as ExploreRoot?)?.themes?.let { collector.emit(it) }
    }
}
