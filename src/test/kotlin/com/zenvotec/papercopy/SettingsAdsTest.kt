package com.zenvotec.papercopy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ActivityScenario
import com.google.android.gms.ads.AdView
import com.google.firebase.auth.FirebaseAuth
import com.zenvotec.papercopy.data.MyDataStore
import com.zenvotec.papercopy.data.entity.MyPurchase
import com.zenvotec.papercopy.data.repository.MyPurchaseRepository
import com.zenvotec.papercopy.service.ads.NativeAdManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@Config(qualifiers = "w411dp-h891dp")
class SettingsAdsTest : ShellTestBase() {

    private fun brightness(scenario: ActivityScenario<MainActivity>): Float {
        var value = 0f
        scenario.onActivity { value = it.window.attributes.screenBrightness }
        return value
    }

    /** Leaves the tracer the way a user does: Back, then Exit in the confirmation. */
    private fun closeTracer(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Exit").performClick()
        compose.waitForIdle()
    }

    private fun hasBanner(scenario: ActivityScenario<MainActivity>): Boolean {
        fun find(view: View): Boolean =
            view is AdView || (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        var found = false
        scenario.onActivity { found = find(it.window.decorView) }
        return found
    }

    /** The text of the last full-screen placeholder ad shown, if any. */
    private fun lastFullScreenAd(): CharSequence? =
        (ShadowDialog.getLatestDialog()?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? TextView)?.text

    /** A setting changed in Settings is what the tracer then follows (max brightness). */
    @Test
    fun tracerFollowsMaxBrightnessSetting() {
        tutorialSeen()
        val image = sharedImage()
        launch(shareIntent(image)).use { scenario ->
            waitForTracer()
            assertEquals(1f, brightness(scenario))
            closeTracer(scenario)
            // Leaving the tracer hands brightness back to the system.
            assertEquals(-1f, brightness(scenario))

            tab("Settings").performClick()
            // The Version row shows the manifest's versionName.
            compose.onNodeWithText("2.1.8").assertExists()
            compose.onNodeWithText("Maximum brightness").performClick()
            compose.waitForIdle()
        }
        // The toggle's write needs the main looper: let it run until the value is stored.
        compose.waitUntil(10_000) { runBlocking { MyDataStore.getDataStore(context).data.first()[booleanPreferencesKey("max_brightness")] } == false }
        launch(shareIntent(image)).use { scenario ->
            waitForTracer()
            compose.waitForIdle()
            assertEquals(-1f, brightness(scenario))
        }
    }

    /** Sign in and out from Settings, through androidx.credentials and the stand-in provider. */
    @Test
    fun signInAndOutFromSettings() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        tutorialSeen()
        launch().use {
            tab("Settings").performClick()
            compose.onNodeWithText("Sign in").performClick()
            waitForText("Test User")
            compose.onNodeWithText("Sign out").assertIsDisplayed()
            assertEquals("tester@example.com", FirebaseAuth.getInstance().currentUser?.email)

            compose.onNodeWithText("Sign out").performClick()
            waitForText("Sign in")
            assertNull(FirebaseAuth.getInstance().currentUser)
        }
    }

    /** A free user gets the banner, native ads and, after a long tracing session, an interstitial. */
    @Test
    fun freeUserSeesAds() {
        tutorialSeen()
        launch(shareIntent(sharedImage())).use { scenario ->
            waitForTracer()
            ShadowSystemClock.advanceBy(Duration.ofMinutes(3))
            closeTracer(scenario)
            assertEquals("Ad", lastFullScreenAd())
            tab("Gallery").assertIsSelected()
            assertTrue(hasBanner(scenario))
            assertTrue(GlobalContext.get().get<NativeAdManager>().nativeAds.value.isNotEmpty())
        }
    }

    /** With an ad-free purchase stored, the header shows the badge and no ad shows. */
    @Test
    fun adFreeUserSeesNoAds() {
        tutorialSeen()
        runBlocking {
            GlobalContext.get().get<MyPurchaseRepository>().save(
                MyPurchase("token-1", "order-1", context.packageName, System.currentTimeMillis(), "ad_free_plus",
                    null, acknowledged = true, autoRenewing = false, userId = null, isSubscription = false,
                    expireAt = null, status = "SUBSCRIPTION_STATE_ACTIVE")
            )
        }
        launch(shareIntent(sharedImage())).use { scenario ->
            waitForTracer()
            ShadowSystemClock.advanceBy(Duration.ofMinutes(3))
            closeTracer(scenario)
            assertNull(lastFullScreenAd())
            compose.onNodeWithText("Ad free").assertIsDisplayed()
            assertFalse(hasBanner(scenario))
        }
    }
}
