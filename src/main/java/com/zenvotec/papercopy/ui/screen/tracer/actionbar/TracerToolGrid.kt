/*
 * Draws the expanded tool grid of the tracer screen: a handle that gets onCollapse, a divider,
 * four rows of three equal-width tiles, and a restore button at the bottom. The composable holds
 * no state of its own, since every value, colour and flag comes from the caller. Tile taps go back
 * through onOpenPanel with a TracerPanelType for adjustable tools, onAction with a TracerAction
 * for toggles and one-shot actions, or onAiClick. Each tile is a TracerToolTile wrapped in a
 * TracerToolCell, which gives it a third of the row. Adjustable tools show a small indicator under
 * the icon, and toggles take a blue chip look while their flag is set.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAction
import com.zenvotec.papercopy.ui.screen.tracer.ai.tracerAiAccentGreen
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Each *Value is passed on as the fraction of its indicator bar. Each *Enabled flag only sets that
 * bar's isAccent; the tile stays clickable either way. The two nullable colours go straight to the
 * swatch bars. showSaveToGallery decides whether the save tile is drawn, and restoreEnabled turns
 * the bottom button on or off.
 */
@Composable
fun TracerToolGrid(
    zoomValue: Float,
    zoomEnabled: Boolean,
    rotateValue: Float,
    rotateEnabled: Boolean,
    backgroundColor: Color?,
    filtersColor: Color?,
    brightnessValue: Float,
    brightnessEnabled: Boolean,
    sharpEdgesValue: Float,
    sharpEdgesEnabled: Boolean,
    flipHorizontallySelected: Boolean,
    flipVerticallySelected: Boolean,
    invertColorsSelected: Boolean,
    whiteToTransparentSelected: Boolean,
    showSaveToGallery: Boolean,
    restoreEnabled: Boolean,
    onCollapse: () -> Unit,
    onOpenPanel: (TracerPanelType) -> Unit,
    onAction: (TracerAction) -> Unit,
    onAiClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background comes before navigationBarsPadding, so the fill reaches under the system
    // navigation bar while the content stays above it. The extra 16dp bottom padding is then added
    // inside that inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(tracerExpandedGridBackground)
            .navigationBarsPadding()
            .padding(bottom = 16.dp)
    ) {
        TracerToolbarHandle(true, 0, onCollapse)
        // A full-width box 1dp high, inset 16dp on each side, serves as a horizontal rule between
        // the handle and the tiles.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(tracerToolbarDivider)
        )

        // Rows are spaced 20dp apart. There is no bottom padding here, so the gap below the last
        // row is the restore button's own 20dp top padding, which matches the row spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 22.dp, end = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Every row holds exactly three weighted cells, so the columns line up from row to
            // row.
            Row(Modifier.fillMaxWidth()) {
                TracerToolCell {
                    // Tapping only opens the zoom panel. The tile shows the current zoomValue in a
                    // 34dp bar and does not change it here.
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_zoom,
                        label = stringResource(R.string.zoom),
                        onClick = { onOpenPanel(TracerPanelType.Zoom) },
                        extra = {
                            TracerToolValueBar(
                                fraction = zoomValue,
                                isAccent = zoomEnabled,
                                width = 34.dp
                            )
                        }
                    )
                }
                // Rotate uses TracerToolCenterValueBar, unlike the plain TracerToolValueBar used
                // for zoom, brightness and sharp edges.
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_rotate,
                        label = stringResource(R.string.rotate),
                        onClick = { onOpenPanel(TracerPanelType.Rotate) },
                        extra = {
                            TracerToolCenterValueBar(
                                fraction = rotateValue,
                                isAccent = rotateEnabled,
                                width = 34.dp
                            )
                        }
                    )
                }
                // Toggle tiles send their TracerAction directly instead of opening a panel. Their
                // selected flag drives the chip and the blue tint.
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_flip_horizontal,
                        label = stringResource(R.string.flip_horizontally),
                        onClick = { onAction(TracerAction.FlipHorizontally) },
                        selected = flipHorizontallySelected
                    )
                }
            }

            Row(Modifier.fillMaxWidth()) {
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_flip_vertical,
                        label = stringResource(R.string.flip_vertically),
                        onClick = { onAction(TracerAction.FlipVertically) },
                        selected = flipVerticallySelected
                    )
                }
                // The swatch bar takes a nullable colour, and filtersColor is passed unchanged,
                // including null.
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_filters,
                        label = stringResource(R.string.filters),
                        onClick = { onOpenPanel(TracerPanelType.Filters) },
                        extra = { TracerToolSwatchValueBar(color = filtersColor, width = 34.dp) }
                    )
                }
                // Background works the same way as filters, with backgroundColor passed straight
                // through to the swatch.
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_action_background,
                        label = stringResource(R.string.background),
                        onClick = { onOpenPanel(TracerPanelType.Background) },
                        extra = { TracerToolSwatchValueBar(color = backgroundColor, width = 34.dp) }
                    )
                }
            }

            Row(Modifier.fillMaxWidth()) {
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_brightness,
                        label = stringResource(R.string.brightness),
                        onClick = { onOpenPanel(TracerPanelType.Brightness) },
                        extra = {
                            TracerToolValueBar(
                                fraction = brightnessValue,
                                isAccent = brightnessEnabled,
                                width = 34.dp
                            )
                        }
                    )
                }
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_invert_colors,
                        label = stringResource(R.string.invert_colors),
                        onClick = { onAction(TracerAction.InvertColors) },
                        selected = invertColorsSelected
                    )
                }
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_tool_white_to_transparent,
                        label = stringResource(R.string.white_to_transparent),
                        onClick = { onAction(TracerAction.WhiteToTransparent) },
                        selected = whiteToTransparentSelected
                    )
                }
            }

            Row(Modifier.fillMaxWidth()) {
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_action_sharp_edges,
                        label = stringResource(R.string.sharp_edges),
                        onClick = { onOpenPanel(TracerPanelType.Edges) },
                        extra = {
                            TracerToolValueBar(
                                fraction = sharpEdgesValue,
                                isAccent = sharpEdgesEnabled,
                                width = 34.dp
                            )
                        }
                    )
                }
                // This is the only tile that calls onAiClick instead of onAction. color tints both
                // the icon and the label green, and emphasized makes the label semibold while it
                // is unselected.
                TracerToolCell {
                    TracerToolTile(
                        iconRes = R.drawable.ic_ai_studio,
                        label = stringResource(R.string.ai_actions),
                        onClick = onAiClick,
                        color = tracerAiAccentGreen,
                        emphasized = true
                    )
                }
                // The cell stays in the row even when the save tile is hidden.
                TracerToolCell {
                    // When the flag is false the empty cell still takes weight 1f. That keeps the
                    // sharp edges and AI tiles in the same first and second columns as the tiles
                    // in the rows above.
                    if (showSaveToGallery) {
                        TracerToolTile(
                            iconRes = R.drawable.ic_tool_save_to_gallery,
                            label = stringResource(R.string.ai_save_to_gallery),
                            onClick = { onAction(TracerAction.SaveToGallery) }
                        )
                    }
                }
            }
        }

        // The button sits outside the inner column, so it spans the width with its own 20dp side
        // padding rather than sitting in a grid cell.
        RestoreOriginalButton(
            enabled = restoreEnabled,
            onClick = { onAction(TracerAction.Restore) }
        )
    }
}

