package com.zenvotec.papercopy

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.zenvotec.papercopy.data.MyDataStore
import com.zenvotec.papercopy.data.PreferencesKey
import com.zenvotec.papercopy.data.entity.ImageState
import com.zenvotec.papercopy.data.repository.ImageStateRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/** Tracer tools, lock and tutorial; closing; the AI action, all through MainActivity's share intent. */
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TracerTest : AppTestBase() {

    /** A small PNG photo (white with a dark square), shared into the app as ACTION_SEND image/png. */
    private fun sharePhoto(tracerTutorial: Boolean = false): Pair<Uri, ActivityScenario<MainActivity>> {
        tutorialSeen()
        runBlocking { MyDataStore.getDataStore(context).edit { it[PreferencesKey.SHOW_TUTORIAL] = tracerTutorial } }
        val file = File(context.cacheDir, "photo.png")
        if (!file.exists()) Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
            eraseColor(android.graphics.Color.WHITE)
            for (x in 16..40) for (y in 12..36) setPixel(x, y, android.graphics.Color.DKGRAY)
        }.compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val uri = Uri.fromFile(file)
        val scenario = launch(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri))
        waitFor("Lock", description = true)
        return uri to scenario
    }

    private fun waitFor(text: String, description: Boolean = false, timeout: Long = 10_000) = compose.waitUntil(timeout) {
        (if (description) compose.onAllNodes(hasContentDescription(text)) else compose.onAllNodesWithText(text))
            .fetchSemanticsNodes().isNotEmpty()
    }

    private fun gone(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()
    private fun slide(panelChip: String, fraction: Float) {
        tap(panelChip)
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(fraction) }
        compose.onNodeWithContentDescription("Close").performClick()
    }

    /** The index-th colour swatch of the open colour panel titled [title]. */
    private fun swatch(title: String, index: Int): SemanticsNodeInteraction =
        compose.onAllNodes(hasClickAction() and hasParent(hasAnyChild(hasText(title))) and !hasContentDescription("Close"))[index]

    /** Red channel of the screen's centre pixel as drawn (the photo's dark square). */
    private fun centre(scenario: ActivityScenario<MainActivity>) = android.graphics.Color.red(centrePixel(scenario))

    /** A volume key as the window passes it on when no view handles it. */
    private fun press(scenario: ActivityScenario<MainActivity>, keyCode: Int) = scenario.onActivity {
        View::class.java.getDeclaredMethod("dispatchUnhandledKeyEvent", KeyEvent::class.java).apply { isAccessible = true }
            .invoke(it.window.decorView, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    }

    private fun stored(uri: Uri): ImageState? =
        runBlocking { GlobalContext.get().get<ImageStateRepository>().get(uri.toString()) }

    private fun brightness(scenario: ActivityScenario<MainActivity>): Float {
        var value = 0f
        scenario.onActivity { value = it.window.attributes.screenBrightness }
        return value
    }

    private fun backAndExit(scenario: ActivityScenario<MainActivity>) {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Exit?")
        tap("Exit")
        waitFor("Gallery")
    }

    @Test
    fun toolsChangeTheStoredStateWhichReopeningRestoresAndRestoreClears() {
        val (uri, scenario) = sharePhoto()
        compose.waitUntil(10_000) { centre(scenario) < 0x80 }
        // Max brightness is the default on opening; the Brightness panel sets the window's brightness.
        assertEquals(1f, brightness(scenario))
        slide("Brightness", 0.3f)
        compose.waitForIdle()
        assertEquals(0.3f, brightness(scenario), 0.001f)
        slide("Zoom", 1f)
        tap("Rotate")
        compose.onAllNodesWithText("90°")[1].performClick()
        compose.onNodeWithContentDescription("Close").performClick()
        tap("MORE TOOLS")
        listOf("Flip horizontally", "Flip vertically", "Invert colors", "White to transparent").forEach(::tap)
        // Volume up hides the actions, showing the photo drawn inverted (its dark centre now light).
        tap("CLOSE TOOLS")
        press(scenario, KeyEvent.KEYCODE_VOLUME_UP)
        compose.waitUntil { gone("MORE TOOLS") }
        compose.waitUntil(10_000) { centre(scenario) > 0x80 }
        press(scenario, KeyEvent.KEYCODE_VOLUME_UP)
        waitFor("MORE TOOLS")
        tap("MORE TOOLS")
        tap("Background")
        swatch("BACKGROUND", 4).performClick()
        compose.onNodeWithContentDescription("Close").performClick()
        tap("Filters")
        swatch("FILTERS", 8).performClick()
        compose.onNodeWithContentDescription("Close").performClick()
        tap("MORE TOOLS")
        slide("Sharp edges", 0.5f)

        // Back asks first; Exit goes back to the menu and gives the brightness back.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Exit?")
        tap("Back")
        assertTrue(gone("Exit?"))
        backAndExit(scenario)
        assertTrue(gone("MORE TOOLS"))
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(scenario))
        compose.waitUntil { stored(uri) != null }
        stored(uri)!!.run {
            assertEquals(2.5f, scale!!, 0.001f)
            assertEquals(90f, orientation!!, 0.001f)
            assertTrue(isFlippedHorizontally && isFlippedVertically && isInvertedColors && isWhiteToTransparent)
            assertEquals(0.5f, sharpEdges!!, 0.001f)
            assertEquals(android.graphics.Color.BLACK, backgroundColor)
            assertEquals(0xFFE05B5B.toInt(), filterColor)
        }
        scenario.close()

        // Reopening the same photo restores its state (the handle counts 4 active toggles); Restore
        // original clears the transforms after confirming, and that is stored on closing.
        val (_, again) = sharePhoto()
        waitFor("4 active")
        tap("MORE TOOLS")
        tap("Restore original")
        waitFor("Reposition the image?")
        tap("Yes")
        compose.waitForIdle()
        assertTrue(gone("4 active"))
        backAndExit(again)
        compose.waitUntil { stored(uri)?.scale == 1f }
        stored(uri)!!.run {
            assertFalse(isFlippedHorizontally || isInvertedColors)
            assertEquals(null, backgroundColor)
            assertEquals(null, sharpEdges)
        }
    }

    @Test
    fun tutorialLockAndAutoHide() {
        val (_, scenario) = sharePhoto(tracerTutorial = true)
        waitFor("Tutorial")
        tap("Never show again")
        tap("OK, I got this")
        compose.waitForIdle()
        assertTrue(gone("Tutorial"))
        // Stored by a coroutine that needs the main looper: let it run until the value is written.
        compose.waitUntil(10_000) { runBlocking { MyDataStore.getDataStore(context).data.first()[PreferencesKey.SHOW_TUTORIAL] } == false }

        // Locking hides the actions and the lock button after 2 s (auto-hide is on by default).
        compose.onNodeWithContentDescription("Lock").performTouchInput { click() }
        compose.waitUntil(6_000) { gone("MORE TOOLS") }
        assertTrue(compose.onAllNodes(hasContentDescription("Lock")).fetchSemanticsNodes().isEmpty())
        // While locked, back shows how to unlock instead of the exit dialog.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("Unlock canvas")
        assertTrue(gone("Exit?"))
        // Volume down unlocks, and the actions come back at once.
        press(scenario, KeyEvent.KEYCODE_VOLUME_DOWN)
        waitFor("MORE TOOLS", timeout = 3_000)
    }

    @Test
    fun aiActionWithCreditsEndsOnTheResultAndSavesIt() {
        // As in AiPipelineTest: WorkManager's own scheduler does not run work under Robolectric.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setExecutor(SynchronousExecutor()).build())
        val uid = signIn()
        server.seedCredits(uid, 3)
        val (uri, scenario) = sharePhoto()
        compose.onNodeWithContentDescription("AI actions").performClick()
        waitFor("Sketch")
        compose.waitUntil(10_000) { gone("Subscribe to unlock AI actions") }
        tap("Sketch")
        waitFor("Generate · 1 credits")
        tap("Generate · 1 credits")
        // The generating overlay draws every frame, so the clock is stepped by hand until the result shows.
        compose.mainClock.autoAdvance = false
        val end = System.currentTimeMillis() + 40_000
        while (gone("Apply")) {
            assertTrue(System.currentTimeMillis() < end)
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.mainClock.autoAdvance = true
        assertEquals(2, server.availableCredits(uid))
        // The result file is the server's PNG (the upload was a JPEG).
        val result = File(context.filesDir, "ai_edited_images").listFiles()!!.single()
        assertEquals(0x89.toByte(), result.readBytes()[0])
        assertEquals("PNG", String(result.readBytes(), 1, 3))

        // The gallery (MediaStore) entry gets the result's bytes.
        val gallery = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        tap("Save to gallery")
        waitFor("Saved to gallery")
        assertArrayEquals(result.readBytes(), gallery.toByteArray())

        // Applying puts the result on the canvas; it is stored with the photo's state.
        tap("Apply")
        compose.waitForIdle()
        assertTrue(gone("Apply"))
        backAndExit(scenario)
        compose.waitUntil { stored(uri)?.aiPhotoUri != null }
        assertEquals(result.path, Uri.parse(stored(uri)!!.aiPhotoUri).path)
    }

    @Test
    fun aiActionWithoutCreditsAsksToSubscribe() {
        // A user of its own, with no credits (the other AI test seeds the default user's).
        await(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(server.issueGoogleIdToken("nocredits@example.com", null), null)))
        sharePhoto()
        compose.onNodeWithContentDescription("AI actions").performClick()
        waitFor("Subscribe to unlock AI actions")
        tap("Sketch")
        waitFor("AI actions need a plan with AI credits.")
        assertTrue(gone("Generate · 1 credits"))
        tap("Subscribe")
        compose.waitUntil(5_000) { gone("AI actions need a plan with AI credits.") && gone("MORE TOOLS") }
        assertTrue(File(context.filesDir, "ai_edited_images").listFiles().isNullOrEmpty())
    }
}
