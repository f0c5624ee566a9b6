/*
 * Runs the AI job pipeline end to end against the local test backend: the first three tests each
 * sign in their own account, seed credits on the server, start a job through TracerAiViewModel,
 * AiService or AiJobScheduler, and then check the saved image, the server's remaining balance and
 * the posted notifications. View models and WorkManager post to the main looper, so every wait
 * goes through waitFor, which idles that looper between polls. A @Before hook installs a
 * synchronous test WorkManager, so scheduled workers run inside the test. The last test signs in
 * through AppViewModel with the system credential service marked unavailable.
 */
package com.zenvotec.papercopy

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.zenvotec.papercopy.model.AiImageJobRequest
import com.zenvotec.papercopy.model.AiJobKind
import com.zenvotec.papercopy.model.AiJobSnapshot
import com.zenvotec.papercopy.model.AiJobStatus
import com.zenvotec.papercopy.model.StudioGenerationRequest
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.service.AiErrorMessagePolicy
import com.zenvotec.papercopy.service.AiJobScheduler
import com.zenvotec.papercopy.service.AiScreenPresenceTracker
import com.zenvotec.papercopy.service.AiService
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiFlowState
import com.zenvotec.papercopy.viewmodel.AppViewModel
import com.zenvotec.papercopy.viewmodel.TracerAiViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowServiceManager
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Backend AI jobs: submit, WorkManager worker, poll, save, notify; sign-in through the credentials stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiPipelineTest : AppTestBase() {
    /**
     * Resolves from the global Koin that the Application starts. AppTestBase stops Koin after each
     * test, so this only works while a test is running.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** WorkManager's scheduler skips work in what it takes for a secondary process here, so a test WorkManager runs it. */
    @Before
    fun testWorkManager() {
        // KoinWorkerFactory lets WorkManager build workers with their Koin dependencies, and
        // SynchronousExecutor runs the work on the thread that executes it instead of on a pool.
        val configuration = Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).setExecutor(SynchronousExecutor()).build()
        // This runs before each test body, so the test WorkManager is in place before any code in
        // the test schedules work.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, configuration)
    }

    /** Each test signs in its own account, so credits on the shared server do not carry over. */
    private fun signInAs(email: String): String =
        await(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(server.issueGoogleIdToken(email, "T"), null))).user!!.uid

    /** Runs the main looper until [value] gives non-null (view models and WorkManager post there). */
    private fun <T> waitFor(timeoutMillis: Long = 30_000, value: () -> T?): T {
        // The deadline is fixed once, so the total wait is bounded no matter how many polls run.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Idling the main looper first delivers state updates posted there before value()
            // reads them.
            shadowOf(Looper.getMainLooper()).idle()
            // Only a non-null result ends the wait, which is why callers use takeIf to turn a
            // wrong value into null.
            value()?.let { return it }
            // value() is always evaluated at least once before the deadline check; after the
            // deadline, check throws IllegalStateException("timed out").
            check(System.currentTimeMillis() < end) { "timed out" }
            // The pause gives IO threads and the server time to make progress between polls.
            Thread.sleep(20)
        }
    }

    /** Waits until Remote Config has the server's api_host, as the AI service reads it per request. */
    private fun backendReady() = waitFor { koin<RemoteConfigService>().backendBaseUrl().takeIf { it == server.url } }

    /**
     * Returns the first snapshot of the given job kind whose status is no longer RUNNING, so it
     * must be called after the job has been scheduled.
     */
    private fun finished(kind: AiJobKind): AiJobSnapshot {
        // The flow is collected on Dispatchers.IO so that the test thread stays free to idle the
        // main looper in waitFor; first ends the collection at the first matching snapshot.
        val job = CoroutineScope(Dispatchers.IO).async { koin<AiJobScheduler>().observe(kind).first { it.status != AiJobStatus.RUNNING } }
        // getCompleted is only called once isCompleted is true, so it never throws for an
        // unfinished job.
        return waitFor { if (job.isCompleted) job.getCompleted() else null }
    }

    /** A 16x16 photo, black left half and white right half. */
    private fun photo(): Uri {
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        // Pixels with x from 0 to 7 are black (0) and those from 8 to 15 are white (0xFFFFFF), so
        // the colour changes between columns 7 and 8.
        for (y in 0 until 16) for (x in 0 until 16) image.setRGB(x, y, if (x < 8) 0 else 0xFFFFFF)
        // The file is always photo.png in filesDir, so a second call in the same test overwrites
        // the first.
        return Uri.fromFile(File(context.filesDir, "photo.png").also { ImageIO.write(image, "png", it) })
    }

    /**
     * Expects a file Uri; ImageIO.read returns null when the bytes are not in a readable image
     * format.
     */
    private fun saved(uri: String) = ImageIO.read(File(Uri.parse(uri).path!!))

    @Test
    fun tracerEditRunsToSavedEdgesOfPhotoAndNotifiesWhenScreenIsGone() {
        // The sign-in comes first because the server seeds credits by the returned uid.
        val uid = signInAs("tracer@example.com")
        server.seedCredits(uid, 3)
        backendReady()
        val source = photo()
        val vm = koin<TracerAiViewModel>()
        // Generation starts only after the view model reports the seeded balance of 3.
        waitFor { vm.availableCredits.value?.takeIf { it == 3 } }
        vm.pickAction(TracerAiAction.Sketch)
        vm.generate(source)

        val result = waitFor { vm.flowState.value as? TracerAiFlowState.Result }
        val image = saved(result.resultPhotoUri)
        assertEquals(16, image.width)
        // Masking with 0xFFFFFF drops the alpha byte. Column 8 is white in the source photo, so
        // reading black there shows a line was drawn at the boundary.
        assertEquals(0, image.getRGB(8, 8) and 0xFFFFFF) // the edge between the halves is a dark line
        // Column 2 is black in the source and white in the result, so the result is a line drawing
        // rather than a copy of the photo.
        assertEquals(0xFFFFFF, image.getRGB(2, 8) and 0xFFFFFF)
        assertEquals(0xFFFFFF, image.getRGB(13, 8) and 0xFFFFFF)
        // 3 seeded minus 1 spent leaves 2.
        assertEquals(2, server.availableCredits(uid))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails unless exactly one notification was posted; Robolectric's shadow of its
        // content PendingIntent exposes the Intent it wraps.
        val intent = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals("tracer-edit", intent.getStringExtra("ai_result_kind"))
        // The intent carries the source photo's uri, not the uri of the saved result.
        assertEquals(source.toString(), intent.getStringExtra("ai_result_photo_uri"))
    }

    @Test
    fun studioGenerationIsRefusedWithoutCreditsThenRunsToImageFromPrompt() {
        val uid = signInAs("studio@example.com")
        backendReady()
        val ai = koin<AiService>()
        val vm = koin<TracerAiViewModel>()
        vm.pickAction(TracerAiAction.Sketch)
        vm.generate(photo())
        // With no credits seeded, the view model returns to ActionOptions, and its error is the
        // localized not-enough-credits string.
        assertEquals(context.getString(R.string.ai_not_enough_credits), waitFor { (vm.flowState.value as? TracerAiFlowState.ActionOptions)?.errorMessage })
        // Submitting directly is refused as well: blocked, not successful and without a job id.
        // The !! fails the test if there is no response at all.
        val refused = runBlocking { ai.submitGenerateImageJob(StudioGenerationRequest("lighthouse")) }!!
        assertTrue(refused.blocked && !refused.success && refused.jobId == null)

        server.seedCredits(uid, 2)
        // The studio screen is marked visible before the job runs, and the test later expects no
        // notification.
        koin<AiScreenPresenceTracker>().setVisible(AiJobKind.STUDIO_GENERATION, true)
        val submitted = runBlocking { ai.submitGenerateImageJob(StudioGenerationRequest("lighthouse", colorModeCode = "colored")) }!!
        // The job is scheduled directly; jobId!! fails the test if the server refused this
        // submission.
        koin<AiJobScheduler>().schedule(AiImageJobRequest(AiJobKind.STUDIO_GENERATION, submitted.jobId!!))
        val snapshot = finished(AiJobKind.STUDIO_GENERATION)
        assertEquals(AiJobStatus.SUCCEEDED, snapshot.status)
        assertTrue(snapshot.imageUri!!.contains("generated_images"))
        // floorMod keeps the hue in 0..359 even for a negative hashCode; for example, a hashCode
        // of -1 gives 359, then 359/360f.
        val hue = Math.floorMod("lighthouse".hashCode(), 360) / 360f // the first word fills the centre
        // getHSBColor's rgb includes an alpha of 0xFF, and getRGB returns 0xFF alpha for an opaque
        // image, so the full ints are compared without a mask.
        assertEquals(Color.getHSBColor(hue, 0.6f, 0.85f).rgb, saved(snapshot.imageUri!!).getRGB(384, 384))
        // 2 seeded minus 1 spent leaves 1.
        assertEquals(1, server.availableCredits(uid))
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty()) // the studio screen is still shown
    }

    @Test
    fun failedJobReachesErrorStateWithPolicyMessage() {
        server.seedCredits(signInAs("failed@example.com"), 1)
        backendReady()
        val source = photo()
        val vm = koin<TracerAiViewModel>()
        // The view model is bound to the same photo that the scheduled request below names, so the
        // job's failure is expected to show up in this view model's state.
        vm.bindPhoto(source)
        // The server accepts the job, then fails it because the upload is no image.
        val submitted = runBlocking { koin<AiService>().submitEditImageJob("bm90IGFuIGltYWdl", "sketch", "fine") }!!
        // The job is scheduled directly, without going through the view model's generate.
        koin<AiJobScheduler>().schedule(AiImageJobRequest(AiJobKind.TRACER_EDIT, submitted.jobId!!, source.toString(), "sketch", "fine"))
        val state = waitFor { vm.flowState.value as? TracerAiFlowState.ActionOptions }
        // The server's failure text reaches the error state unchanged.
        assertEquals("The photo could not be read", state.errorMessage)

        // Whitespace around an acceptable message is trimmed.
        assertEquals("No credits left.", AiErrorMessagePolicy.displayableErrorOrNull("  No credits left. "))
        // All of these give null: null, blank, multi-line, 161 characters long, or text that is an
        // HTTP status phrase, contains a link, names an exception, is JSON or reports a timeout.
        // Each input also serves as the assertion's failure message.
        listOf(null, " ", "a\nb", "x".repeat(161), "Bad Gateway", "see https://x.io", "IOException: reset", "{\"e\":1}", "Request timed out")
            .forEach { assertNull(it, AiErrorMessagePolicy.displayableErrorOrNull(it)) }
    }

    @Test
    fun signInGoesThroughCredentialStandInProvider() {
        // The credential service is marked unavailable before launch, so sign-in cannot use it.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Marking the tutorial as seen lets the launch go past the first-run tutorial.
        tutorialSeen()
        var result: Result<AuthResult?>? = null
        // signIn needs the activity, so it is called inside onActivity on the main thread, and its
        // callback stores the result for waitFor.
        launch().onActivity { activity -> koin<AppViewModel>().signIn(activity) { result = Result.success(it) } }
        val user = waitFor { result }.getOrThrow()!!.user!!
        // The uid matches the server's uid for the same test account that AppTestBase.signIn uses.
        assertEquals(server.uidFor("tester@example.com"), user.uid)
        // Firebase's current user is the same account, so the sign-in took effect globally and not
        // only in the returned result.
        assertEquals(user.uid, FirebaseAuth.getInstance().currentUser?.uid)
        assertFalse(user.displayName.isNullOrEmpty())
    }
}