/**
 * The RowScope receiver is what makes Modifier.weight available. Because of it, a cell can only be
 * placed inside a Row, and it centres its content within its equal share.
 */
@Composable
private fun RowScope.TracerToolCell(content: @Composable () -> Unit) {
    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
        content()
    }
}

/**
 * Stacks a fixed 54dp icon box, a 12dp slot for the optional indicator, and the label. The whole
 * column is one click target with no visual press feedback.
 */
@Composable
private fun TracerToolTile(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
    selected: Boolean = false,
    color: Color = Color.White,
    emphasized: Boolean = false,
    extra: (@Composable () -> Unit)? = null
) {
    // The source is remembered so the same instance survives recomposition. With indication set to
    // null, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // selected overrides color. For example, a selected tile that was given the default white
    // shows its icon and label in accent blue.
    val labelColor = if (selected) tracerAccentBlue else color

    Column(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box is always 54dp, so when the chip background and 1.5dp ring appear on selection,
        // the icon does not move. An unselected tile adds an empty Modifier and draws nothing
        // behind the icon.
        Box(
            modifier = Modifier
                .size(54.dp)
                .then(
                    if (selected) {
                        Modifier
                            .background(
                                tracerAccentBlueChipBackground,
                                RoundedCornerShape(16.dp)
                            )
                            .border(
                                1.5.dp,
                                tracerAccentBlueChipRing,
                                RoundedCornerShape(16.dp)
                            )
                    } else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon shares labelColor with the text, so the icon and label always change colour
            // together.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = labelColor
            )
        }
        // The 12dp slot is kept even when extra is null. This keeps the labels of toggle tiles at
        // the same height as those of tiles with an indicator.
        Box(
            modifier = Modifier.height(12.dp),
            contentAlignment = Alignment.Center
        ) {
            extra?.invoke()
        }
        // The weight is SemiBold when the tile is selected or emphasized, and Normal otherwise.
        Text(
            text = label,
            color = labelColor,
            fontSize = 15.sp,
            fontWeight = if (selected || emphasized) FontWeight.SemiBold else FontWeight.Normal,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 17.sp
        )
    }
}

/**
 * When disabled, the button is drawn at 0.4 alpha and its clickable is disabled, so taps are
 * ignored instead of calling onClick.
 */
@Composable
private fun RestoreOriginalButton(
    enabled: Boolean,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The padding comes first, so the background, border and touch area are all inset by 20dp.
    // Alpha is applied before the background and border, so they fade along with the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
            .height(48.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .background(tracerRestoreBackground, RoundedCornerShape(14.dp))
            .border(1.dp, tracerRestoreBorder, RoundedCornerShape(14.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(9.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the text are kept 9dp apart and centred as a group within the button's
        // width.
        Icon(
            painter = painterResource(R.drawable.ic_tool_restore),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
        Text(
            text = stringResource(R.string.restore_original),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily
        )
    }
}

/**
 * The preview uses a 0.5 fraction on every bar, with the save tile shown, every toggle off, and
 * no-op callbacks.
 */
@Preview
@Composable
private fun PreviewTracerToolGrid() {
    MyPreview {
        TracerToolGrid(
            zoomValue = 0.5f,
            zoomEnabled = true,
            rotateValue = 0.5f,
            rotateEnabled = true,
            backgroundColor = Color.White,
            filtersColor = Color.Black,
            brightnessValue = 0.5f,
            brightnessEnabled = true,
            sharpEdgesValue = 0.5f,
            sharpEdgesEnabled = true,
            flipHorizontallySelected = false,
            flipVerticallySelected = false,
            invertColorsSelected = false,
            whiteToTransparentSelected = false,
            showSaveToGallery = true,
            restoreEnabled = true,
            onCollapse = {},
            onOpenPanel = {},
            onAction = {},
            onAiClick = {}
        )
    }
}
