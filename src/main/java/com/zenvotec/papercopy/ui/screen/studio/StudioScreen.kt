/*
 * Runs the studio flow as a screen driven by steps: it collects the view model's state flows,
 * draws one step composable for the current StudioStep inside an animated transition, and sends
 * each user action back to the view model. While generation runs, a full-screen generating surface
 * replaces the steps and stays until the user dismisses it or an error arrives. Back navigation is
 * wired to both the system back handler and the app-level back action, and both are off during
 * generation and on the style step. The screen also reports its resumed or paused state to the
 * view model.
 */
package com.zenvotec.papercopy.ui.screen.studio

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.zenvotec.papercopy.model.MainNavItem
import com.zenvotec.papercopy.ui.component.SetBackAction
import com.zenvotec.papercopy.ui.component.rememberNotificationPermissionRequester
import com.zenvotec.papercopy.ui.screen.studio.component.StudioCustomizeStep
import com.zenvotec.papercopy.ui.screen.studio.component.StudioGeneratingScreen
import com.zenvotec.papercopy.ui.screen.studio.component.StudioResultStep
import com.zenvotec.papercopy.ui.screen.studio.component.StudioStyleStep
import com.zenvotec.papercopy.ui.screen.studio.component.StudioSubjectStep
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStep
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.StudioViewModel
import kotlinx.coroutines.launch

@Composable
fun StudioScreen(
    appViewModel: AppViewModel,
    viewModel: StudioViewModel,
    onTraceImage: (Uri) -> Unit,
    onNavigate: (MainNavItem) -> Unit = {},
) {
    // Keyed on Unit, so load runs once each time StudioScreen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    // Each collected flow below triggers recomposition when it emits, so every step reads the
    // latest view model state.
    val step by viewModel.step.collectAsState()
    val selections by viewModel.selections.collectAsState()
    val promptSuggestions by viewModel.promptSuggestions.collectAsState()
    val generating by viewModel.generating.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    val images by viewModel.savedImages.collectAsState()
    val selectedResultImage by viewModel.selectedResultImage.collectAsState()
    val savedToDeviceGallery by viewModel.savedToDeviceGallery.collectAsState()
    val availableTokens by viewModel.availableTokensSum.collectAsState()
    val generationCreditCost by viewModel.generationCreditCost.collectAsState()
    val requestNotificationPermission = rememberNotificationPermissionRequester()
    // This scope is tied to the composition, so a delete launched from it is cancelled if the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // This can be null, and sharing from the result step is then silently skipped.
    val activity = LocalActivity.current

    // Tells the view model whether this screen is currently resumed.
    LifecycleResumeEffect(Unit) {
        viewModel.setScreenVisible(true)
        // This runs on pause as well as on disposal, so the view model sees the screen as hidden
        // in both cases.
        onPauseOrDispose {
            viewModel.setScreenVisible(false)
        }
    }

    // The style step handles back itself; other steps go back one step.
    BackHandler(
        enabled = !generating && step != StudioStep.Style,
    ) {
        viewModel.goBack()
    }
    // This uses the same condition as the BackHandler above. SetBackAction is only composed while
    // it holds, so the app-level back action matches system back.
    if (!generating && step != StudioStep.Style) {
        SetBackAction(
            appViewModel = appViewModel,
            backAction = viewModel::goBack,
        )
    }

    // Full-screen surface shown while generating and hidden again when an
    // error arrives. It can only be dismissed once generation has stopped.
    var showGeneratingScreen by remember { mutableStateOf(false) }
    // Restarts whenever generating or error changes. For example, if generating goes true, the
    // surface shows. If generating then goes false with no error, the surface stays and becomes
    // dismissable. If an error arrives, the surface hides. No branch hides it just because
    // generating ended.
    LaunchedEffect(generating, error) {
        if (generating) showGeneratingScreen = true
        else if (error != null) showGeneratingScreen = false
    }

    Surface(Modifier.fillMaxSize()) {
        if (showGeneratingScreen) {
            StudioGeneratingScreen(
                selections = selections,
                canDismiss = !generating,
                onDismiss = { showGeneratingScreen = false },
            )
            // Returning here skips AnimatedContent entirely, so no step is composed while the
            // generating surface is up.
            return@Surface
        }
        AnimatedContent(targetState = step, label = "studio-step") { currentStep ->
            when (currentStep) {
                StudioStep.Style -> StudioStyleStep(
                    styles = StudioStyle.all,
                    hasSavedImages = images.isNotEmpty(),
                    onSelectStyle = viewModel::selectStyle,
                    onShowPreviousImages = viewModel::showPreviousImages,
                )

                StudioStep.Subject -> {
                    // Subject needs a chosen style. Without one, this steps back once through an
                    // effect and draws nothing for this frame.
                    val selectedStyle = selections.style ?: run {
                        LaunchedEffect(Unit) { viewModel.goBack() }
                        return@AnimatedContent
                    }
                    StudioSubjectStep(
                        style = selectedStyle,
                        suggestions = promptSuggestions,
                        initialCustomIdea = selections.subject,
                        onBack = viewModel::goBack,
                        onSubjectChosen = viewModel::selectSubject,
                    )
                }

                // On generate, the notification permission is requested before generation starts,
                // presumably so the user can be told when it finishes.
                StudioStep.Customize -> StudioCustomizeStep(
                    selections = selections,
                    cost = generationCreditCost,
                    balance = availableTokens,
                    errorMessage = error,
                    onBack = viewModel::goBack,
                    onChangeStyle = viewModel::changeStyleFromCustomize,
                    onDetailLevelSelected = viewModel::setDetailLevel,
                    onLineWeightSelected = viewModel::setLineWeight,
                    onColorModeSelected = viewModel::setColorMode,
                    onFramingSelected = viewModel::setFraming,
                    onReferenceImageSelected = viewModel::setReferenceImage,
                    onGenerate = {
                        requestNotificationPermission()
                        viewModel.generate()
                    },
                    onBuyCredits = { onNavigate(MainNavItem.Payments) },
                )

                // Tweaks request the notification permission the same way as generate, and deletes
                // run as coroutines in the composition scope.
                StudioStep.Result -> StudioResultStep(
                    selections = selections,
                    images = images,
                    uri = selectedResultImage,
                    savedToGallery = savedToDeviceGallery,
                    onBack = viewModel::goBack,
                    onSelectImage = viewModel::selectResultImage,
                    onTweak = { tweak ->
                        requestNotificationPermission()
                        viewModel.applyTweak(tweak)
                    },
                    onSave = viewModel::saveResultToDeviceGallery,
                    onTrace = onTraceImage,
                    onShare = { uri -> activity?.let { viewModel.shareImage(uri, it) } },
                    onDelete = { uri -> scope.launch { viewModel.deleteImage(uri) } },
                )
            }
        }
    }
}
