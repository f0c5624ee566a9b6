package com.zenvotec.papercopy

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.zenvotec.papercopy.data.PapercopyDatabase
import com.zenvotec.papercopy.data.entity.MyPurchase
import com.zenvotec.papercopy.data.repository.MyPurchaseRepository
import com.zenvotec.papercopy.service.PaymentService
import com.zenvotec.papercopy.worker.AcknowledgePurchaseWorker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Paywall, plans and My subscription with Billing unpaid; a test-made purchase acknowledged by the worker. */
@Config(qualifiers = "w411dp-h891dp")
class PaymentsTest : AppTestBase() {
    /**
     * Looked up from the global Koin context on each access, so it reaches the graph started for
     * the current test's launch.
     */
    private val purchases get() = GlobalContext.get().get<MyPurchaseRepository>()

    /** The database is one per process: purchases of other tests must not decide plan name or ads here, nor these there. */
    @Before
    @After
    fun clearPurchases() = PapercopyDatabase.getInstance(context).openHelper.writableDatabase.execSQL("DELETE FROM my_purchase")

    /**
     * With substring set, nodes whose text only contains the given string also match, as with a
     * longer balance line.
     */
    private fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Waits first so a screen still composing after navigation is found, then idles so the next
     * lookup sees the screen the click opened.
     */
    private fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onNodeWithText(text, substring).performClick()
        compose.waitForIdle()
    }

    /**
     * Checks the merged tree at once without waiting, so it only holds after an earlier wait has
     * settled the screen.
     */
    private fun absent(text: String) = assertTrue(compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty())

    /**
     * Builds a pending, unacknowledged row. isSubscription is true only for ai_studio, so add-on
     * and ad-free products are stored as one-time purchases; orderId is derived from the token.
     */
    private fun purchase(token: String, product: String, userId: String?) = MyPurchase(
        purchaseToken = token, orderId = "GPA.$token", packageName = context.packageName,
        purchaseTime = System.currentTimeMillis(), product = product, basePlan = null, acknowledged = false,
        autoRenewing = true, userId = userId, isSubscription = product == "ai_studio", expireAt = null,
        status = "SUBSCRIPTION_STATE_PENDING",
    )

    /** Runs the acknowledge worker as WorkManager builds it (Koin's worker factory). */
    private fun acknowledge(token: String): ListenableWorker.Result {
        // The worker gets nothing but the purchase token in its input data, so it must find the
        // row and the server record itself.
        val worker = TestListenableWorkerBuilder.from(context, AcknowledgePurchaseWorker::class.java)
            .setWorkerFactory(KoinWorkerFactory())
            .setInputData(workDataOf(AcknowledgePurchaseWorker.KEY_PURCHASE_TOKEN to token)).build()
        val result = worker.startWork()
        // Polls the future while idling Robolectric's main looper, so tasks the worker queues
        // there can run before get() is called.
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        return result.get()
    }

    @Test
    fun unpaidBalanceLeadsToPaywallWithBuyingDisabled() {
        tutorialSeen()
        server.seedCredits(signIn(), 0)
        launch()
        val payments = GlobalContext.get().get<PaymentService>()
        compose.waitUntil(10_000) { payments.billingUnavailable.value == true } // no store here: unpaid
        assertTrue(payments.products.value.isEmpty())
        click("0 credits") // header badge → /subscription
        waitFor("Buy more credits")
        absent("Manage subscription")
        absent("Membership plan")
        click("Buy more credits") // → /payments
        waitFor("Choose a plan")
        waitFor("Remove ads")
        compose.onNodeWithText("N/A").assertExists()
        // With no products, the second Select plan button is disabled, while the first still opens
        // the AI Studio overview.
        compose.onAllNodesWithText("Select plan")[1].assertIsNotEnabled()
        compose.onAllNodesWithText("Select plan")[0].performClick() // AI Studio, Monthly → overview
        click("30 credits")
        // Every price on the overview reads N/A, and payment stays disabled.
        assertEquals(3, compose.onAllNodesWithText("N/A").fetchSemanticsNodes().size)
        compose.onNodeWithText("Continue to payment").assertIsNotEnabled()
    }

    @Test
    fun acknowledgedSubscriptionShowsCreditsPlanAndManageScreens() {
        tutorialSeen()
        val uid = signIn()
        val scenario = launch()
        click("Settings")
        waitFor("Free")
        // The server record comes first; the worker refuses a token it does not know, as
        // tok-unknown shows below.
        server.recordPlayPurchase("tok-sub", "ai_studio", "ai-studio-pro")
        runBlocking { purchases.save(purchase("tok-sub", "ai_studio", uid)) }
        waitFor("AI Studio") // Settings → Current plan follows the stored purchase

        // Success marks the row active with creditsAssigned set, which the next lines read back.
        assertEquals(ListenableWorker.Result.success(), acknowledge("tok-sub"))
        assertEquals(100, server.availableCredits(uid)) // ai-studio-pro's monthly credits
        val row = runBlocking { purchases.getByPurchaseToken("tok-sub").first()!! }
        assertEquals("SUBSCRIPTION_STATE_ACTIVE", row.status)
        assertTrue(row.creditsAssigned)

        click("100 credits") // header badge → /subscription balance
        waitFor("100 monthly credits", substring = true)
        click("Manage subscription")
        waitFor("Your current plan")
        click("Cancel subscription")
        click("Cancel anyway")
        // Cancelling starts an outside VIEW intent naming the sku; the shadow's
        // nextStartedActivity returns it.
        scenario.onActivity { activity ->
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertTrue(intent.data.toString().contains("sku=ai_studio"))
        }
        click("Keep premium")
        click("Change plan") // → /subscription_plans
        waitFor("Plan details")
        waitFor("Owned")
        click("100 credits")
        compose.onNodeWithText("Continue to payment").assertIsNotEnabled()
    }

    @Test
    fun workerRefusesPurchasesTheServerCannotCredit() {
        val uid = signIn()
        val credits = server.availableCredits(uid)
        runBlocking {
            purchases.save(purchase("tok-unknown", "ai_add_credits_30", uid))
            purchases.save(purchase("tok-nouser", "ai_add_credits_30", uid))
            purchases.save(purchase("tok-adfree", "ad_free_plus", null))
        }
        server.recordPlayPurchase("tok-nouser", "ai_add_credits_30")
        // Refused for three reasons: tok-unknown has a row but no server record, tok-missing-row
        // has no row, and tok-nouser is tried after sign-out. The balance stays unchanged, and the
        // refused row keeps its pending status.
        assertEquals(ListenableWorker.Result.failure(), acknowledge("tok-unknown"))
        assertEquals(ListenableWorker.Result.failure(), acknowledge("tok-missing-row"))
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut()
        assertEquals(ListenableWorker.Result.failure(), acknowledge("tok-nouser"))
        assertEquals(credits, server.availableCredits(uid))
        assertEquals("SUBSCRIPTION_STATE_PENDING", runBlocking { purchases.getByPurchaseToken("tok-unknown").first()!!.status })
        // a plan without credits needs Play's acknowledgement, which cannot succeed here
        assertEquals(ListenableWorker.Result.failure(), acknowledge("tok-adfree"))
        assertTrue(runBlocking { !purchases.getByPurchaseToken("tok-adfree").first()!!.acknowledged })
    }
}
