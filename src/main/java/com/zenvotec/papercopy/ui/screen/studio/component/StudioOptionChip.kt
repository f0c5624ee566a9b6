/*
 * Draws a rounded, clickable option chip whose fill and text colour switch with the selected flag,
 * plus a preview of it in its selected state.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

@Composable
fun StudioOptionChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Surface with onClick makes the whole rounded area the tap target; selected uses
    // StudioActionBlue with white text, otherwise the chip background and text colours.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = if (selected) StudioActionBlue else StudioChipBackground,
        contentColor = if (selected) Color.White else StudioChipText,
    ) {
        // Text takes its colour from the Surface's contentColor, since none is set here.
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            fontSize = 15.sp,
        )
    }
}

@Composable
private fun PreviewStudioOptionChip() {
    MyPreviewPremium {
        StudioOptionChip(
            label = "Sketch",
            selected = true,
            onClick = {},
        )
    }
}
