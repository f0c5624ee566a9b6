/*
 * Immutable set of studio choices; defaults give no style, empty subject, medium detail and
 * weight, black-and-white, centered framing.
 */
package com.zenvotec.papercopy.ui.screen.studio.model

import android.net.Uri

data class StudioSelections(
    val style: StudioStyle? = null,
    val subject: String = "",
    val detailLevel: StudioDetailLevel = StudioDetailLevel.Medium,
    val lineWeight: StudioLineWeight = StudioLineWeight.Medium,
    val colorMode: StudioColorMode = StudioColorMode.BlackAndWhite,
    val framing: StudioFraming = StudioFraming.Centered,
    val referenceImageUri: Uri? = null,
)
