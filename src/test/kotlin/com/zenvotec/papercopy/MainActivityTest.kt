package com.zenvotec.papercopy

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertCountEquals
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.zenvotec.papercopy.data.PapercopyDatabase
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Before
import com.zenvotec.papercopy.data.MyDataStore
import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.service.AiResultNotifier
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Shared by the shell tests: tabs, waits and a small image to share into the app. */
abstract class ShellTestBase : AppTestBase() {
    /** The DataStore and the Room database are process-wide and outlive a test: start and leave them empty. */
    @Before
    @After
    fun clearStores() = runBlocking(Dispatchers.IO) {
        MyDataStore.getDataStore(context).edit { it.clear() }
        PapercopyDatabase.getInstance(context).clearAllTables()
    }

    fun tab(label: String) =
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab) and hasText(label))

    fun waitForText(text: String, enabledOnly: Boolean = false) = compose.waitUntil(15_000) {
        compose.onAllNodes(if (enabledOnly) hasText(text) and isEnabled() else hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    fun sharedImage(): Uri = Uri.fromFile(File(context.cacheDir, "shared.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    fun shareIntent(uri: Uri): Intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)

    fun waitForTracer() = compose.waitUntil(15_000) {
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("Tracing image")))
            .fetchSemanticsNodes().isNotEmpty()
    }
}

@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest : ShellTestBase() {

    /** The app starts on Gallery; every tab opens; header back action and credits badge. */
    @Test
    fun startsOnGalleryAndSwitchesTabsAndHeader() {
        tutorialSeen()
        server.seedCredits(signIn(), 7)
        launch()
        compose.onNodeWithText("Select an image you want to trace").assertIsDisplayed()
        tab("Gallery").assertIsSelected()

        // Learn's destination is empty: its title in the header, nothing of Gallery left.
        tab("Learn").performClick()
        tab("Learn").assertIsSelected()
        compose.onAllNodesWithText("Learn").assertCountEquals(2)
        compose.onAllNodesWithText("Select an image you want to trace").assertCountEquals(0)

        for (name in listOf("Studio", "Explore", "Settings")) {
            tab(name).performClick()
            tab(name).assertIsSelected()
        }
        compose.onNodeWithText("Auto-hide actions").assertIsDisplayed()

        // The screen's back action replaces the title in the header and walks back one tab.
        compose.onNodeWithText("Back").performClick()
        tab("Explore").assertIsSelected()

        // Credits from the backend show in the header; the badge opens My subscription over the menu.
        waitForText("7 credits")
        compose.onNodeWithText("7 credits").performClick()
        compose.waitForIdle()
        tab("Gallery").assertDoesNotExist()
    }

    /** The first-run tutorial lies over the menu; finishing it stores the flag and removes it. */
    @Test
    fun firstRunTutorialIsPassedAndRemembered() {
        launch()
        waitForText("Skip")
        compose.onNodeWithText("Skip").assertIsDisplayed()
        compose.onNodeWithText("Next").performClick()
        for (step in 1..2) {
            waitForText("Step $step")
            waitForText("Next", enabledOnly = true)
            compose.onNodeWithText("Next").performClick()
        }
        waitForText("Finish", enabledOnly = true)
        compose.onNodeWithText("Finish").performClick()
        // The overlay goes once the stored flag reads back false.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Finish").fetchSemanticsNodes().isEmpty() }
        tab("Gallery").assertIsSelected()
        val stored = runBlocking { MyDataStore.getDataStore(context).data.first()[booleanPreferencesKey("is_first_run")] }
        assertEquals(false, stored)
    }

    /** An image shared into the app and a tap on the AI-result notification open the tracer. */
    @Test
    fun sharedImageAndAiResultNotificationOpenTracer() {
        tutorialSeen()
        val image = sharedImage()
        launch(shareIntent(image)).use { waitForTracer() }

        GlobalContext.get().get<AiResultNotifier>().notifyImageReady(AiJobKind.TRACER_EDIT, image.toString())
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        launch(shadowOf(notification.contentIntent).savedIntent).use { waitForTracer() }
    }
}
