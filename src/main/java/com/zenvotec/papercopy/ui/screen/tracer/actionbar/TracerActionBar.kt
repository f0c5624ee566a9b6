/*
 * Builds the tracer screen's bottom controls: a collapsed toolbar or an expanded tool grid, an AI
 * button, and a slide-up panel for one tool at a time. TracerActionBar derives active flags and
 * slider fractions from ImageViewerState and the brightness value, and passes them to those
 * pieces. Image changes leave only through the callbacks. Three saveable values (isPanelDismissed,
 * selectedPanel, lastPanel) decide which pieces show. TracerActionBarPanel picks the panel content
 * by type and converts slider fractions to and from values through TracerToolValues.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAction
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.ui.screen.tracer.ai.TracerAiButton
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerToolValues

@Composable
fun TracerActionBar(
    imageState: ImageViewerState,
    brightness: Float,
    defaultBrightness: Float,
    backgroundColors: List<Color>,
    onZoomChange: (Float) -> Unit,
    onRotationChange: (Float) -> Unit,
    onBrightnessChange: (Float) -> Unit,
    onBackgroundChange: (Color) -> Unit,
    onFilterColorChange: (Color?) -> Unit,
    onSharpEdgesChange: (Float?) -> Unit,
    onAction: (TracerAction) -> Unit,
    onAiClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When true, AnimatedContent shows TracerToolGrid instead of TracerToolbar, and both the panel
    // area and the AI button are hidden. It is set by onExpand and cleared by togglePanel,
    // onCollapse and the grid's AI click.
    var isPanelDismissed by rememberSaveable { mutableStateOf(false) }
    // Null means no panel. A non-null panel is visible only while isPanelDismissed is false.
    var selectedPanel by rememberSaveable { mutableStateOf<TracerPanelType?>(null) }
    // Holds the last non-null selection, so the panel can still render its content during the exit
    // animation after selectedPanel has become null.
    var lastPanel by rememberSaveable { mutableStateOf<TracerPanelType?>(null) }

    // Keep track of the last active panel for smoother animation exit
    if (selectedPanel != null && lastPanel != selectedPanel) {
        // Writes during composition only when the two values differ, so the next pass sees them
        // equal and stops.
        lastPanel = selectedPanel
    }

    // The check uses exact float equality, so any scale other than exactly 1f counts as zoomed.
    val isZoomActive = imageState.scale != 1f
    val rotationDegrees = TracerToolValues.normalizeRotationDegrees(imageState.orientation)
    val isRotationActive = rotationDegrees != 0
    // The stored value is wrapped with Color's constructor. Null means no color is set.
    val backgroundColor = imageState.backgroundColor?.let(::Color)
    val filterColor = imageState.filterColor?.let(::Color)
    val isBrightnessActive = brightness != defaultBrightness
    // Counts only these four toggles. For example, a horizontal flip plus inverted colors gives 2,
    // which the toolbar shows as activeCount.
    val activeToggleCount = listOf(
        imageState.isFlippedHorizontally,
        imageState.isFlippedVertically,
        imageState.invertedColors,
        imageState.whiteToTransparent,
    ).count { it }

    // Any single value that differs from its default enables Restore in the grid. A null
    // sharpEdges counts as unset.
    val hasAdjustments = isZoomActive || isRotationActive || activeToggleCount > 0 ||
            imageState.offset != Offset.Zero || backgroundColor != null || isBrightnessActive || filterColor != null ||
        imageState.sharpEdges != null

    val zoomFraction = TracerToolValues.zoomFraction(imageState.scale)
    val rotationFraction = TracerToolValues.rotationCenterFraction(imageState.orientation)
    val brightnessFraction = TracerToolValues.brightnessFraction(brightness)

    // If Zoom is selected and visible, tapping Zoom again clears the selection. Tapping Zoom while
    // the grid is expanded selects Zoom, and resetting isPanelDismissed then collapses the grid so
    // the panel can show.
    val togglePanel = { type: TracerPanelType ->
        selectedPanel = if (selectedPanel == type && !isPanelDismissed) {
            // It was already selected and visible, hide it
            null
        } else {
            // Either it wasn't selected, or the bar was dismissed.
            // Set it to selected and let isPanelDismissed handle the visibility.
            type
        }
        isPanelDismissed = false
    }

    val animDuration = 200
    // The slide offset is a quarter of the content height. An 80px panel starts 20px below its
    // place and fades in over 200ms.
    val enterTransition = fadeIn(animationSpec = tween(animDuration), initialAlpha = 0f) +
            slideInVertically(animationSpec = tween(animDuration)) { it / 4 }
    val exitTransition = fadeOut(animationSpec = tween(animDuration), targetAlpha = 0f) +
            slideOutVertically(animationSpec = tween(animDuration)) { it / 4 }

    // Top to bottom: the panel area, the AI button row, then the toolbar or grid.
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unified Panel Area
        AnimatedVisibility(
            visible = selectedPanel != null && !isPanelDismissed,
            enter = enterTransition,
            exit = exitTransition
        ) {
            // backgroundColors must not be empty here, because its first entry is the fallback
            // when imageState has no background color.
            TracerActionBarPanel(
                type = selectedPanel ?: lastPanel,
                state = imageState,
                rotationDegrees = rotationDegrees,
                brightness = brightness,
                backgroundColors = backgroundColors,
                backgroundColor = backgroundColor ?: backgroundColors.first(),
                filterColor = filterColor,
                onZoomChange = onZoomChange,
                onRotationChange = onRotationChange,
                onBrightnessChange = onBrightnessChange,
                onBackgroundChange = onBackgroundChange,
                onFilterColorChange = onFilterColorChange,
                onSharpEdgesChange = onSharpEdgesChange,
                onAction = onAction,
                onDismiss = { selectedPanel = null },
                modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 10.dp)
            )
        }

        // The AI button shows only in the collapsed state with no panel open.
        AnimatedVisibility(visible = !isPanelDismissed && selectedPanel == null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                TracerAiButton(
                    onClick = onAiClick,
                )
            }
        }

        // The animation is keyed on isPanelDismissed, so switching between grid and toolbar
        // animates as a content change.
        AnimatedContent(
            targetState = isPanelDismissed,
            label = "tracer action bar",
        ) { dismissed ->
            if (dismissed) {
                // A null sharpEdges is shown as 0 and disabled. Save to gallery appears only when
                // visibleAiPhotoUri() returns a value. The AI click collapses the grid before
                // calling onAiClick.
                TracerToolGrid(
                    zoomEnabled = isZoomActive,
                    zoomValue = zoomFraction,
                    rotateEnabled = isRotationActive,
                    rotateValue = rotationFraction,
                    backgroundColor = backgroundColor,
                    filtersColor = filterColor,
                    brightnessValue = brightnessFraction,
                    brightnessEnabled = isBrightnessActive,
                    sharpEdgesValue = imageState.sharpEdges ?: 0f,
                    sharpEdgesEnabled = imageState.sharpEdges != null,
                    flipHorizontallySelected = imageState.isFlippedHorizontally,
                    flipVerticallySelected = imageState.isFlippedVertically,
                    invertColorsSelected = imageState.invertedColors,
                    whiteToTransparentSelected = imageState.whiteToTransparent,
                    showSaveToGallery = imageState.visibleAiPhotoUri() != null,
                    restoreEnabled = hasAdjustments,
                    onCollapse = { isPanelDismissed = false },
                    onOpenPanel = { togglePanel(it) },
                    onAction = onAction,
                    onAiClick = {
                        isPanelDismissed = false
                        onAiClick()
                    },
                )
            } else {
                // onExpand also clears selectedPanel, so no panel is left selected behind the
                // expanded grid.
                TracerToolbar(
                    activeCount = activeToggleCount,
                    zoom = zoomFraction,
                    zoomEnabled = isZoomActive,
                    rotation = rotationFraction,
                    rotationEnabled = isRotationActive,
                    swatchColor = filterColor,
                    brightness = brightnessFraction,
                    brightnessEnabled = isBrightnessActive,
                    onExpand = { 
                        isPanelDismissed = true
                        selectedPanel = null
                    },
                    onOpenPanel = { togglePanel(it) },
                )
            }
        }
    }
}

/**
 * Maps a panel type to its content. The sliders work in fractions, which are converted to domain
 * values before each callback where needed.
 */
