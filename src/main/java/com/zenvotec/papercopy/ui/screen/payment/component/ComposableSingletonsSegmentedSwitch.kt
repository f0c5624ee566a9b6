/*
 * Provides a light and dark preview of SegmentedSwitch driven by local state, and a reusable
 * content lambda, run inside a Column, that shows a check icon beside bold "best value" text. The
 * preview keeps the selected index in remembered state that the switch's callback writes back, so
 * each tap re-renders it with the new selection.
 */
package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

@PreviewLightDark
@Composable
internal fun segmentedSwitchPreview() {
    // Remembered so the index survives recomposition; starting at 1 selects the second option,
    // "One time credits".
    val selectedIndex = remember { mutableIntStateOf(1) }
    val list = listOf("Monthly", "One time credits")
    Surface(color = Color.White) {
        // defaultSelectedItem is "Monthly" here and would be null for an empty list, since
        // firstOrNull returns null rather than throwing.
        SegmentedSwitch(
            modifier = Modifier.fillMaxWidth(),
            options = list,
            selectedIndex = selectedIndex.intValue,
            onValueChanged = { index -> selectedIndex.intValue = index },
            defaultSelectedItem = list.firstOrNull(),
        )
    }
}

internal val bestValueCardContent: @Composable ColumnScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it and read only the text beside it.
        Icon(
            modifier = Modifier.padding(4.dp),
            painter = painterResource(id = R.drawable.ic_check),
            contentDescription = null,
        )
        // The copy keeps labelSmall's size and other settings, overriding only the weight and font
        // family.
        Text(
            modifier = Modifier.padding(end = 16.dp),
            text = stringResource(id = R.string.best_value),
            style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
            ),
        )
    }
}
