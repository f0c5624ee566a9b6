/*
 * Studio stages; ordinal runs from Style at 0 to Result at 3.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

enum class StudioStep {
    Style,
    Subject,
    Customize,
    Result,
}
