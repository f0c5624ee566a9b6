package com.zenvotec.papercopy

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.zenvotec.papercopy.backend.BackendServer
import com.zenvotec.papercopy.data.MyDataStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule

/**
 * Test helper: the app as it runs, through the Application (Koin graph) and MainActivity, with the
 * backend stand-in on a free loopback port (started before the Application reads Remote Config).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = BackendServer(jobDelayMillis = 200)
            System.setProperty(BackendServer.URL_PROPERTY, server.start())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    val context: Context get() = ApplicationProvider.getApplicationContext()

    @After
    fun stopApp() {
        FirebaseAuth.getInstance().signOut()
        stopKoin()
    }

    /** Runs the main looper until [task] is done (Tasks.await may not block the main thread). */
    fun <T> await(task: Task<T>): T {
        while (!task.isComplete) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return task.result
    }

    /** Signs the test user in through the Auth stand-in and returns its uid. */
    fun signIn(): String {
        val token = server.issueGoogleIdToken("tester@example.com", "Test User")
        return await(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null))).user!!.uid
    }

    /** Marks the first-run tutorial as seen, as finishing it does. */
    fun tutorialSeen() = runBlocking {
        MyDataStore.getDataStore(context).edit { it[booleanPreferencesKey("is_first_run")] = false }
    }

    /** The screen's centre pixel as drawn (needs @GraphicsMode(NATIVE)). */
    fun centrePixel(scenario: ActivityScenario<MainActivity>): Int {
        var pixel = 0
        scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { b -> view.draw(Canvas(b)) }
            pixel = bitmap.getPixel(view.width / 2, view.height / 2)
        }
        return pixel
    }

    fun launch(intent: Intent? = null): ActivityScenario<MainActivity> =
        if (intent == null) ActivityScenario.launch(MainActivity::class.java)
        else ActivityScenario.launch(intent.setClass(context, MainActivity::class.java))
}
