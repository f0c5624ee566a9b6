/*
 * Draws a back link as one row of a small back-arrow icon and a text label, both tinted in the
 * studio's secondary grey. The whole row, not just the icon, reacts to taps and calls onClick.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

@Composable
fun StudioBackLink(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The click handler is attached to the caller's modifier, so padding or sizing passed in also
    // widens the tap area around the icon and label.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the label text.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = StudioSecondaryText,
        )
        Text(
            text = label,
            color = StudioSecondaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
        )
    }
}

/**
 * Preview shows the link with the label "Back" and a no-op click.
 */
@Preview
@Composable
private fun PreviewStudioBackLink() {
    MyPreviewPremium {
        StudioBackLink(label = "Back", onClick = {})
    }
}
