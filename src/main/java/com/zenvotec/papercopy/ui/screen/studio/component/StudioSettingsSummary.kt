package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenvotec.papercopy.ui.screen.studio.model.StudioSelections

/**
 * One line naming every chosen setting, e.g. "Tattoo · Medium · Bold · Black & white · Centered".
 * With no style, the line starts at the detail level.
 */
@Composable
fun studioSettingsSummary(selections: StudioSelections): String =
    listOfNotNull(
        selections.style?.title,
        selections.detailLevel.title,
        selections.lineWeight.title,
        selections.colorMode.title,
        selections.framing.title,
    ).map { stringResource(it) }.joinToString(" · ")
