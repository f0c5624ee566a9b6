/*
 * Shows a full-screen waiting view for AI generation whose progress comes from elapsed frame time
 * rather than from reports of real work. A frame clock starts on first composition and feeds
 * elapsed milliseconds to AiGenerationProgress, which returns a percent and a stage index; the
 * stage index picks the status string. When finished becomes true, the percent jumps to 100 and
 * the last status is shown, and after a short hold onFinishShown is called. The card holds a
 * spinning icon, a shimmering placeholder, an animated progress bar and the status text, with a
 * centred hint and a dashed tip box below it.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.model.AiGenerationProgress
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Full-screen placeholder shown while AI generation runs, with a progress bar,
 * stage-based status labels and shimmering UI elements.
 */
@Composable
fun AiGeneratingScreen(
    title: String,
    subtitle: String,
    tip: String,
    modifier: Modifier = Modifier,
    finished: Boolean = false,
    onFinishShown: () -> Unit = {},
) {
    // Milliseconds since the first observed frame, written on every frame by LaunchedFrameClock;
    // each write recomposes this function, so percent and stage are recomputed per frame.
    var elapsedMillis by remember { mutableLongStateOf(0L) }

    LaunchedFrameClock { elapsedMillis = it }

    // Once finished, progress is pinned at 100 whatever the elapsed time; otherwise it is derived
    // from elapsed time measured against the 60 s expected duration, so the bar moves with no real
    // progress data.
    val percent = if (finished) {
        100
    } else {
        AiGenerationProgress.percentAt(elapsedMillis, EXPECTED_DURATION_MILLIS)
    }

    val statuses = stringArrayResource(R.array.ai_generating_statuses)
    // The finished case forces the last status. coerceIn keeps the index inside the resource array
    // whatever stageAt returns, e.g. stage 7 with five statuses becomes 4; an empty array gives
    // lastIndex -1, and coerceIn then throws on the inverted range.
    val stageIndex = if (finished) {
        statuses.lastIndex
    } else {
        AiGenerationProgress.stageAt(elapsedMillis, EXPECTED_DURATION_MILLIS)
    }.coerceIn(0, statuses.lastIndex)

    // Keyed on finished, so the effect restarts whenever it changes. Only the true case waits
    // FINISH_HOLD_MILLIS, which is longer than the 400 ms finish fill, so the bar is seen reaching
    // 100% before onFinishShown runs. If finished turns false during the wait, the coroutine is
    // cancelled and the callback is skipped.
    LaunchedEffect(finished) {
        if (finished) {
            delay(FINISH_HOLD_MILLIS)
            onFinishShown()
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AiGeneratingBackground)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This spacer and the one below have equal weight, so they split the free height evenly:
        // the card and hint sit in the middle band and the tip is pushed toward the bottom.
        Spacer(modifier = Modifier.weight(1f))

        AiGeneratingCard(
            title = title,
            subtitle = subtitle,
            percent = percent,
            status = statuses[stageIndex],
            fillMillis = if (finished) FINISH_FILL_MILLIS else PROGRESS_FILL_MILLIS,
        )

        StayOnScreenHint(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp),
        )

        Spacer(modifier = Modifier.weight(1f))

        AiGeneratingTip(
            tip = tip,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.dp),
        )
    }
}

@Composable
private fun AiGeneratingCard(
    title: String,
    subtitle: String,
    percent: Int,
    status: String,
    fillMillis: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(AiGeneratingCardBackground)
            .padding(22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            SpinningAtomIcon(size = 20.dp)
            Text(
                text = title,
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            )
        }

        // Blank subtitles, including whitespace-only ones, are left out together with their top
        // padding.
        if (subtitle.isNotBlank()) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 6.dp),
                color = AiGeneratingSecondaryText,
                fontSize = 13.sp,
                fontFamily = appFontFamily,
            )
        }

        // Padding is applied after height, so the 16.dp top padding falls inside the 300.dp. The
        // clip and shimmer appended inside ShimmerPlaceholder therefore cover only the remaining
        // 284.dp.
        ShimmerPlaceholder(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .padding(top = 16.dp),
        )

        ProgressBarRow(
            percent = percent,
            fillMillis = fillMillis,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp),
        )

        Text(
            text = status,
            modifier = Modifier.padding(top = 12.dp),
            color = AiGeneratingStatusText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily,
        )
    }
}

@Composable
private fun ProgressBarRow(
    percent: Int,
    fillMillis: Int,
    modifier: Modifier = Modifier,
) {
    // The integer percent becomes a 0–1 fraction that is animated linearly. Each new target
    // restarts the tween from the current animated value, so a target that changes often still
    // moves the bar without jumps.
    val animatedProgress by animateFloatAsState(
        targetValue = percent / 100f,
        animationSpec = tween(durationMillis = fillMillis, easing = LinearEasing),
        label = "ai-generating-progress",
    )

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .height(5.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Color.White.copy(alpha = 0.12f)),
        ) {
            // Fills the animated fraction of the track's width, e.g. 0.42 on a 200 px track draws
            // 84 px of accent colour.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(animatedProgress)
                    .clip(RoundedCornerShape(3.dp))
                    .background(AiGeneratingAccentGreen),
            )
        }

        // The label reads the animated value, not percent, so text and bar stay in step; e.g.
        // 0.426 shows 43%.
        Text(
            text = "${(animatedProgress * 100f).roundToInt()}%",
            color = AiGeneratingSecondaryText,
            fontSize = 14.sp,
            fontFamily = appFontFamily,
        )
    }
}

