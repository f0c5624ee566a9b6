package com.zenvotec.papercopy.ui.screen

import android.net.Uri
import android.os.SystemClock
import android.view.Window
import android.view.WindowManager
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.zenvotec.papercopy.model.AiResultNavigation
import com.zenvotec.papercopy.model.MainNavItem
import com.zenvotec.papercopy.ui.component.RequireInternetScreen
import com.zenvotec.papercopy.ui.screen.explore.ExploreScreen
import com.zenvotec.papercopy.ui.screen.gallery.GalleryScreen
import com.zenvotec.papercopy.ui.screen.payment.PaymentsScreen2
import com.zenvotec.papercopy.ui.screen.payment.SubscriptionPlansScreen
import com.zenvotec.papercopy.ui.screen.payment.component.HasPremiumCheck
import com.zenvotec.papercopy.ui.screen.settings.PrivacyPolicyScreen
import com.zenvotec.papercopy.ui.screen.settings.SettingsScreen
import com.zenvotec.papercopy.ui.screen.studio.StudioScreen
import com.zenvotec.papercopy.ui.screen.subscription.MySubscriptionNavScreen
import com.zenvotec.papercopy.ui.screen.tracer.TracerScreen
import com.zenvotec.papercopy.ui.screen.tutorial.TutorialScreen
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.ExploreViewModel
import com.zenvotec.papercopy.viewmodel.GalleryViewModel
import com.zenvotec.papercopy.viewmodel.StudioViewModel
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import com.zenvotec.papercopy.viewmodel.TracerViewModel
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.compose.koinViewModel

/**
 * Main Nav Screen with Tracer Screen on top
 * This is a frame of the application, it has a bottom navigation which houses
 * main app screens - Gallery, Learning, AI Studio, Explore, App Settings
 * Tracer screen is a separate sub Composable which is opened on top of it
 * so we must pass all required view models to it
 *
 * @param appViewModel app wide viewModel
 * @param galleryViewModel viewModel to Gallery screen
 * @param studioViewModel viewModel to Studio screen
 * @param sharedUri uri to open in the tracer right away
 * @param aiResultNavigation AI result whose photo is opened in the tracer
 */
