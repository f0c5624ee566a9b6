/*
 * Draws a rounded selector track that holds one weighted column per option. Tapping a column only
 * reports its index through onValueChanged. The caller must keep selectedIndex and pass the new
 * value back before the highlight moves.
 */
package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Row of equally wide segments, one per option; the segment at selectedIndex is filled. The option
 * equal to defaultSelectedItem carries the "best value" mark under its label.
 */
@Composable
fun SegmentedSwitch(
    modifier: Modifier = Modifier,
    options: List<String>,
    selectedIndex: Int,
    onValueChanged: (Int) -> Unit,
    defaultSelectedItem: String? = null,
) {
    // One shape serves both the outer track and each segment, so the filled segment's corners
    // follow the track's rounding inside the 4 dp inset.
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Nothing checks selectedIndex against the list. A value outside 0 until options.size
        // fills no segment, and an empty list draws only the bare track.
        options.forEachIndexed { index, option ->
            val selected = index == selectedIndex
            // weight(1f) gives every segment the same width whatever its label length. clip comes
            // before background and clickable, so the fill and the touch ripple stay inside the
            // rounded shape.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clip(shape)
                    .background(if (selected) MaterialTheme.colorScheme.primary else Color.Transparent)
                    .clickable { onValueChanged(index) }
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = option,
                    color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
                // The match is by label text, not by index. If two options share that text, both
                // get the mark, and a null defaultSelectedItem marks none.
                if (option == defaultSelectedItem) {
                    bestValueCardContent()
                }
            }
        }
    }
}
