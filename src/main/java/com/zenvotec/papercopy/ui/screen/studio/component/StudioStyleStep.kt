/*
 * Renders the style step as one lazy two-column grid. A header item spanning both columns holds
 * the title, the subtitle and the optional link. Each style then becomes a tile that hands its
 * StudioStyle to onSelectStyle. The step holds no selection state of its own.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * First step of the studio flow: a two-column grid of style tiles under the step title. The link to
 * earlier results shows only when there are saved images.
 */
@Composable
fun StudioStyleStep(
    styles: List<StudioStyle>,
    hasSavedImages: Boolean,
    onSelectStyle: (StudioStyle) -> Unit,
    onShowPreviousImages: () -> Unit,
) {
    // The header lives inside the grid rather than above it, so it scrolls away with the tiles
    // instead of staying fixed.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // maxLineSpan makes the header take both columns. Without the span it would fill one cell
        // beside the first tile.
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column {
                Text(
                    text = stringResource(R.string.studio_step_style_title),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily,
                )
                Text(
                    text = stringResource(R.string.studio_step_style_subtitle),
                    modifier = Modifier.padding(top = 4.dp),
                    color = StudioSecondaryText,
                    fontSize = 14.sp,
                    fontFamily = appFontFamily,
                )
                // clickable comes after padding, so the 10 dp gap above the link is not part of
                // its tap area.
                if (hasSavedImages) {
                    Text(
                        text = stringResource(R.string.show_previously_generated),
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .clickable(onClick = onShowPreviousImages),
                        color = StudioActionBlue,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                    )
                }
            }
        }
        // Tiles fill the grid left to right, two per row, so an odd number of styles leaves the
        // last row half empty.
        items(styles) { style ->
            StudioStyleTile(style = style, onClick = { onSelectStyle(style) })
        }
    }
}
