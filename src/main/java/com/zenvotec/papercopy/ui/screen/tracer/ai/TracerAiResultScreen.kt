/*
 * Shows a full-screen before/after view of an AI-edited photo: a header, a draggable split
 * comparison, a save button and a Discard/Apply pair. The photo URIs go only to the comparison
 * view, and every callback is handed unchanged to the button that fires it, so the screen itself
 * keeps no state. The only state is the divider position inside the comparison view, which
 * rememberSaveable keeps across configuration changes. canSave is inverted into the save button's
 * saved flag, and the credits chip appears only when a count is supplied.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.theme.appFontFamily
import kotlin.math.roundToInt

/** Compare the original against the generated result before applying it. */
@Composable
fun TracerAiResultScreen(
    action: TracerAiAction,
    originalPhotoUri: Uri,
    resultPhotoUri: Uri,
    credits: Int?,
    canSave: Boolean,
    onApply: () -> Unit,
    onDiscard: () -> Unit,
    onSave: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Swallows taps so they don't reach content underneath.
    val interactionSource = remember { MutableInteractionSource() }
    // The background is applied before the status-bar inset padding, so the dark fill also covers
    // the area under the status bar, and the tap-swallowing clickable spans the whole screen,
    // insets included.
    Column(
        modifier
            .fillMaxSize()
            .background(Color(0xFF141414))
            .clickable(interactionSource = interactionSource, indication = null, onClick = {})
            .windowInsetsPadding(WindowInsets.statusBars)
    ) {
        TracerAiResultHeader(action = action, credits = credits)
        // weight(1f) makes the comparison take all the height left after the header, save button
        // and button row are measured, so those keep their natural size and the image area shrinks
        // on short screens.
        TracerAiCompareView(
            originalPhotoUri = originalPhotoUri,
            resultPhotoUri = resultPhotoUri,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp),
        )
        // Once the result is saved the button stays in place as a "saved" confirmation, so the
        // layout does not jump.
        TracerAiSaveToGalleryButton(
            saved = !canSave,
            onClick = onSave,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 14.dp),
        )
        // navigationBarsPadding is added after the 14dp padding, so the buttons sit 14dp above the
        // navigation bar rather than under it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 14.dp)
                .navigationBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons use weight(1f), so they split the row width equally around the 14dp
            // gap.
            TracerAiResultButton(
                text = stringResource(R.string.ai_discard),
                containerColor = tracerAiCardBackground,
                contentColor = Color.White,
                onClick = onDiscard,
                modifier = Modifier.weight(1f),
            )
            TracerAiResultButton(
                text = stringResource(R.string.ai_apply),
                containerColor = tracerAiAccentGreen,
                contentColor = tracerAiOnAccent,
                onClick = onApply,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
private fun TracerAiResultHeader(action: TracerAiAction, credits: Int?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_ai_studio),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = tracerAiAccentGreen,
        )
        // weight(1f) gives the title and hint all the width the icon and chip leave, which pushes
        // the credits chip to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // action.title is passed to stringResource, so it holds a string resource id rather
            // than display text.
            Text(
                text = stringResource(action.title),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            )
            Text(
                text = stringResource(R.string.ai_compare_hint),
                color = tracerAiSecondaryText,
                fontSize = 13.sp,
                fontFamily = appFontFamily,
            )
        }
        // A null count hides the chip entirely, while a count of 0 still shows a chip.
        if (credits != null) {
            TracerAiCreditsChip(count = credits)
        }
    }
}

