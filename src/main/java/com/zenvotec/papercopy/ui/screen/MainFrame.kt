/*
 * Lays out the main menu shell and its helpers. MainFrame places a status-bar-aware header, the
 * screen content and, at the bottom, an optional banner above the tab bar, all inside a Scaffold.
 * A second MainFrame fills in the Gallery tab and a no-op navigation for previews. FrameWithHeader
 * gives inner screens the same header row without tabs, and CreditsBalanceBadge is the tappable
 * balance pill used in the header. Callers pass the navigation state and flags; the frame keeps no
 * state of its own.
 */
package com.zenvotec.papercopy.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.MainNavItem
import com.zenvotec.papercopy.ui.component.BannerAdView
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/** Tabs of the bottom bar, in display order. */
private val bottomBarItems = listOf(
    MainNavItem.Gallery,
    MainNavItem.Learn,
    MainNavItem.Studio,
    MainNavItem.Explore,
    MainNavItem.Settings,
)

/**
 * Ad unit used by the banner under the content; it is read only when the banner is shown.
 */
private const val BANNER_AD_UNIT_ID = "BANNER_AD_UNIT_ID_PLACEHOLDER"

/**
 * Frame of the main menu: header (back action, ad-free badge, credits badge), the content, a
 * banner for users who see ads, and the bottom bar.
 */
@Composable
fun MainFrame(
    currentScreen: MainNavItem,
    onNavigate: (MainNavItem) -> Unit,
    onBackPressed: (() -> Unit)?,
    isAdFree: Boolean,
    adsInitialized: Boolean,
    availableTokens: Int?,
    content: @Composable () -> Unit,
) {
    // Scaffold measures the header and the bottom column first and hands their sizes to the
    // content lambda as padding, so content is not drawn beneath them.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A back action replaces the screen title: when onBackPressed is given, the header
                // shows the arrow button; otherwise it shows the title of currentScreen.
                if (onBackPressed != null) {
                    TextButton(onClick = onBackPressed) {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_back),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onBackground,
                        )
                        backButtonLabel()
                    }
                } else {
                    Text(
                        text = stringResource(currentScreen.title),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        style = MaterialTheme.typography.titleLarge.copy(fontFamily = appFontFamily),
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // The ad-free badge is only decoration. The credits badge below appears only when
                // availableTokens is known, so null hides it rather than showing zero.
                if (isAdFree) {
                    Surface(shape = CircleShape, color = MaterialTheme.colorScheme.primary) {
                        adFreeBadgeContent()
                    }
                }
                availableTokens?.let { credits ->
                    CreditsBalanceBadge(credits = credits) {
                        // Tapping the balance goes to MySubscription, which is not in
                        // bottomBarItems, so while it is the current screen no tab is marked
                        // selected.
                        onNavigate(MainNavItem.MySubscription)
                    }
                }
            }
        },
        bottomBar = {
            Column {
                // The banner needs both an initialised ads SDK and a user who sees ads; until then
                // the bottom column holds the tabs alone, and it grows taller once the banner
                // appears.
                if (adsInitialized && !isAdFree) {
                    BannerAdView(adUnitId = BANNER_AD_UNIT_ID)
                }
                NavigationBar {
                    // Tabs are drawn in bottomBarItems order; selection is by equality with
                    // currentScreen, and each tap just reports the item through onNavigate.
                    bottomBarItems.forEach { item ->
                        NavigationBarItem(
                            selected = item == currentScreen,
                            onClick = { onNavigate(item) },
                            icon = {
                                // Premium tabs carry a small crown marker.
                                BadgedBox(badge = {
                                    if (item.isPremium) {
                                        Badge(containerColor = MaterialTheme.colorScheme.primary) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_crown_simple),
                                                contentDescription = null,
                                                modifier = Modifier.size(8.dp),
                                            )
                                        }
                                    }
                                }) {
                                    Icon(painter = painterResource(item.icon), contentDescription = null)
                                }
                            },
                            label = { Text(stringResource(item.title)) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // The Box fills the area left between the header and the bottom bar, giving the
            // content fixed bounds.
            content()
        }
    }
}

/**
 * Preview form: the Gallery tab with no navigation.
 */
@Composable
fun MainFrame(
    content: @Composable () -> Unit,
    isAdFree: Boolean,
    adsInitialized: Boolean,
    availableTokens: Int?,
    onBackPressed: (() -> Unit)? = null,
) {
    // Forwards to the full MainFrame with Gallery as the current tab and a navigation callback
    // that ignores taps, so previews need no navigation state.
    MainFrame(MainNavItem.Gallery, {}, onBackPressed, isAdFree, adsInitialized, availableTokens, content)
}

/**
 * A header row above the content, as in MainFrame but without the bottom bar.
 */
@Composable
fun FrameWithHeader(
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Same header padding as MainFrame, but the header's children are laid out by the caller
        // and no spacing is added between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            header()
        }
        // weight(1f) gives the content all the height below the header, however tall the header
        // row turns out.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            content()
        }
    }
}

/**
 * Pill showing the credit balance; a tap opens the subscription balance.
 */
@Composable
fun CreditsBalanceBadge(credits: Int, onClick: () -> Unit) {
    // The whole pill is the click target; surfaceVariant sets it apart from the primary-coloured
    // ad-free badge beside it.
    Surface(
        onClick = onClick,
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            // R.string.credits is a format string taking the count, and maxLines = 1 keeps the
            // pill one line high for large balances.
            Text(
                text = stringResource(R.string.credits, credits),
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily,
                ),
                maxLines = 1,
            )
        }
    }
}

@Preview
@Composable
private fun PreviewMainFrame() {
    MyPreview { mainFramePreview() }
}
