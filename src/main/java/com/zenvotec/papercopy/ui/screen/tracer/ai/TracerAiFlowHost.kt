/*
 * Shows the AI editing flow on top of the tracer screen by turning a TracerAiFlowState into a
 * bottom sheet (action picker or options step), a generating overlay, a result screen, and two
 * confirmation dialogs. Every user choice goes to a caller callback, and the caller moves the flow
 * on by passing in a new flowState. The host keeps only UI-local state: the two dialog flags, a
 * finishPending flag that lets the generating overlay finish after the result has arrived, and the
 * last sheet step so the sheet can animate out.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.model.TracerAiOption
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiFlowState

/**
 * Each stage change reaches the caller as a callback and comes back as a new flowState, so this
 * composable never changes the flow itself; credits may be null and is passed through to the
 * children as is.
 */
@Composable
fun TracerAiFlowHost(
    flowState: TracerAiFlowState,
    credits: Int?,
    aiUnlocked: Boolean,
    appliedAction: TracerAiAction?,
    originalPhotoUri: Uri,
    onPickAction: (TracerAiAction) -> Unit,
    onSelectOption: (TracerAiOption) -> Unit,
    onBackToPicker: () -> Unit,
    onClose: () -> Unit,
    onGenerate: () -> Unit,
    onDismissGenerating: () -> Unit,
    onApply: () -> Unit,
    onDiscard: () -> Unit,
    onSaveResult: () -> Unit,
    onRemoveApplied: () -> Unit,
    onOpenSubscription: () -> Unit,
) {
    // The dialog flags use rememberSaveable and survive configuration changes, while finishPending
    // uses plain remember, so after recreation it starts false and a Result stage shows the result
    // screen directly.
    var showSubscribeDialog by rememberSaveable { mutableStateOf(false) }
    var showRemoveDialog by rememberSaveable { mutableStateOf(false) }
    var finishPending by remember { mutableStateOf(false) }

    /** Generating keeps the overlay pending until it reports it has finished; a Result leaves the flag as is. */
    LaunchedEffect(flowState) {
        // Example: Hidden to Generating sets the flag true; Generating to Result keeps it true, so
        // the overlay stays up until onFinished clears it; any other stage, such as a discard back
        // to Hidden, resets it.
        when (flowState) {
            is TracerAiFlowState.Generating -> finishPending = true
            is TracerAiFlowState.Result -> Unit
            else -> finishPending = false
        }
    }

    val isAiActive = flowState !is TracerAiFlowState.Hidden
    val isPickerOpen = flowState is TracerAiFlowState.ActionPicker
    val isOptionsOpen = flowState is TracerAiFlowState.ActionOptions
    // The sheet and scrim appear only for the picker and options steps; Generating, Result and
    // Hidden hide both.
    val sheetVisible = isPickerOpen || isOptionsOpen
    // Retain the last sheet step so the sheet keeps its content while it slides out.
    val lastSheetFlow = remember { mutableStateOf<TracerAiFlowState>(TracerAiFlowState.ActionPicker) }
    // Written during composition only while the sheet is visible, so after a move to Generating
    // the sheet still holds the options step it was showing; the ActionPicker default gives the
    // very first opening something to draw.
    if (sheetVisible) {
        lastSheetFlow.value = flowState
    }
    // System back steps out of the current AI flow stage.
    BackHandler(enabled = isAiActive) {
        when (flowState) {
            is TracerAiFlowState.ActionPicker -> onClose()
            is TracerAiFlowState.ActionOptions -> onBackToPicker()
            is TracerAiFlowState.Result -> onDiscard()
            is TracerAiFlowState.Generating -> onDismissGenerating()
            else -> Unit
        }
    }

    // Children are stacked in order, so later ones draw on top: scrim, sheet, then overlay or
    // result screen, then the dialogs above everything.
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = sheetVisible,
            enter = fadeIn(tween(200)),
            exit = fadeOut(tween(200)),
        ) {
            // Tapping outside the sheet closes the whole flow even from the options step, whereas
            // system back there only returns to the picker.
            TracerAiSheetScrim(onClick = onClose)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            AnimatedVisibility(
                visible = sheetVisible,
                enter = slideInVertically(tween(200)) { it },
                exit = slideOutVertically(tween(200)) { it },
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                    color = tracerAiSheetBackground,
                    contentColor = Color.White,
                ) {
                    // Keying content by class means only a change between picker and options
                    // animates; a new ActionOptions state, such as a different selected option,
                    // updates in place.
                    AnimatedContent(
                        targetState = lastSheetFlow.value,
                        contentKey = { it::class },
                        label = "ai-sheet-step",
                        modifier = Modifier
                            .padding(horizontal = 22.dp)
                            .padding(top = 24.dp, bottom = 28.dp)
                            .navigationBarsPadding(),
                    ) { currentSheetFlow ->
                        when (currentSheetFlow) {
                            is TracerAiFlowState.ActionPicker -> {
                                // Subscribe and remove taps open dialogs owned by this host
                                // instead of calling the caller straight away; the caller is
                                // reached only after the user confirms.
                                TracerAiActionsSheet(
                                    credits = credits,
                                    aiUnlocked = aiUnlocked,
                                    appliedAction = appliedAction,
                                    onPickAction = onPickAction,
                                    onSubscribeClick = { showSubscribeDialog = true },
                                    onRemoveClick = { showRemoveDialog = true },
                                    onClose = onClose,
                                )
                            }
                            is TracerAiFlowState.ActionOptions -> {
                                // currentSheetFlow is smart-cast here, so the options sheet gets
                                // the full ActionOptions state.
                                TracerAiOptionsSheet(
                                    state = currentSheetFlow,
                                    credits = credits,
                                    onSelectOption = onSelectOption,
                                    onGenerateClick = onGenerate,
                                    onBackClick = onBackToPicker,
                                )
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }

        // Example: Generating(action) shows the overlay; Result with finishPending true shows it
        // with finishRequested true; Result with finishPending false falls through to the result
        // screen.
        val generatingAction = when {
            flowState is TracerAiFlowState.Generating -> flowState.action
            flowState is TracerAiFlowState.Result && finishPending -> flowState.action
            else -> null
        }
        if (generatingAction != null) {
            TracerAiGeneratingOverlay(
                action = generatingAction,
                finishRequested = flowState is TracerAiFlowState.Result,
                onFinished = { finishPending = false },
            )
        } else if (flowState is TracerAiFlowState.Result) {
            // The result location is held as a String in the state and parsed into a Uri on each
            // recomposition; the result screen shows it next to the original photo, and canSave
            // turns false once the result is saved to the gallery.
            val resultUri = Uri.parse(flowState.resultPhotoUri)
            TracerAiResultScreen(
                action = flowState.action,
                originalPhotoUri = originalPhotoUri,
                resultPhotoUri = resultUri,
                credits = credits,
                canSave = !flowState.savedToDeviceGallery,
                onApply = onApply,
                onDiscard = onDiscard,
                onSave = onSaveResult,
            )
        }

        AnimatedVisibility(
            visible = showSubscribeDialog,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Confirming hides the dialog before handing off to the subscription screen, so the
            // dialog is not still showing when the user comes back.
            TracerAiSubscribeDialog(
                onSubscribe = {
                    showSubscribeDialog = false
                    onOpenSubscription()
                },
                onDismiss = { showSubscribeDialog = false },
            )
        }

        // The inner null check is needed because the exit fade keeps composing this content after
        // appliedAction turns null. In that case the dialog vanishes at once instead of fading.
        AnimatedVisibility(
            visible = showRemoveDialog && appliedAction != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            if (appliedAction != null) {
                // Confirm clears the flag before calling onRemoveApplied, so the exit fade starts
                // together with the removal.
                TracerAiRemoveDialog(
                    appliedAction = appliedAction,
                    onConfirm = {
                        showRemoveDialog = false
                        onRemoveApplied()
                    },
                    onDismiss = { showRemoveDialog = false },
                )
            }
        }
    }

}

/**
 * A full-screen dim layer behind the sheet that takes every touch, so taps do not reach the tracer
 * content below, and sends them to onClick.
 */
@Composable
private fun TracerAiSheetScrim(
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Passing indication as null stops a ripple from spreading across the whole screen on tap; the
    // remembered interaction source is needed only because clickable takes one together with the
    // indication.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.55f))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
    )
}