@Composable
private fun TracerAiCompareView(
    originalPhotoUri: Uri,
    resultPhotoUri: Uri,
    modifier: Modifier = Modifier,
) {
    // 0 shows the result fully, 1 shows the original fully.
    val compare = rememberSaveable { mutableFloatStateOf(0.5f) }
    // BoxWithConstraints exposes maxWidth for the divider offset, and the caller's padding is
    // applied before this modifier chain, so that width, the pointer-input size and the draw size
    // all describe the same inner area.
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Black)
            .pointerInput(Unit) {
                // The divider jumps to the finger rather than moving by the drag delta: in a
                // 1000px-wide box a drag at x = 250 gives 0.25, and positions past either edge are
                // clamped to 0 or 1. Only a horizontal drag moves it, a plain tap does not.
                detectHorizontalDragGestures { change, _ ->
                    compare.floatValue = (change.position.x / size.width).coerceIn(0f, 1f)
                    // Consuming the change stops ancestors from also handling the drag.
                    change.consume()
                }
            },
        propagateMinConstraints = false,
    ) {
        // The width is read here once per layout pass, while the offset lambdas below read the
        // changing fraction during placement.
        val widthPx = constraints.maxWidth.toFloat()
        // The original is drawn first at full size, and the result layer is clipped over it, so
        // the original is only visible left of the divider.
        AsyncImage(
            model = originalPhotoUri,
            contentDescription = stringResource(R.string.ai_compare_original),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
        // Clip the result to the right of the divider.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    // The fraction is read inside the draw lambda, so a drag only triggers a
                    // redraw. At width 1000 and fraction 0.3 the result shows from x = 300 to the
                    // right edge.
                    val left = size.width * compare.floatValue
                    clipRect(left = left, top = 0f, right = size.width, bottom = size.height) {
                        // The qualified receiver is needed because clipRect's block runs on a
                        // plain DrawScope, which has no drawContent.
                        this@drawWithContent.drawContent()
                    }
                },
        ) {
            // Both images use ContentScale.Fit in the same box, so their pixels only line up when
            // the original and result share an aspect ratio.
            AsyncImage(
                model = resultPhotoUri,
                contentDescription = stringResource(R.string.ai_compare_result),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }

        // Children of the box stack in declaration order, so the labels come after both images to
        // stay on top. The original label sits at the left, the side where the original is
        // revealed, in either layout direction.
        TracerAiCompareLabel(
            text = stringResource(R.string.ai_compare_original),
            containerColor = Color.Black.copy(alpha = 0.55f),
            contentColor = Color.White,
            modifier = Modifier
                .align(AbsoluteAlignment.TopLeft)
                .padding(12.dp),
        )
        // The result label sits at the right, the side where the result stays visible while the
        // divider is between the edges.
        TracerAiCompareLabel(
            text = stringResource(R.string.ai_compare_result),
            containerColor = tracerAiAccentGreen.copy(alpha = 0.85f),
            contentColor = tracerAiOnAccent,
            modifier = Modifier
                .align(AbsoluteAlignment.TopRight)
                .padding(12.dp),
        )

        // The offset lambda runs during placement, so the divider follows drags without
        // recomposition. Divider and handle are placed from the left edge, like the drag position
        // and the clip, so a right-to-left layout does not mirror them.
        Box(
            modifier = Modifier
                .align(AbsoluteAlignment.TopLeft)
                .fillMaxHeight()
                .width(2.dp)
                .absoluteOffset { IntOffset((widthPx * compare.floatValue).roundToInt() - 1, 0) }
                .background(tracerAiAccentGreen),
        )
        // The handle is offset left by half its 38dp size so it is centred on the divider. At the
        // edges half of it falls outside the box and is cut off by the rounded clip.
        Box(
            modifier = Modifier
                .align(AbsoluteAlignment.CenterLeft)
                .absoluteOffset {
                    IntOffset(
                        (widthPx * compare.floatValue).roundToInt() - 19.dp.roundToPx(),
                        0,
                    )
                }
                .size(38.dp)
                .background(tracerAiAccentGreen, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // These arrows are auto-mirrored and the Row reverses in a right-to-left layout, so
            // the pair still reads as a left and right arrow there. They carry no content
            // description because they only hint at dragging.
            Row(verticalAlignment = Alignment.Top) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = tracerAiOnAccent,
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = tracerAiOnAccent,
                )
            }
        }
    }
}

/**
 * Surface provides contentColor as the local content color, which the Text below picks up because
 * it sets no color of its own.
 */
@Composable
private fun TracerAiCompareLabel(
    text: String,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        contentColor = contentColor,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
        )
    }
}

/**
 * Passing onClick to Surface makes the whole pill the touch target, with the Surface's own ripple
 * and button semantics.
 */
@Composable
private fun TracerAiResultButton(
    text: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(40.dp),
        color = containerColor,
        contentColor = contentColor,
    ) {
        // Surface's inner Box propagates its minimum constraints, so the Text is stretched to the
        // button's full width and TextAlign.Center is what centres the label.
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 16.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
        )
    }
}