@Composable
private fun StayOnScreenHint(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_hourglass),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AiGeneratingSecondaryText,
        )
        Text(
            text = stringResource(id = R.string.ai_generating_stay_on_screen),
            color = AiGeneratingSecondaryText,
            fontSize = 14.sp,
            fontFamily = appFontFamily,
        )
    }
}

@Composable
private fun AiGeneratingTip(
    tip: String,
    modifier: Modifier = Modifier,
) {
    val dashColor = Color.White.copy(alpha = 0.18f)

    // The clip comes before drawBehind, so the dashed border is drawn inside the rounded clip. The
    // stroke is centred on the bounds edge, so its outer half is clipped away. The padding comes
    // last, so the border surrounds the padded content.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .drawBehind {
                drawRoundRect(
                    color = dashColor,
                    cornerRadius = CornerRadius(14.dp.toPx(), 14.dp.toPx()),
                    style = Stroke(
                        width = 1.5.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(12f, 12f), 0f),
                    ),
                )
            }
            .padding(horizontal = 18.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_lightbulb),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AiGeneratingAccentGreen,
        )

        Text(
            text = buildAnnotatedString {
                // The localized label gets SpanStyleTipLabel and is separated from the tip body by
                // one space; the body inherits the Text colour.
                withStyle(SpanStyleTipLabel) {
                    append(stringResource(id = R.string.ai_generating_tip_label))
                }
                append(" ")
                append(tip)
            },
            color = AiGeneratingTipText,
            fontSize = 14.sp,
            fontFamily = appFontFamily,
        )
    }
}

@Composable
private fun SpinningAtomIcon(size: Dp) {
    val transition = rememberInfiniteTransition(label = "ai-generating-atom")
    // One full turn every 2400 ms. Restarting at 0 looks the same as 360, so the rotation appears
    // continuous.
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ai-generating-atom-rotation",
    )

    Icon(
        painter = painterResource(id = R.drawable.ic_ai_studio),
        contentDescription = null,
        modifier = Modifier
            .size(size)
            .rotate(angle),
        tint = AiGeneratingAccentGreen,
    )
}

@Composable
private fun ShimmerPlaceholder(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "ai-generating-shimmer")
    val shimmer by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1800, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "ai-generating-shimmer-progress",
    )

    val colorEdge = Color.White.copy(alpha = 0.05f)
    val colorMid = Color.White.copy(alpha = 0.12f)

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .drawBehind {
                val sweep = 120.dp.toPx()
                // x runs from -sweep at shimmer 0 to the full width at shimmer 1, so the band
                // enters fully off the left edge and leaves fully past the right. For example,
                // width 300 px, sweep 120 px and shimmer 0.5 give x = 90. Outside the band, the
                // gradient clamps to colorEdge and fills the rest of the box.
                val x = -sweep + (size.width + sweep) * shimmer
                drawRect(
                    brush = Brush.linearGradient(
                        colors = listOf(colorEdge, colorMid, colorEdge),
                        start = Offset(x, 0f),
                        end = Offset(x + sweep, 0f),
                    ),
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_image_placeholder),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
            tint = Color.White.copy(alpha = 0.18f),
        )
    }
}

@Composable
private fun LaunchedFrameClock(
    onTick: (Long) -> Unit,
) {
    // Keyed on Unit, so the loop starts once while the composable stays in composition and is
    // cancelled when it leaves. The first frame time becomes the zero point, so elapsed starts at
    // 0 instead of the frame clock's base.
    LaunchedEffect(Unit) {
        val start = withFrameMillis { it }
        while (true) {
            // Each iteration suspends until the next frame, so onTick runs at most once per frame.
            withFrameMillis { now ->
                onTick(now - start)
            }
        }
    }
}

/**
 * Nominal generation time that elapsed milliseconds are measured against when deriving percent and
 * stage.
 */
private const val EXPECTED_DURATION_MILLIS = 60_000L
/**
 * Short fill used while running, so each step of the integer percent blends into the next instead
 * of jumping.
 */
private const val PROGRESS_FILL_MILLIS = 200
/**
 * Longer fill for the final jump to 100, which can cover a large gap, so the jump stays visible.
 */
private const val FINISH_FILL_MILLIS = 400
private const val FINISH_HOLD_MILLIS = 550L

/**
 * Declared at file level, so one SpanStyle instance is shared by every composition of the tip.
 */
private val SpanStyleTipLabel = SpanStyle(
    color = AiGeneratingStatusText,
    fontWeight = FontWeight.SemiBold,
)

@Preview
@Composable
private fun PreviewAiGeneratingScreen() {
    MyPreview {
        // The long title and subtitle exercise text wrapping in the card; finished keeps its false
        // default, so the running state is previewed.
        AiGeneratingScreen(
            title = "AI is generating your study pack & lockscreen cards",
            subtitle = "Turning the chapter into 80–100 cards, mind map, summary, quiz, and widget packs.",
            tip = "Good notes are the best cards. AI restructures what's already there.",
        )
    }
}
