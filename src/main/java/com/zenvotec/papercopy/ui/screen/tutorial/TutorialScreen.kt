/*
 * Runs the onboarding flow: an intro page with the logo and a short description, then a three-step
 * animated tutorial. TutorialScreen keeps a saveable flag that AnimatedContent uses to switch from
 * the intro to TutorialFrame. Both stages end by calling onComplete, either through Skip or by
 * finishing the last step. TutorialFrame drives a HorizontalPager with swiping turned off, so
 * pages only advance through the footer button. That button stays disabled until the current
 * page's Lottie animation reaches full progress. TutorialPagerFooter chooses between Next and
 * Finish from the page position, and PageIndicator fills the dots up to the current page.
 */
package com.zenvotec.papercopy.ui.screen.tutorial

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.BorderlessButton
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.theme.Montserrat
import com.zenvotec.papercopy.ui.utils.MyPreview
import kotlinx.coroutines.launch

@Composable
fun TutorialScreen(onComplete: () -> Unit) {
    // rememberSaveable keeps the flag across configuration changes and saved-state restoration, so
    // a user already past the intro is not sent back to it.
    var showIntro by rememberSaveable {
        mutableStateOf(true)
    }

    Surface {
        // The content lambda reads state rather than showIntro, so while the transition runs, the
        // outgoing content keeps drawing with the value it was created for.
        AnimatedContent(targetState = showIntro, label = "") { state ->

            if (state) {
                Scaffold(
                    bottomBar = {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            modifier = Modifier
                                .padding(40.dp)
                        ) {
                            // Next only flips the local flag to show TutorialFrame; onComplete is
                            // not called until the tutorial itself is finished or skipped.
                            PrimaryButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.button_next),
                                onClick = { showIntro = false }
                            )

                            // Skip on the intro calls onComplete directly, so the tutorial pages
                            // are never shown.
                            BorderlessButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.button_skip),
                                onClick = onComplete
                            )
                        }
                    },
                    containerColor = MaterialTheme.colorScheme.background
                ) {
                    // padding(it) applies the Scaffold's inner padding, which keeps this column
                    // clear of the bottom bar holding the two buttons.
                    Column(
                        modifier = Modifier
                            .padding(it)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(40.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Top spacing
                        Spacer(modifier = Modifier.height(40.dp))

                        BrandingBlock()

                        ExplanationBlock()
                    }
                }
            } else {
                TutorialFrame(onComplete = onComplete)
            }
        }
    }
}

@Composable
internal fun BrandingBlock(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painterResource(R.drawable.ic_ai_papercopy_logo),
                "logo",
                modifier = Modifier.size(80.dp)
            )
        }

        // The app name is a literal rather than a string resource, so it appears the same in every
        // locale.
        Text(
            text = "Papercopy",
            fontFamily = Montserrat,
            fontSize = 26.sp
        )
    }
}

@Composable
internal fun ExplanationBlock() {
    // The sentence is assembled from three string resources, with only the middle piece in the
    // primary color. The spaces between pieces are appended here, so the resource texts themselves
    // need no leading or trailing spaces.
    Text(
        text = buildAnnotatedString {
            withStyle(
                style = MaterialTheme.typography.bodyLarge.toSpanStyle()
            ) {
                append(stringResource(R.string.intro_papercopy_is_a))
                append(" ")
            }

            withStyle(
                style = MaterialTheme.typography.bodyLarge
                    .copy(color = MaterialTheme.colorScheme.primary)
                    .toSpanStyle()
            ) {
                append(stringResource(R.string.intro_screen_to_paper))
            }

            withStyle(
                style = MaterialTheme.typography.bodyLarge.toSpanStyle()
            ) {
                append(" ")
                append(stringResource(R.string.intro_picture_tracing_app))
            }
        },
        modifier = Modifier.padding(horizontal = 40.dp),
        textAlign = TextAlign.Center
    )
}

