package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import com.zenvotec.papercopy.ui.utils.MyPreview
import kotlin.math.hypot
import kotlinx.coroutines.delay

@Preview
@Composable
private fun PreviewConfirmResetDialog() {
    MyPreview { ConfirmResetDialog(onConfirm = {}, onDismiss = {}) }
}

// Shows the content through a circle that grows from the top-right corner,
// large enough at full size to cover the whole area.
@Composable
private fun CircularRevealVisibility(
    visible: Boolean,
    durationMillis: Int = 200,
    delayMillis: Int = 50,
    content: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val density = LocalDensity.current
        // Diagonal of the area: a circle centred on the top-right corner reaches the far
        // bottom-left corner at this radius, e.g. 300×400 px gives 500.
        val maxRadius = with(density) { hypot(maxWidth.toPx(), maxHeight.toPx()) }
        val revealProgress = remember { Animatable(0f) }
        val alpha = remember { Animatable(1f) }
        val isVisible = remember { mutableStateOf(false) }

        // Also keyed on maxRadius, so a resize while visible restarts the reveal from zero toward
        // the new target.
        LaunchedEffect(visible, maxRadius) {
            if (visible) {
                alpha.snapTo(1f)
                revealProgress.snapTo(0f)
                // The content is composed before the delay but clipped to a zero radius, so
                // nothing is drawn until the reveal starts.
                isVisible.value = true
                delay(delayMillis.toLong())
                revealProgress.animateTo(
                    targetValue = maxRadius,
                    animationSpec = tween(durationMillis = durationMillis)
                )
            } else {
                // Only shrinks when the content is currently shown; if it was never shown there is
                // nothing to animate.
                if (isVisible.value) {
                    revealProgress.animateTo(
                        targetValue = 0f,
                        animationSpec = tween(durationMillis = durationMillis)
                    )
                }
                // The content leaves composition only after the shrink has finished.
                isVisible.value = false
                revealProgress.snapTo(0f)
                alpha.snapTo(1f)
            }
        }

        if (isVisible.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alpha.value)
                    .drawWithContent {
                        val radius = revealProgress.value
                        // Bounds of a circle centred on (width, 0); with width 300 and radius 100
                        // the rect spans 200..400 across and -100..100 down.
                        val left = size.width - radius
                        val top = 0f - radius
                        val diameter = radius * 2f
                        val right = left + diameter
                        val bottom = diameter + top
                        val revealPath = Path().apply {
                            addOval(Rect(left = left, top = top, right = right, bottom = bottom))
                        }
                        clipPath(revealPath, clipOp = ClipOp.Intersect) {
                            this@drawWithContent.drawContent()
                        }
                    }
            ) {
                content()
            }
        }
    }
}
