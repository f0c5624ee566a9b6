package com.zenvotec.papercopy

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.zenvotec.papercopy.service.StudioDefaultPromptConfig
import com.zenvotec.papercopy.ui.screen.studio.model.StudioStyle
import com.zenvotec.papercopy.viewmodel.AppViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import java.net.URL

/** AI Studio through MainActivity, the Koin graph and the backend stand-in. */
@Config(qualifiers = "w411dp-h891dp")
class StudioTest : AppTestBase() {
    private val generate = "Generate · 1 credits"

    /** As in AiPipelineTest: WorkManager's own scheduler does not run work under Robolectric. */
    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
            Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setExecutor(SynchronousExecutor()).build())
        // A device on line: Robolectric's active network has no capabilities of its own.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        tutorialSeen()
    }

    /** Each test has its own account, as the server (and its credits) lives for the whole class. */
    private fun signInAs(email: String): String =
        await(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(server.issueGoogleIdToken(email, "T"), null))).user!!.uid

    private fun waitText(text: String, timeout: Long = 20_000) = try {
        compose.waitUntil(timeout) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(compose.onRoot(useUnmergedTree = true).printToString()); throw e
    }

    private fun click(text: String) = compose.onAllNodesWithText(text)[0].performScrollTo().performClick()

    private fun openStudio() {
        waitText("Studio")
        compose.onAllNodesWithText("Studio")[0].performClick()
    }

    private fun pickColoringPage() {
        openStudio()
        waitText("Choose a style")
        click("Coloring page")
    }

    /** The generating screen redraws every frame, so Compose is never idle while it shows: run the clock by hand. */
    private fun whileGenerating(done: () -> Boolean) {
        compose.mainClock.autoAdvance = false
        val end = System.currentTimeMillis() + 40_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); compose.mainClock.advanceTimeBy(100); Thread.sleep(20)
        }
        compose.mainClock.autoAdvance = true
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun generatesFromTypedSubjectThenSavesTracesAndDeletes() {
        server.seedCredits(signInAs("studio-ui@example.com"), 3)
        val scenario = launch()
        pickColoringPage()
        // The prompt store is out of reach, so the code's default ideas are offered.
        waitText(StudioDefaultPromptConfig.value.styles.getValue("coloring-page").promptSuggestions.first())
        click("Write your own idea")
        compose.onNode(hasSetTextAction()).performTextInput("  a red fox ")
        click("Continue")
        waitText(generate)
        click(generate)
        whileGenerating { shown("Your drawing") }
        waitText("a red fox")

        // The shown result is the server's picture, drawn from a prompt made of the code's defaults.
        val dir = File(context.filesDir, "generated_images")
        val file = dir.listFiles()!!.single()
        val made = Json.parseToJsonElement(URL("${server.url}/explore/trending").readText()).jsonObject["items"]!!.jsonArray.single().jsonObject
        val prompt = made["prompt"]!!.jsonPrimitive.content
        assertTrue(prompt, prompt.contains("a red fox") && prompt.contains(StudioStyle.ColoringPage.defaultPromptFragment) &&
            prompt.contains(StudioDefaultPromptConfig.value.commonPrompt))
        assertArrayEquals(URL(made["fullUrl"]!!.jsonPrimitive.content).readBytes(), file.readBytes())
        assertTrue(shown("2 credits"))

        // Save: a MediaStore entry under Pictures/Papercopy gets the file's bytes.
        val exported = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), exported)
        click("Save")
        waitText("Saved to gallery")
        val insert = shadowOf(context.contentResolver).insertStatements.single()
        assertEquals("Pictures/Papercopy", insert.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertArrayEquals(file.readBytes(), exported.toByteArray())

        // Trace it: the tracer opens this file; leaving it comes back to the result.
        click("Trace it")
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Tracing image")).fetchSemanticsNodes().isNotEmpty() }
        scenario.onActivity { assertEquals(Uri.fromFile(file), it.getViewModel<AppViewModel>().getUriToOpen()) }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitText("Exit")
        compose.onNodeWithText("Exit").performClick()
        waitText("Your drawing")

        // Delete (the first icon beside the title), confirmed: the file is gone and nothing is left to save or trace.
        val role = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        compose.onAllNodes(role and hasAnySibling(hasText("Your drawing")))[0].performScrollTo().performClick()
        waitText("Delete this image?")
        compose.onNodeWithText("Yes").performClick()
        compose.waitUntil(10_000) { !shown("Trace it") }
        assertEquals(0, dir.listFiles()!!.size)
    }

    @Test
    fun withoutCreditsOrPlanTheGateShows() {
        signInAs("no-credits@example.com")
        launch()
        openStudio()
        waitText("Unlock AI Studio")
        assertTrue(!shown("Choose a style"))
    }

    @Test
    fun serverFailureShowsTheCodesError() {
        server.seedCredits(signInAs("studio-down@example.com"), 1)
        launch()
        pickColoringPage()
        click("Underwater scene with dolphins")
        waitText(generate)
        val port = URI(server.url).port
        server.stop()
        try {
            click(generate)
            // The submit fails before any job exists; the code passes the connection error on, as its policy allows.
            whileGenerating { shown("Connection refused") }
            waitText("Connection refused")
            assertTrue(shown(generate))
        } finally {
            server.start(port)
        }
    }
}
