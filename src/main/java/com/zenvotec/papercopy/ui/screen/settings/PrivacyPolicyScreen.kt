/*
 * Shows the privacy policy as a scrolling list: a headline comes first, then one heading and one
 * body text for each pair of string resources in privacyPolicySections. A bottom bar holds two
 * buttons. One opens the web copy of the policy in a Custom Tab coloured with the theme's primary
 * colour. The other passes the close request up to the caller through onClose. The screen has no
 * state of its own, and the list order is the reading order.
 */
package com.zenvotec.papercopy.ui.screen.settings

import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * onClose defaults to a no-op, so callers such as the preview can leave it out, and Close then
 * does nothing.
 */
@Composable
fun PrivacyPolicyScreen(
    onClose: () -> Unit = {}
) {
    val context = LocalContext.current
    // The Custom Tabs builder takes a packed ARGB int rather than a Compose Color, so the theme's
    // primary colour is converted here at composition time.
    val toolbarColor = MaterialTheme.colorScheme.primary.toArgb()

    Scaffold(
        bottomBar = {
            BottomAppBar {
                // SpaceBetween pushes the web button to the start of the bar and the close button
                // to the end.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The keys are the colour and the context, so the click lambda is rebuilt only
                    // when the theme colour or the context changes. A fresh intent is still built
                    // on each click.
                    val onShowOnWeb = remember(toolbarColor, context) {
                        {
                            // The toolbar and the navigation bar get the same colour, so the tab's
                            // chrome matches the app bar. A rounded toolbar and the page title are
                            // also requested.
                            CustomTabsIntent.Builder()
                                .setToolbarCornerRadiusDp(16)
                                .setShowTitle(true)
                                .setInstantAppsEnabled(true)
                                .setDefaultColorSchemeParams(
                                    CustomTabColorSchemeParams.Builder()
                                        .setToolbarColor(toolbarColor)
                                        .setNavigationBarColor(toolbarColor)
                                        .build()
                                )
                                .build()
                                .launchUrl(context, Uri.parse("https://developer.example/papercopy/privacy_policy"))
                        }
                    }

                    SecondaryButton(
                        text = stringResource(R.string.show_on_web),
                        onClick = onShowOnWeb
                    )

                    // Keying on onClose means a new callback from the parent replaces the
                    // remembered lambda, so Close never calls a stale one.
                    val onCloseClick = remember(onClose) {
                        { onClose() }
                    }


                    PrimaryButton(
                        text = stringResource(R.string.close),
                        onClick = onCloseClick
                    )

                }
            }
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The headline is its own item, ahead of the section list, so it does not take the 8
            // dp top padding that section headings get.
            item {
                Text(
                    text = stringResource(R.string.privacy_policy),
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
            // Each Pair is destructured into a heading ID and a body ID, and both are resolved
            // through stringResource in the current locale. Both texts sit in one lazy item, so a
            // heading and its body scroll in together.
            items(privacyPolicySections) { (title, body) ->
                Text(
                    text = stringResource(title),
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(text = stringResource(body), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/** Heading and body of each policy section, in reading order. */
private val privacyPolicySections = listOf(
    R.string.introduction to R.string.introduction_body,
    R.string.information_we_collect_and_receive to R.string.information_we_collect_and_receive_body,
    R.string.log_data to R.string.log_data_body,
    R.string.analytics_information to R.string.analytics_information_body,
    R.string.account_information to R.string.account_information_body,
    R.string.ai_studio_feature to R.string.ai_studio_feature_body,
    R.string.ai_generated_content_disclaimer to R.string.ai_generated_content_disclaimer_body,
    R.string.how_we_use_information_we_collect to R.string.how_we_use_information_we_collect_body,
    R.string.information_we_share to R.string.information_we_share_body,
    R.string.data_retention to R.string.data_retention_body,
    R.string.data_deletion to R.string.data_deletion_body,
    R.string.security to R.string.security_body,
    R.string.user_rights to R.string.user_rights_body,
    R.string.childrens_privacy to R.string.childrens_privacy_body,
    R.string.changes_to_policy to R.string.changes_to_policy_body,
    R.string.contacting_papercopy to R.string.contacting_papercopy_body,
)

/**
 * PreviewLightDark renders the screen once in the light theme and once in the dark theme. The
 * screen is wrapped in MyPreview, and the default no-op onClose is used.
 */
@PreviewLightDark
@Composable
private fun PreviewPrivacyPolicyScreen() {
    MyPreview {
        PrivacyPolicyScreen()
    }
}
