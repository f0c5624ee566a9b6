/*
 * Exposes the signed-in user's details as a flow from the remote database and sends token
 * operations to the backend. Each public call goes through post, which gets an ID token and the
 * backend base URL before sending. Every failure is logged and reported, then becomes null, is
 * swallowed, or becomes a failed Result, depending on the method.
 */
package com.zenvotec.papercopy.repository

import com.zenvotec.papercopy.model.ConsumeTokenRequestDto
import com.zenvotec.papercopy.model.ConsumeTokenResponseDto
import com.zenvotec.papercopy.model.OnPurchaseRequestDto
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.service.AuthService
import com.zenvotec.papercopy.service.RemoteConfigService
import com.zenvotec.papercopy.service.RemoteDbService
import com.zenvotec.papercopy.utils.authenticatedPost
import com.zenvotec.papercopy.utils.logAndReport
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TokenRepository(
    remoteDbService: RemoteDbService,
    private val client: HttpClient,
    private val authService: AuthService,
    scope: CoroutineScope,
    private val remoteConfigService: RemoteConfigService,
) {
    /**
     * Collection starts at once in the given scope, and the value stays null until the database
     * first emits.
     */
    val userDetails: StateFlow<UserDetails?> =
        remoteDbService.getUserDetails().stateIn(scope, SharingStarted.Eagerly, null)

    suspend fun consumeToken(prompt: String): ConsumeTokenResponseDto? {
        return try {
            post("tokens/consume-token", ConsumeTokenRequestDto(prompt))
                .body<ConsumeTokenResponseDto>()
        } catch (throwable: Throwable) {
            throwable.logAndReport("TokenRepository")
            // Null stands for any failure, including a missing ID token or a response body that
            // cannot be read.
            null
        }
    }

    suspend fun rollbackTokenConsumption(response: ConsumeTokenResponseDto) {
        try {
            // Sends the earlier consume response back as the body. The reply is ignored and errors
            // are swallowed.
            post("tokens/rollback-token-consumption", response)
        } catch (throwable: Throwable) {
            throwable.logAndReport("TokenRepository")
        }
    }

    /**
     * Reports a purchase to the backend.
     */
    suspend fun onPurchase(
        isSubscription: Boolean,
        purchaseToken: String,
        userUid: String
    ): Result<HttpResponse> {
        val onPurchaseRequestDto = OnPurchaseRequestDto(purchaseToken, userUid, isSubscription)
        return try {
            // Success wraps whatever response authenticatedPost returns without throwing.
            Result.success(post("tokens/on-purchase", onPurchaseRequestDto))
        } catch (throwable: Throwable) {
            throwable.logAndReport("TokenRepository")
            Result.failure(throwable)
        }
    }

    private suspend fun <T> post(
        relativeUrl: String,
        body: T? = null,
    ): HttpResponse {
        // Throws before any request is made when there is no ID token. Each caller's catch block
        // turns this into its own failure value.
        val token = authService.getIdToken() ?: throw Exception("User is not authenticated")
        // The base URL is read from remote config on every call.
        return client.authenticatedPost(
            baseUrl = remoteConfigService.backendBaseUrl(),
            relativeUrl = relativeUrl,
            idToken = token,
            body = body
        )
    }
}