@Composable
private fun TracerActionBarPanel(
    type: TracerPanelType?,
    state: ImageViewerState,
    rotationDegrees: Int,
    brightness: Float,
    backgroundColors: List<Color>,
    backgroundColor: Color,
    filterColor: Color?,
    onZoomChange: (Float) -> Unit,
    onRotationChange: (Float) -> Unit,
    onBrightnessChange: (Float) -> Unit,
    onBackgroundChange: (Color) -> Unit,
    onFilterColorChange: (Color?) -> Unit,
    onSharpEdgesChange: (Float?) -> Unit,
    onAction: (TracerAction) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (type) {
        TracerPanelType.Zoom -> TracerPanel(
            title = stringResource(R.string.zoom),
            onClose = onDismiss,
            modifier = modifier,
        ) {
            // The slider shows scale as a fraction and maps each drag back through
            // zoomFromFraction, so onZoomChange receives a scale, not a fraction.
            TracerPanelSlider(
                value = TracerToolValues.zoomFraction(state.scale),
                onValueChange = { onZoomChange(TracerToolValues.zoomFromFraction(it)) },
            )
        }

        TracerPanelType.Rotate -> {
            // Fine rotation uses the slider fraction. The two rotate buttons send RotateLeft and
            // RotateRight actions rather than angles.
            val rotationSliderFraction = TracerToolValues.rotationSliderFraction(state.orientation)
            TracerRotatePanel(
                rotation = rotationDegrees,
                fineRotationFraction = rotationSliderFraction,
                onFineRotationFractionChange = { onRotationChange(TracerToolValues.rotationFromSliderFraction(it)) },
                onRotateCounterClockwise = { onAction(TracerAction.RotateLeft) },
                onRotateClockwise = { onAction(TracerAction.RotateRight) },
                onClose = onDismiss,
                modifier = modifier,
            )
        }

        // Filters reuse the background palette. includeNone allows a null selection, which clears
        // the filter.
        TracerPanelType.Filters -> TracerColorPanel(
            title = stringResource(R.string.filters),
            colors = backgroundColors,
            selectedColor = filterColor,
            onColorSelected = { onFilterColorChange(it) },
            onClose = onDismiss,
            modifier = modifier,
            includeNone = true,
        )

        // Null selections are dropped here, so the background can be changed but never cleared
        // from this panel.
        TracerPanelType.Background -> TracerColorPanel(
            title = stringResource(R.string.background),
            colors = backgroundColors,
            selectedColor = backgroundColor,
            onColorSelected = { color: Color? -> color?.let(onBackgroundChange) },
            onClose = onDismiss,
            modifier = modifier,
        )

        TracerPanelType.Brightness -> TracerPanel(
            title = stringResource(R.string.brightness),
            onClose = onDismiss,
            modifier = modifier,
        ) {
            // onBrightnessChange receives the slider fraction directly, with no conversion step in
            // this file.
            TracerPanelSlider(
                value = TracerToolValues.brightnessFraction(brightness),
                onValueChange = onBrightnessChange,
            )
        }

        TracerPanelType.Edges -> TracerPanel(
            title = stringResource(R.string.sharp_edges),
            onClose = onDismiss,
            modifier = modifier,
        ) {
            // Unset sharp edges start the slider at 0.
            val currentFraction = state.sharpEdges ?: 0f
            // Quantized values at or below 0 become null, so turning the slider fully down reads
            // as unset and no longer counts toward hasAdjustments.
            TracerPanelSlider(
                value = currentFraction,
                onValueChange = { raw ->
                    val quantized = TracerToolValues.quantizeSharpEdgesFraction(raw)
                    onSharpEdgesChange(if (quantized <= 0f) null else quantized)
                },
            )
        }

        // Reached only when both selectedPanel and lastPanel are null, which leaves the animated
        // area empty.
        null -> { /* Nothing */
        }
    }
}
