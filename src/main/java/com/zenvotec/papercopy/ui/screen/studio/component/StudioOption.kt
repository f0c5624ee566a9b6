/*
 * Holds one choice's label, its selected flag and its click action.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

internal data class StudioOption(val label: String, val selected: Boolean, val onClick: () -> Unit)
