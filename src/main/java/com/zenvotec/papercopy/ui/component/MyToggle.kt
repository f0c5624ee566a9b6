/*
 * Wraps the Material 3 Switch so every toggle shares one colour set; the state is hoisted, with
 * checked supplied by the caller and changes reported through onCheckedChange.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zenvotec.papercopy.ui.theme.ToggleTrackOffDark

/**
 * Switch in the app colours: primary track when on, the dark off track when off.
 */
@Composable
fun MyToggle(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The off border takes the off track colour, so the unchecked switch shows no separate outline
    // around its track.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
            checkedTrackColor = MaterialTheme.colorScheme.primary,
            uncheckedThumbColor = MaterialTheme.colorScheme.onSecondary,
            uncheckedTrackColor = ToggleTrackOffDark,
            uncheckedBorderColor = ToggleTrackOffDark,
        )
    )
}