@Composable
fun MainNavFrame(
    appViewModel: AppViewModel = koinViewModel(),
    galleryViewModel: GalleryViewModel = koinViewModel(),
    studioViewModel: StudioViewModel = koinViewModel(),
    sharedUri: Uri? = null,
    aiResultNavigation: AiResultNavigation? = null,
) {
    val appNavController = rememberNavController()

    // The flow is remembered against the instance that isFirstRun holds, so recomposition
    // keeps the same collector. filterNotNull skips null values, so isFirstRun stays false until a
    // real value arrives and the tutorial does not flash.
    val isFirstRunFlow = remember(appViewModel.isFirstRun) { appViewModel.isFirstRun.filterNotNull() }
    val isFirstRun by isFirstRunFlow.collectAsState(false)

    // The initial value is true, so ads stay hidden until the real ad-free state is known.
    val isAdFree by appViewModel.isAdFree.collectAsState(true)

    val adsInitialized by appViewModel.adsInitialized.collectAsState()

    val availableTokens by studioViewModel.availableTokensSum.collectAsState()

    NavHost(
        navController = appNavController,
        startDestination = "menu"
    ) {
        // Main Menu with Bottom Navigation which lets the user
        // navigate between main app destinations
        composable(route = "menu") {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                MainMenuNavScreen(
                    appViewModel,
                    galleryViewModel,
                    studioViewModel,
                    onRootNavigate = { route -> appNavController.navigate(route) },
                    isAdFree = isAdFree,
                    adsInitialized = adsInitialized,
                    availableTokens = availableTokens
                )

                // The tutorial is drawn inside the same Box, after the menu, so it overlays the
                // menu instead of replacing it. setFirstRun(false) removes the overlay once
                // isFirstRun emits false.
                if (isFirstRun) {
                    TutorialScreen(
                        onComplete = {
                            appViewModel.setFirstRun(false)
                        }
                    )
                }
            }

        }
        // The tracer reads its target from appViewModel.uriToOpen, not from a route argument, so
        // every caller sets uriToOpen before navigating here. If it is still null, this
        // destination renders nothing.
        composable(route = "tracer") {
            // Resolve the hosting Activity so the interstitial can be shown on the trace-close
            // paths below. If it is absent we just leave the trace screen.
            val activity = LocalActivity.current
            // Remember when the trace screen opened, so the interstitial placement can measure
            // how long the user spent on it.
            val traceOpenedAtMs = remember { SystemClock.elapsedRealtime() }

            // Keyed on Unit, this runs once per composition of the tracer entry, so the
            // interstitial shown on close is loaded while the user traces.
            LaunchedEffect(Unit) {
                preloadAfterTraceInterstitial(appViewModel)
            }

            // A TracerViewModel and a TracerAiViewModel are only created once a uri is present.
            // They are scoped to this back stack entry, so they are dropped when the tracer is
            // popped.
            appViewModel.getUriToOpen()?.let { uri ->
                val tracerViewModel: TracerViewModel = koinViewModel()
                val tracerAiViewModel: TracerAiViewModel = koinViewModel()
                TracerScreen(
                    photoUri = uri,
                    onClose = {
                        val traceMs = SystemClock.elapsedRealtime() - traceOpenedAtMs
                        if (activity != null) {
                            // The navigateUp call sits inside onComplete so the tracer stays on
                            // screen until the interstitial is handled. Navigating first would pop
                            // the entry while the ad is still tied to it.
                            appViewModel.showAfterTraceInterstitial(
                                activity = activity,
                                sessionDurationMillis = traceMs,
                                onComplete = {
                                appNavController.navigateUp()
                                }
                            )
                        } else {
                            // Without a hosting Activity no interstitial can be shown, so close
                            // leaves the trace screen at once.
                            appNavController.navigateUp()
                        }
                    },
                    onBrightnessChange = { brightness ->
                        activity?.let {
                            // Changing screenBrightness on the window attributes only affects this
                            // Activity's window. The value is written back with setAttributes so
                            // the change takes effect.
                            val window: Window? = it.window
                            if (window != null) {
                                val attributes: WindowManager.LayoutParams = window.attributes
                                attributes.screenBrightness = brightness
                                window.setAttributes(attributes)
                            }
                        }
                    },
                    onSubscribe = {
                        appNavController.navigate(MainNavItem.Payments.route)
                    },
                    viewModel = tracerViewModel,
                    aiViewModel = tracerAiViewModel
                )
            }
        }
        composable("tutorial") {
            TutorialScreen(
                onComplete = {
                    appViewModel.setFirstRun(false)
                    appNavController.navigate("menu") {
                        // popUpTo(0) clears the whole back stack, so Back from the menu cannot
                        // return to the tutorial.
                        popUpTo(0)
                    }
                }
            )
        }

        composable(route = "privacy_policy") {
            PrivacyPolicyScreen(
                onClose = { appNavController.navigateUp() }
            )
        }

        composable(route = MainNavItem.SubscriptionPlans.route) {
            SubscriptionPlansScreen(
                appViewModel = appViewModel,
                studioViewModel = studioViewModel,
                onBack = {
                    appNavController.navigateUp()
                }
            )
        }

        composable(route = MainNavItem.MySubscription.route) {
            MySubscriptionNavScreen(
                appViewModel = appViewModel,
                studioViewModel = studioViewModel,
                onBack = { appNavController.navigateUp() },
                onNavigate = { target ->
                    appNavController.navigate(target.route)
                }
            )
        }

        composable(route = MainNavItem.Payments.route) {
            PaymentsScreen2(
                appViewModel = appViewModel,
                studioViewModel = studioViewModel,
                onBack = { appNavController.navigateUp() },
                onDone = { appNavController.navigateUp() }
            )
        }
    }

    // The effect is keyed on sharedUri, so each new shared uri opens the tracer again. A null
    // value does nothing.
    LaunchedEffect(sharedUri) {
        sharedUri?.let {
            appViewModel.setUriToOpen(it)
            appNavController.navigate("tracer")
        }
    }

    // photoUri arrives as a string and is parsed back into a Uri before it is handed to the
    // tracer.
    LaunchedEffect(aiResultNavigation) {
        aiResultNavigation?.let { result ->
            val decodedUri = Uri.parse(result.photoUri)
            appViewModel.setUriToOpen(decodedUri)
            appNavController.navigate("tracer")
        }
    }

}


/**
 * All main menu related screens and bottom navigation
 *
 * @param appViewModel app wide viewModel
 * @param galleryViewModel viewModel to Gallery screen
 * @param studioViewModel viewModel to Studio screen
 * @param onRootNavigate This navigates the nav controller from app level,
 * it is used to also pass navigation commands to other modules ran on top
 * of this
 * @param isAdFree whether the user is ad free
 * @param adsInitialized whether ads have been initialized
 * @param availableTokens number of available studio tokens
 */
