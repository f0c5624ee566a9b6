/*
 * Draws a draggable round lock toggle over a full-size box, and can show a hint bubble beneath it.
 * The caller owns the saved position. A null offset selects a top-right default below the status
 * bar, and a new position is reported only when a drag ends. While a finger moves, a local offset
 * is shown instead, clamped by clampToBounds to the box and kept below the status bar inset. A new
 * stored offset discards that local offset. Taps toggle the lock, and presses and drag starts both
 * call onInteracted. RelocateHintTooltip centres a fixed-width bubble under the shown position,
 * with an arrow aiming at the button.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.utils.MyPreview
import kotlin.math.roundToInt

private val LockButtonSize = 40.dp
private val LockButtonEdgeMargin = 16.dp
private val TooltipWidth = 230.dp

@Composable
fun TracerFloatingLockButton(
    isLocked: Boolean,
    offset: Offset?,
    onPositionChange: (Offset) -> Unit,
    onToggleLock: () -> Unit,
    showRelocateHint: Boolean,
    onInteracted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val density = LocalDensity.current
        val buttonSizePx = with(density) { LockButtonSize.toPx() }
        val marginPx = with(density) { LockButtonEdgeMargin.toPx() }
        val topInsetPx = WindowInsets.statusBars.getTop(density).toFloat()
        val widthPx = constraints.maxWidth.toFloat()
        val heightPx = constraints.maxHeight.toFloat()
        // Example at density 1 with a 400px-wide box and a 24px status bar: x = 400 - 40 - 16 =
        // 344 and y = 16 + 24 = 40.
        val defaultOffset = Offset(
            x = widthPx - buttonSizePx - marginPx,
            y = marginPx + topInsetPx,
        )
        val storedOffset = offset ?: defaultOffset
        // The drag detector restarts only when the bounds change, so the drag lambda reads this
        // updated state to see the newest stored offset instead of an earlier composition's.
        val latestStoredOffset by rememberUpdatedState(storedOffset)
        // Holds the position while a drag is in progress. While it is non-null it takes precedence
        // over the stored offset; a new stored offset clears it.
        var dragging by remember { mutableStateOf<Offset?>(null) }
        // Keyed on the parameter rather than storedOffset, so it fires only when the caller passes
        // a different value. If onPositionChange leaves the caller's value unchanged, the dragged
        // position stays on screen.
        LaunchedEffect(offset) { dragging = null }
        val rawOffset = dragging ?: latestStoredOffset
        // Clamping again at draw time keeps an offset saved under larger bounds, such as before a
        // rotation, inside the current box, without rewriting the saved value.
        val shownOffset = clampToBounds(widthPx, buttonSizePx, topInsetPx, heightPx, rawOffset)

        Box(
            modifier = Modifier
                .offset { IntOffset(shownOffset.x.roundToInt(), shownOffset.y.roundToInt()) }
                .size(LockButtonSize)
                .drawBehind {
                    // drawBehind may paint beyond the button's bounds, so the halo extends 4dp
                    // past the edge, for example a 24dp radius around a 40dp button.
                    if (isLocked) {
                        drawCircle(
                            color = tracerLockActiveHalo,
                            radius = size.minDimension / 2f + 4.dp.toPx(),
                        )
                    }
                }
                .background(
                    color = if (isLocked) tracerLockActiveBackground else tracerLockBackground,
                    shape = CircleShape,
                )
                .pointerInput(Unit) {
                    // onPress runs at touch-down, before the gesture is known to be a tap. A press
                    // that becomes a drag therefore calls onInteracted here and again from
                    // onDragStart.
                    detectTapGestures(
                        onPress = { onInteracted() },
                        onTap = { onToggleLock() },
                    )
                }
                // Keyed on the bounds, so the drag clamps to the current size after a resize.
                .pointerInput(widthPx, heightPx, topInsetPx) {
                    // Each step adds to the last clamped position, not to an unclamped total.
                    // After pushing past an edge, moving back takes effect at once. onDragEnd
                    // reports nothing if no drag step ever set a position.
                    detectDragGestures(
                        onDragStart = { onInteracted() },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            dragging = clampToBounds(
                                widthPx = widthPx,
                                buttonSizePx = buttonSizePx,
                                topInsetPx = topInsetPx,
                                heightPx = heightPx,
                                offset = (dragging ?: latestStoredOffset) + dragAmount,
                            )
                        },
                        onDragEnd = {
                            dragging?.let(onPositionChange)
                        },
                    )
                },
            contentAlignment = Alignment.Center,
        ) {
            // The icon is the only visual change besides the background colour and halo that shows
            // the lock state.
            Icon(
                painter = painterResource(
                    if (isLocked) R.drawable.ic_lock_locked else R.drawable.ic_lock_unlocked,
                ),
                contentDescription = stringResource(R.string.lock),
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
        }

        // Positioned from shownOffset, so the bubble follows the button during a drag as well.
        if (showRelocateHint) {
            RelocateHintTooltip(
                buttonOffset = shownOffset,
                buttonSizePx = buttonSizePx,
                widthPx = widthPx,
            )
        }
    }
}

// Keeps the button inside the bounds and below the status bar.
private fun clampToBounds(
    widthPx: Float,
    buttonSizePx: Float,
    topInsetPx: Float,
    heightPx: Float,
    offset: Offset,
): Offset {
    // The lower limits keep each coerceIn range valid when the box is smaller than the button. For
    // example, with height 30, button 40 and inset 24, maxY = max(-10, 24) = 24, which pins y at
    // 24.
    val maxX = (widthPx - buttonSizePx).coerceAtLeast(0f)
    val maxY = (heightPx - buttonSizePx).coerceAtLeast(topInsetPx)
    return Offset(
        x = offset.x.coerceIn(0f, maxX),
        y = offset.y.coerceIn(topInsetPx, maxY),
    )
}

@Composable
private fun RelocateHintTooltip(
    buttonOffset: Offset,
    buttonSizePx: Float,
    widthPx: Float,
) {
    val density = LocalDensity.current
    val tooltipWidthPx = with(density) { TooltipWidth.toPx() }
    val spacingPx = with(density) { 8.dp.toPx() }
    // Example at density 1: a box 400 wide, a button of 40 at x = 344, a tooltip of 230 and
    // spacing of 8. The centre is 364, and 364 - 115 = 249 exceeds the limit 400 - 230 - 8 = 162,
    // so tooltipX becomes 162.
    val buttonCenterX = buttonOffset.x + buttonSizePx / 2f
    // The upper limit is floored at spacingPx, so in a box narrower than the tooltip it sits 8dp
    // from the left and extends past the right edge.
    val tooltipX = (buttonCenterX - tooltipWidthPx / 2f)
        .coerceIn(spacingPx, (widthPx - tooltipWidthPx - spacingPx).coerceAtLeast(spacingPx))
    val tooltipY = buttonOffset.y + buttonSizePx + spacingPx
    // 6dp is half the 12dp arrow, so the arrow's tip lands on the button's centre. In the example
    // above, 364 - 162 - 6 = 196.
    val arrowStart = with(density) { (buttonCenterX - tooltipX).toDp() - 6.dp }

    Column(
        modifier = Modifier
            .offset { IntOffset(tooltipX.roundToInt(), tooltipY.roundToInt()) }
            .width(TooltipWidth),
    ) {
        Canvas(
            modifier = Modifier
                .padding(start = arrowStart.coerceIn(4.dp, TooltipWidth - 16.dp))
                .width(12.dp)
                .height(7.dp),
        ) {
            // The base runs along the bottom and the apex sits at top centre, so the arrow points
            // up at the button.
            val triangle = Path().apply {
                moveTo(0f, size.height)
                lineTo(size.width / 2f, 0f)
                lineTo(size.width, size.height)
                close()
            }
            drawPath(path = triangle, color = tracerTooltipBackground)
        }
        Surface(
            color = tracerTooltipBackground,
            contentColor = Color.White,
            shape = RoundedCornerShape(6.dp),
        ) {
            Text(
                text = stringResource(R.string.relocate_lock_button_hint),
                style = MaterialTheme.typography.bodySmall,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            )
        }
    }
}

@Preview
@Composable
private fun PreviewTracerFloatingLockButton() {
    MyPreview {
        // At 240dp the default x is 184dp, and the 230dp tooltip exceeds the room to its right.
        // The preview therefore shows the narrow-box clamp at 8dp.
        Box(modifier = Modifier.size(240.dp)) {
            TracerFloatingLockButton(
                isLocked = true,
                offset = null,
                onPositionChange = {},
                onToggleLock = {},
                showRelocateHint = true,
                onInteracted = {},
            )
        }
    }
}
