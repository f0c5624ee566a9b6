// Pieces of TracerScreen (from TracerScreen.6, .8 and .11) that come from other apps or versions: nothing
// in this app calls them and they use types that exist nowhere here. Kept out of the build (pom exclude).
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.zenvotec.papercopy.model.TracerAction
import com.zenvotec.papercopy.ui.model.ImageViewerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties

// Lays out the tracer overlay: dimming layer, top bar, draggable element and bottom panels.
@Composable
private fun TracerOverlay(
    onAction: (TracerAction) -> Unit,
    state: ImageViewerState,
    dimmed: Boolean,
    hideControls: Boolean,
    hideHint: Boolean,
    position: Offset,
    onPositionChange: (Offset) -> Unit,
    isActive: Boolean,
    onDismiss: () -> Unit,
    showBottom: Boolean,
    onStrokeWidth: (Float) -> Unit,
    onOpacity: (Float) -> Unit,
    onHardness: (Float) -> Unit,
    strokeWidth: Float,
    opacity: Float,
    onColorChange: (Color) -> Unit,
    onSecondaryColor: (Color) -> Unit,
    onRadiusChange: (Float) -> Unit,
    colors: List<Color>,
    onFinish: () -> Unit
) {
    // Interaction source for the click-catching dim layer
    val sourceState = remember { mutableStateOf(MutableInteractionSource()) }

    Box(modifier = Modifier.fillMaxSize()) {

        // While dimmed, this full-size transparent layer takes every tap that the overlay's later
        // siblings leave unhandled, with an empty handler and no ripple, so those taps never reach
        // the screen beneath; the remembered interaction source keeps one instance across
        // recompositions.
        if (dimmed) {
            // Transparent layer that swallows clicks without an indication
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .clickable(
                        interactionSource = sourceState.value,
                        indication = null,
                        onClick = { }
                    )
                ,
            ) { }
        }
        // ── Top bar: always mounted, only visibility changes ─────────────
        Row(
            // Uses the status-bar inset; includes it at the top
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .align(Alignment.TopStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The offset lambda receives the bar's full height, and returning its negative makes
            // the bar slide down into place and back up out of view over 200 ms; the Row stays
            // mounted, so the bar's slot below the status-bar inset does not jump when it hides.
            AnimatedVisibility(
                visible = !hideControls,
                enter = slideInVertically(tween(200)) { -it },
                exit  = slideOutVertically(tween(200)) { -it }
            ) {
                tracerTopBar(onAction, this)
            }
        }

        // ── Draggable element ─────────────────────────────────────────────
        AnimatedVisibility(
            visible = !hideHint,
            enter   = fadeIn(tween(200)),
            exit    = fadeOut(tween(200))
        ) {
            // This control fades instead of sliding and follows hideHint, not hideControls, so it
            // can stay visible while the bars are hidden, and the reverse; dimmed and the drag
            // position are handed on with the callbacks.
            tracerDraggableControl(
                dimmed,
                position,
                onPositionChange,
                onAction,
                isActive,
                onDismiss,
                this
            )
        }

        // ── Bottom column: both panels animate independently ─────────────
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Tools panel
            AnimatedVisibility(
                visible = !hideControls,
                enter   = slideInVertically(tween(200)) { it },
                exit    = slideOutVertically(tween(200)) { it }
            ) {
                // Positive offsets of the full height mirror the top bar: the tools panel rises
                // from below and leaves downwards, with the current stroke width, opacity and
                // colour list passed in alongside their change callbacks.
                tracerToolsPanel(
                    state,
                    strokeWidth,
                    opacity,
                    colors,
                    onStrokeWidth,
                    onOpacity,
                    onHardness,
                    onColorChange,
                    onSecondaryColor,
                    onRadiusChange,
                    onAction,
                    onFinish,
                    this
                )
            }

            // Secondary bottom panel
            AnimatedVisibility(
                visible = showBottom,
                enter = slideInVertically(tween(200)) { it },
                exit = slideOutVertically(tween(200)) { it }
            ) {
                // This second panel follows showBottom, independently of the tools panel, and
                // stacks beneath it in the Column; once both have finished their exit animations
                // the Column at the bottom edge holds nothing.
                tracerBottomContent(hideHint, this)
            }
        }
    }
}

/**
 * Renders TracerScreen inside MyPreview with a fixed sample TracerState and no-op event and back
 * callbacks, so the preview only draws and never reacts to input.
 */
@Preview
@Composable
private fun PreviewHowToUnlock() {
    MyPreview {
        TracerScreen(
            onEvent = {},
            onBackPressed = {},
            state = TracerState(
                faceWidth = 100,
                faceHeight = 90,
                faceAngle = 60,
                distanceFromCamera = 45f,
                eyeProximity = 0.8f,
                eyeAndLipRatio = 0.6f,
                noseJawDistance = 32.0f,
                smoothness = 0.92f,
                strategy = Strategy.LBPH,
                identificationAccuracy = 1.2,
                isIdentified = true,
                capturedFace = null,
                samplingProgress = 0f,
                detectedFacesCount = 1,
            ),
        )
    }
}


@Composable
private fun PreviewLockUnlockIndicatorOverlay() {
    // The dismiss callback is empty, so tapping either button or outside the dialog has no visible
    // effect in this preview.
    TutorialDialogWithOverlay {}
}

@Composable
private fun TutorialDialogWithOverlay(onDismiss: (Boolean) -> Unit) {
    // The container, title and text colours are transparent and the text slot is empty, so only
    // the two buttons are visible over whatever lies behind; usePlatformDefaultWidth set to false
    // keeps the platform from narrowing the dialog to its default width.
    AlertDialog(
        onDismissRequest = { onDismiss(false) },
        confirmButton = {
            TextButton(onClick = { onDismiss(false) }) {
                // SKIP sits in the confirm slot and, like the dismiss request, reports false
                // through onDismiss.
                Text("SKIP")
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss(false) }) {
                // NEXT sits in the dismiss slot and also reports false, so the callback cannot
                // tell the two buttons apart.
                Text("NEXT")
            }
        },
        text = {},
        containerColor = Color.Transparent,
        titleContentColor = Color.Transparent,
        textContentColor = Color.Transparent,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}
