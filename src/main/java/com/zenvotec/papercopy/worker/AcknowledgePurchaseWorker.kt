/*
 * Completes a stored purchase, found by its token, as background work. Plans without tokens are
 * acknowledged through PaymentService. Plans with tokens are reported to TokenRepository under the
 * current user so credits are assigned. Either way the stored record is marked active and saved.
 * enqueue builds a one-time request that needs a network connection and uses linear backoff;
 * IOExceptions lead to a retry, while missing data or any other error fails the work for good.
 */
package com.zenvotec.papercopy.worker

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.zenvotec.papercopy.repository.TokenRepository
import com.zenvotec.papercopy.data.repository.MyPurchaseRepository
import com.zenvotec.papercopy.service.AuthService
import com.zenvotec.papercopy.service.PaymentService
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import com.zenvotec.papercopy.utils.Plans
import com.zenvotec.papercopy.utils.hasTokens
import com.zenvotec.papercopy.utils.logAndReport
import com.zenvotec.papercopy.utils.workManager

import io.ktor.http.HttpStatusCode

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.firstOrNull

class AcknowledgePurchaseWorker(
    appContext: Context,
    params: WorkerParameters,
    private val tokenRepository: TokenRepository,
    private val myPurchaseRepository: MyPurchaseRepository,
    private val paymentService: PaymentService,
    private val authService: AuthService
) : CoroutineWorker(appContext, params) {

    private val tag = "AcknowledgePurchaseWorker"

    override suspend fun doWork(): Result {
        // Without a token in the input data the work fails permanently and is not retried.
        val purchaseToken = inputData.getString(KEY_PURCHASE_TOKEN) ?: return Result.failure()

        CrashlyticsLogger.breadcrumb("$tag: acknowledging purchase with token: $purchaseToken")
        CrashlyticsLogger.setKey("purchase_token", purchaseToken)

        // Only the first emission of the repository flow is read; with no stored record for the
        // token the work fails.
        val myPurchase = myPurchaseRepository.getByPurchaseToken(purchaseToken).firstOrNull()
            ?: return Result.failure()

        val plan = Plans.getById(myPurchase.product) ?: return Result.failure()
        CrashlyticsLogger.setKey("plan", plan.id)

        try {
            if (!plan.hasTokens()) {
                // Purchase without tokens, just acknowledge it.
                if (!paymentService.acknowledgePurchase(purchaseToken)) throw Exception("Acknowledge purchase failed")
                CrashlyticsLogger.breadcrumb("$tag: purchase acknowledged via PaymentService for token: $purchaseToken")
                myPurchase.acknowledged = true
            } else {
                // A null or empty user id fails permanently rather than retrying, so credits are
                // not assigned by this request.
                val userId = authService.getUserId() ?: return Result.failure()
                if (userId.isEmpty()) return Result.failure()

                CrashlyticsLogger.setKey("user_uid", userId)
                val result = tokenRepository.onPurchase(plan.isSubscription, purchaseToken, userId)
                // Only a successful result whose status is OK counts. Any other status throws a
                // plain Exception, which ends in failure. A failed result rethrows its own
                // exception, so an IOException there leads to a retry.
                if (result.getOrNull()?.status == HttpStatusCode.OK) {
                    myPurchase.creditsAssigned = true
                    CrashlyticsLogger.breadcrumb("$tag: credits assigned for purchase token: $purchaseToken")
                } else {
                    throw result.exceptionOrNull() ?: Exception("Unknown error acknowledging purchase")
                }
            }

            // Update the status to ACTIVE upon successful acknowledgement.
            myPurchase.status = "SUBSCRIPTION_STATE_ACTIVE"
            // The record is saved only after the acknowledgement or credit step has succeeded.
            myPurchaseRepository.save(myPurchase)

            CrashlyticsLogger.breadcrumb("$tag: purchase status updated to ACTIVE for token: $purchaseToken")

            return Result.success()
        } catch (e: IOException) {
            e.logAndReport(tag)
            return Result.retry()
        } catch (e: Exception) {
            e.logAndReport(tag)
            return Result.failure()
        }
    }

    companion object {
        const val KEY_PURCHASE_TOKEN = "purchase_token"
        private const val TAG = "AcknowledgePurchaseWorker"

        /**
         * workUid lets the caller pick the request id, for example to observe it later; by default
         * it is random.
         */
        fun enqueue(context: Context, purchaseToken: String, workUid: UUID = UUID.randomUUID()): Operation {
            CrashlyticsLogger.breadcrumb("$TAG: enqueuing for token: $purchaseToken")

            // With linear backoff of 10 seconds, retries wait about 10, 20, then 30 seconds.
            val work = OneTimeWorkRequestBuilder<AcknowledgePurchaseWorker>()
                .setId(workUid)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                .setInputData(
                    workDataOf(KEY_PURCHASE_TOKEN to purchaseToken)
                )
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

            // A plain enqueue, not unique work, so each call adds a separate request even for the
            // same token.
            return context.workManager().enqueue(work)
        }
    }
}
