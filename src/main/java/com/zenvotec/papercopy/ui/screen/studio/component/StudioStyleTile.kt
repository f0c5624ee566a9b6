/*
 * Renders one studio style as a clickable tile: a cream rounded card with the style's icon centred
 * in it, then the style's title and a smaller secondary hint below. The icon, title and hint all
 * come from resource IDs on the StudioStyle, resolved during composition by painterResource and
 * stringResource, and a click anywhere on the tile is reported through onClick.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

@Composable
fun StudioStyleTile(
    style: StudioStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because clickable is chained after the caller's modifier, any padding the caller adds lies
    // outside the touch area.
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The card fills the width the caller allows, and aspectRatio(1.35f) derives its height
        // from that width: a 135 dp wide card is 100 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.35f)
                .background(
                    color = StudioTileCream,
                    shape = RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // With a null contentDescription, accessibility services skip the icon and read the
            // title text below it instead.
            Icon(
                painter = painterResource(style.icon),
                contentDescription = null,
                modifier = Modifier.size(50.dp),
                tint = StudioTileIcon
            )
        }
        Text(
            text = stringResource(style.title),
            modifier = Modifier.padding(top = 10.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily
        )
        // The 17 sp line height keeps a hint that wraps onto several lines tight at its 13 sp
        // size.
        Text(
            text = stringResource(style.hint),
            modifier = Modifier.padding(top = 2.dp),
            color = StudioSecondaryText,
            fontSize = 13.sp,
            fontFamily = appFontFamily,
            lineHeight = 17.sp
        )
    }
}

@Preview
@Composable
private fun PreviewStudioStyleTile() {
    MyPreviewPremium {
        // The empty onClick means the preview shows only the layout.
        StudioStyleTile(style = StudioStyle.Tattoo, onClick = {})
    }
}