@Composable
fun TutorialFrame(onComplete: () -> Unit) {
    // The page count of 3 has to agree with pageCount passed to the footer and with the
    // page-to-resource mappings below.
    val pagerState = rememberPagerState { 3 }
    val coroutineScope = rememberCoroutineScope()
    // currentPage is read during composition, so this function recomposes as the pager's current
    // page changes, and the footer and indicator follow it.
    val currentPage = pagerState.currentPage

    // All pages share this one flag and each page's LaunchedEffect writes it. It is plain
    // remember, not saveable, so it starts out false again whenever this state is recreated.
    var buttonEnabled by remember {
        mutableStateOf(false)
    }

    Scaffold(
        bottomBar = {
            TutorialPagerFooter(
                currentPage = currentPage,
                pageCount = 3,
                buttonEnabled = buttonEnabled,
                onNextClick = {
                    coroutineScope.launch {

                        // next is based on the currentPage captured at the last composition. For
                        // example, from page 0 it is 1. The footer only wires this callback while
                        // currentPage is below the last page, so next stays within 1..2.
                        val next = currentPage + 1

                        // Animate to the next page explicitly
                        pagerState.animateScrollToPage(next)
                    }
                },
                onComplete = onComplete
            )
        }
    ) {
        Box(
            modifier = Modifier.padding(it),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalPager(
                state = pagerState,
                //prevent skipping pages with swipe (tutorial must be completed)
                userScrollEnabled = false
            ) { page ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 50.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The page index picks the raw Lottie resource for that step.
                    val resId = when (page) {
                        0 -> R.raw.tutorial_step_1
                        1 -> R.raw.tutorial_step_2
                        2 -> R.raw.tutorial_step_3
                        else -> R.raw.tutorial_step_4
                    }

                    // The composition loads asynchronously and is null until the resource has been
                    // parsed. It is remembered per spec, so each page keeps its own loaded
                    // animation.
                    val composition by rememberLottieComposition(
                        LottieCompositionSpec.RawRes(
                            resId
                        )
                    )

                    // With the default single iteration, progress runs once from 0 to 1 at double
                    // speed and then holds at 1.
                    val progress by animateLottieCompositionAsState(
                        composition = composition,
                        speed = 2f
                    )

                    // Because the effect is keyed on progress, it relaunches on every progress
                    // change. The flag therefore stays false while the animation plays and turns
                    // true only on the frame where progress equals exactly 1.
                    LaunchedEffect(progress) {
                        // enable the footer button once the animation has finished
                        buttonEnabled = progress == 1f
                    }

                    // weight(1f) gives the animation all the vertical space left over after the
                    // two text lines below it.
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )

                    // The label is 1-based: page 0 shows the step string followed by a space and
                    // 1.
                    Text(
                        text = stringResource(R.string.step) + " " + (page + 1),
                        modifier = Modifier.padding(10.dp),
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // Each page's instruction comes from its own string resource and is paired
                    // with that page's animation.
                    Text(
                        text = when (page) {
                            0 -> stringResource(R.string.select_an_image_you_wanna_trace)
                            1 -> stringResource(R.string.press_volume_down_to_lock_screen)
                            2 -> stringResource(R.string.put_paper_over_screen_and_trace)
                            else -> ""
                        },
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}

@Composable
private fun TutorialPagerFooter(
    currentPage: Int,
    pageCount: Int,
    buttonEnabled: Boolean,
    onNextClick: () -> Unit,
    onComplete: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The dot row sits above the buttons and receives the same currentPage and pageCount as
        // the buttons.
        PageIndicator(page = currentPage, count = pageCount)

        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.padding(40.dp)
        ) {

            // With 3 pages lastPage is 2. On pages 0 and 1 the button reads Next and calls
            // onNextClick; on page 2 it reads Finish and calls onComplete. In both cases it is
            // disabled until the current animation finishes.
            val lastPage = pageCount - 1
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = if (currentPage < lastPage) {
                    stringResource(R.string.button_next)
                } else {
                    stringResource(R.string.button_finish_tutorial)
                },
                onClick = if (currentPage < lastPage) onNextClick else onComplete,
                enabled = buttonEnabled
            )

            // On the last page the label is empty, but the button stays in the layout and still
            // calls onComplete when clicked.
            BorderlessButton(
                modifier = Modifier.fillMaxWidth(),
                text = if (currentPage < lastPage) stringResource(R.string.button_skip) else "",
                onClick = onComplete
            )
        }
    }
}

@Composable
fun PageIndicator(modifier: Modifier = Modifier, page: Int, count: Int) {
    // One dot is drawn per page. A dot at or before the current page is fully opaque, and a later
    // dot is drawn at 0.4 alpha. For example, on page 1 of 3, dots 0 and 1 are solid and dot 2 is
    // dimmed.
    LazyRow(modifier = modifier) {
        items(count) {

            // animateFloatAsState fades a dot between the two alpha values instead of switching at
            // once when the page changes.
            val alpha by animateFloatAsState(
                targetValue = if (it <= page) 1f else 0.4f, label = ""
            )
            // The Surface has no content, so each dot is just an 8dp white circle at the animated
            // alpha.
            Surface(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(8.dp),
                shape = CircleShape,
                color = Color.White.copy(alpha = alpha)
            ) {}
        }
    }
}

/**
 * The previews pass a no-op onComplete, so skipping or finishing the tutorial has no effect in
 * them.
 */
@MyPreview
@Composable
private fun PreviewTutorialScreen() {
    MyPreview {
        TutorialScreen(onComplete = {})
    }
}

@MyPreview
@Composable
private fun PreviewTutorialFrame() {
    MyPreview {
        TutorialFrame(onComplete = {})
    }
}
