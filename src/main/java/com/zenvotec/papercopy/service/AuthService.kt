/*
 * Signs a user in to Firebase with a Google ID token from the Android Credential Manager and
 * exposes the signed-in user. Sign-in first asks only for accounts that already authorized the
 * app, retries with the broader Sign in with Google option on certain failures, then exchanges the
 * token for a Firebase credential. Callers watch auth state through a flow that registers one
 * listener per collector, and each state change also sets the Crashlytics user id. Sign-in
 * failures come back as a Result instead of being thrown.
 */
package com.zenvotec.papercopy.service

import android.app.Activity
import android.content.Context

import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.Firebase
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.auth
import com.zenvotec.papercopy.utils.CrashlyticsLogger

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class AuthService(context: Context) {
    private val credentialManager = CredentialManager.create(context)

    /**
     * Each collector gets its own listener. The current user is sent up front, so a new collector
     * sees the present state without waiting for a change.
     */
    val currentUserFlow: Flow<FirebaseUser?> = callbackFlow {
        val authStateListener = FirebaseAuth.AuthStateListener {
            CrashlyticsLogger.setUserId(it.currentUser?.uid)
            // trySend is used because the listener cannot suspend. If the flow's buffer is full,
            // the value is dropped instead of blocking the callback.
            trySend(it.currentUser)
        }
        Firebase.auth.addAuthStateListener(authStateListener)
        send(Firebase.auth.currentUser)
        // Keeps the flow open until the collector cancels, then unregisters the listener so it
        // does not outlive the collection.
        awaitClose {
            Firebase.auth.removeAuthStateListener(authStateListener)
        }
    }

    fun getUserId(): String? {
        return Firebase.auth.currentUser?.uid
    }

    suspend fun getIdToken(): String? {
        // With false, Firebase returns the cached token unless it has expired. The result is null
        // when nobody is signed in, and await throws if fetching the token fails.
        return Firebase.auth.currentUser?.getIdToken(false)?.await()?.token
    }

    fun signOut() {
        CrashlyticsLogger.breadcrumb("AuthService.signOut")
        Firebase.auth.signOut()
    }

    suspend fun signInWithGoogle(activity: Activity): Result<AuthResult> {
        val outcome: Result<AuthResult> = runCatching {
            CrashlyticsLogger.breadcrumb("AuthService.signInWithGoogle:start")

            // The first attempt is limited to previously authorized accounts and allows
            // auto-selection, so a returning user may be signed in without picking an account.
            val credentialResponse = try {
                getCredentials(activity, filterByAuthorizedAccounts = true)
            } catch (e: Exception) {
                // Retry without the authorized-accounts filter when no credential was found, or when the
                // request failed with code 16 / "reauth failed".
                val retryable = (e is NoCredentialException) ||
                    ((e is GetCredentialCancellationException || e is GetCredentialException) &&
                    (e.message?.contains("16") == true ||
                        e.message?.contains("reauth failed", ignoreCase = true) == true))
                // The match is on a substring of the message, so any message containing the
                // characters 16 counts as retryable.
                if (retryable) {
                    CrashlyticsLogger.breadcrumb(
                        "AuthService.signInWithGoogle:retry - " +
                            "${e.javaClass.simpleName}: ${e.message.orEmpty()}",
                    )
                    getCredentials(activity, filterByAuthorizedAccounts = false)
                } else {
                    // Other errors fall through to runCatching and end up in the returned failure.
                    throw e
                }
            }

            // createFrom throws if the credential is not a Google ID token. runCatching turns that
            // into a failure.
            val googleIdToken = GoogleIdTokenCredential.createFrom(credentialResponse.credential.data)
            val authResult = firebaseAuthWithGoogle(googleIdToken.idToken)
            CrashlyticsLogger.breadcrumb("AuthService.signInWithGoogle:success")
            CrashlyticsLogger.setUserId(authResult.user?.uid)
            authResult
        }

        // A cancellation is still returned to the caller as a failure; it is only left out of the
        // non-fatal report.
        outcome.exceptionOrNull()?.let { err ->
            if (err is GetCredentialCancellationException) {
                // User-initiated cancellation: not a reportable error.
            } else {
                CrashlyticsLogger.recordNonFatal(err, "AuthService.signInWithGoogle")
            }
        }
        return outcome
    }

    private suspend fun getCredentials(activity: Activity, filterByAuthorizedAccounts: Boolean): GetCredentialResponse {
        val option = if (filterByAuthorizedAccounts) {
            GetGoogleIdOption.Builder()
                .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .setFilterByAuthorizedAccounts(true)
                .setAutoSelectEnabled(true)
                .build()
        } else {
            // The fallback lets the user choose any Google account, not only ones that already
            // authorized the app.
            GetSignInWithGoogleOption.Builder("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").build()
        }

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(option)
            .build()

        CrashlyticsLogger.breadcrumb(
            "AuthService.getCredentials:request (filterByAuthorized=$filterByAuthorizedAccounts)",
        )
        // Suspends while the system account UI is shown and throws a GetCredentialException
        // subtype if no credential is obtained.
        return credentialManager.getCredential(activity, request)
    }

    private suspend fun firebaseAuthWithGoogle(idToken: String): AuthResult {
        // Passes only the ID token, with no access token.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        return Firebase.auth.signInWithCredential(credential).await()
    }
}