@Composable
private fun MainMenuNavScreen(
    appViewModel: AppViewModel,
    galleryViewModel: GalleryViewModel,
    studioViewModel: StudioViewModel,
    onRootNavigate: (String) -> Unit,
    isAdFree: Boolean,
    adsInitialized: Boolean,
    availableTokens: Int? = null,
) {
    // This is the inner controller for the bottom tabs. It is separate from the app-level
    // controller, so tab changes never push onto the root stack.
    val backStackNavController = rememberNavController()

    val backStackEntry by backStackNavController.currentBackStackEntryAsState()

    val currentRoute = backStackEntry?.destination?.route

    // currentRoute is null before the inner NavHost sets its first destination, so fromRoute
    // receives null on the first frame.
    val currentScreen = MainNavItem.fromRoute(currentRoute)

    val backAction by appViewModel.backAction.collectAsState(null)

    // The default is true, which keeps Explore open until the real setting has been read.
    val allowExploreTabToAnyone by appViewModel.allowExploreTabToAnyone.collectAsState(true)

    MainFrame(
        currentScreen,
        { nextTabBarItem ->
            if (nextTabBarItem.isMasterLink) {
                onRootNavigate(nextTabBarItem.route)
            } else {
                backStackNavController.navigate(nextTabBarItem.route)
            }
        },
        backAction,
        isAdFree,
        adsInitialized,
        availableTokens,
    ) {
        NavHost(
            navController = backStackNavController,
            startDestination = MainNavItem.Gallery.route
        ) {
            // Routes for all main Nav Items, check model -> MainNavItem for route and corresponding screen
            composable(MainNavItem.Gallery.route) {
                GalleryScreen(
                    galleryViewModel,
                    isAdFree,
                    adsInitialized,
                    openUri = { uri ->
                        appViewModel.setUriToOpen(uri)
                        onRootNavigate("tracer")
                    }
                )
            }
            // The Learn tab has an empty destination and renders nothing.
            composable(MainNavItem.Learn.route) {
            }
            composable(MainNavItem.Studio.route) {
                // A null token sum is treated as zero. Any positive balance overrides the premium
                // gate, so Studio opens without a subscription.
                val hasTokens = (availableTokens ?: 0) > 0
                HasPremiumCheck(
                    viewModel = appViewModel,
                    onSubscribe = { onRootNavigate(MainNavItem.Payments.route) },
                    onBack = { backStackNavController.navigateUp() },
                    skipCheck = hasTokens
                ) {
                    // PremiumTheme wraps the connectivity gate as well, so the offline screen is
                    // drawn in the premium styling too.
                    PremiumTheme {
                        // AI Studio's whole tab depends on the network — gate it globally.
                        RequireInternetScreen {
                            StudioScreen(
                                viewModel = studioViewModel,
                                appViewModel = appViewModel,
                                onTraceImage = {uri ->
                                    appViewModel.setUriToOpen(uri)
                                    onRootNavigate("tracer")
                                },
                                onNavigate = { target ->
                                    if (target.isMasterLink) {
                                        onRootNavigate(target.route)
                                    } else {
                                        backStackNavController.navigate(target.route)
                                    }
                                }
                            )
                        }
                    }

                }
            }
            composable(MainNavItem.Explore.route) {
                // Explore has its own gate, allowExploreTabToAnyone (open by default).
                // When locked it routes to the Payments flow like any other gate.
                HasPremiumCheck(
                    viewModel = appViewModel,
                    onSubscribe = { onRootNavigate(MainNavItem.Payments.route) },
                    onBack = { backStackNavController.navigateUp() },
                    skipCheck = allowExploreTabToAnyone
                ) {
                    // Explore needs the network — gate on connectivity.
                    RequireInternetScreen {
                        // The ExploreViewModel is created inside both gates, so it exists only
                        // once both checks have passed.
                        val exploreViewModel: ExploreViewModel = koinViewModel()
                        ExploreScreen(
                            appViewModel = appViewModel,
                            viewModel = exploreViewModel,
                            onTraceImage = { uri ->
                                appViewModel.setUriToOpen(uri)
                                onRootNavigate("tracer")
                            },
                            onBack = { backStackNavController.navigateUp() },
                            onNavigateToAiStudio = {
                                backStackNavController.navigate(MainNavItem.Studio.route)
                            }
                        )
                    }
                }
            }
            composable(MainNavItem.Settings.route) {
                SettingsScreen(
                    appViewModel = appViewModel,
                    navigateToPrivacyPolicy = {
                        onRootNavigate("privacy_policy")
                    },
                    navigateToPayments = {
                        onRootNavigate(MainNavItem.Payments.route)
                    },
                    navigateBack = {
                        backStackNavController.navigateUp()
                    }
                )
            }
        }
    }
}
