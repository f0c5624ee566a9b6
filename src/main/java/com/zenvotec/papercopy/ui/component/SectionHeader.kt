/*
 * Draws a text label centred between two faint horizontal rules, all laid out in one row with 6dp
 * gaps.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun SectionHeader(
    modifier: Modifier = Modifier,
    header: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The text has no weight, so it is measured first. The two rules, each with weight 1, then
        // split the leftover width equally, which keeps the label centred. A longer header makes
        // both rules shorter.
        Box(Modifier
            .weight(1.0f)
            .height(1.dp)
            .background(Color.White.copy(alpha = .1f))
        )
        Text(text = header,
            fontSize = 13.sp,
            fontWeight = FontWeight.Light,
            )
        Box(Modifier
            .weight(1.0f)
            .height(1.dp)
            .background(Color.White.copy(alpha = .1f)))
    }

}

@Preview
@Composable
private fun PreviewSectionHeader() {
    MyPreview {
        
    }
}
