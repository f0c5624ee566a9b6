/*
 * Gates premium content behind a subscription check and draws the paywall shown when that check
 * fails. HasPremiumCheck collects the view model's hasActiveSubscription flow and, inside
 * PremiumTheme, switches between a blank placeholder, the wrapped content and the paywall. The
 * view-model overload of SubscribeToPremium reads the logged-in user, passes onBack to
 * SetBackAction and hands plain values and callbacks to the stateless overload. The stateless
 * overload draws the animation, the headline text, the unlock button and, only for signed-out
 * users, a tappable sign-in link.
 */
package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SetBackAction
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium
import com.zenvotec.papercopy.viewmodel.AppViewModel

/**
 * Turns view-model state into plain arguments for the stateless overload below. Signing in needs
 * the current Activity, so if LocalActivity yields null the sign-in tap does nothing.
 */
@Composable
fun SubscribeToPremium(
    appViewModel: AppViewModel,
    onSubscribe: () -> Unit = {},
    onBack: () -> Unit = {}
) {

    // Collected as state, so a sign-in or sign-out recomposes the screen and shows or hides the
    // restore link below.
    val loggedUser by appViewModel.loggedUser.collectAsState()
    val activity = LocalActivity.current

    SetBackAction(appViewModel, backAction = { onBack() })

    SubscribeToPremium(
        isSignedIn = loggedUser != null,
        onSignIn = { if (activity != null) appViewModel.signIn(activity) },
        onSubscribe = onSubscribe
    )
}

/**
 * Takes only a flag and callbacks, so it can be previewed without a view model, as
 * PreviewSubscribeToPremium does.
 */
@Composable
fun SubscribeToPremium(
    isSignedIn: Boolean,
    onSignIn: () -> Unit = {},
    onSubscribe: () -> Unit = {}
) {
    Surface(
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The composition loads asynchronously and its value is null until then, so the
            // animation area stays empty at first. aspectRatio(1f) keeps that area square at full
            // width.
            LottieAnimation(
                composition = rememberLottieComposition(
                    LottieCompositionSpec.RawRes(
                        R.raw.ai_studio_promo
                    )
                ).value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f)
                    .aspectRatio(1f)
            )

            // The gradient runs from transparent at the top to the background colour at the
            // bottom. This column has its own scroll state, separate from the outer column's.
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 16.dp)
                    .fillMaxWidth()
                    .weight(0.6f)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, MaterialTheme.colorScheme.background)
                        )
                    )
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(
                    8.dp,
                    Alignment.CenterVertically
                )
            ) {
                Text(
                    text = stringResource(R.string.unlock_ai_powered_tracing_magic),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = stringResource(R.string.ai_studio_tracing_description),
                    color = MaterialTheme.colorScheme.secondary,
                    fontWeight = FontWeight.Light,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                )
            }

            // Only forwards onSubscribe; the purchase itself is handled by whatever the caller
            // passes in.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 16.dp),
                text = stringResource(R.string.unlock_ai_studio),
                onClick = onSubscribe
            )

            // Shown only while isSignedIn is false, and it animates in or out when the flag
            // changes.
            AnimatedVisibility(visible = !isSignedIn) {
                val linkStyle = TextLinkStyles(
                    style = SpanStyle(color = MaterialTheme.colorScheme.primary)
                )
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(R.string.already_bought_sign_in_to_restore))
                        append(" ")
                        // Only the "sign in here" span is clickable; the sentence before it and
                        // the separating space are plain text. The "SIGN_IN" tag only labels the
                        // annotation, and a tap calls onSignIn directly.
                        withLink(
                            link = LinkAnnotation.Clickable(
                                tag = "SIGN_IN",
                                styles = linkStyle,
                                linkInteractionListener = { onSignIn() }
                            )
                        ) {
                            append(stringResource(R.string.sign_in_here))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 0.dp, 16.dp, 16.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    fontFamily = appFontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Renders content only when the subscription flow holds true, and shows the paywall when it holds
 * false.
 */
@Composable
fun HasPremiumCheck(
    viewModel: AppViewModel,
    onSubscribe: () -> Unit,
    onBack: () -> Unit,
    skipCheck: Boolean = false,
    content: @Composable () -> Unit
) {
    // The bypass path renders content straight away, outside PremiumTheme and without collecting
    // the subscription state.
    if (skipCheck) {
        content()
        return
    }
    val subscribed by viewModel.hasActiveSubscription.collectAsState()
    PremiumTheme {
        AnimatedContent(subscribed) {
            // A null value means the subscription status is not known yet. An empty Surface is
            // drawn so that neither the paywall nor the content appears before it resolves. For
            // example, null then true shows a blank screen and then animates to the content.
            if (it == null) {
                Surface {}
            } else if (it) {
                content()
            } else {
                SubscribeToPremium(
                    appViewModel = viewModel,
                    onSubscribe = onSubscribe,
                    onBack = onBack
                )
            }
        }
    }
}

/**
 * Passes isSignedIn = false so the preview also shows the sign-in link.
 */
@Composable
private fun PreviewSubscribeToPremium() {
    MyPreviewPremium {
        SubscribeToPremium(isSignedIn = false)
    }
}
