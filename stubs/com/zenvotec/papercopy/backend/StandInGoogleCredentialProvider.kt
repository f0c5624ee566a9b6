// Stand-in for the Google account provider behind androidx.credentials (credentials-play-services-auth
// needs Google Play services, which this machine lacks). The library finds it through the manifest
// meta-data `androidx.credentials.CREDENTIAL_PROVIDER_KEY` on StandInCredentialProviderMetadataHolder
// when the framework credential service is absent (API <= 33, or when a test makes the "credential"
// system service unavailable). It answers a Google ID option with a GoogleIdTokenCredential for one
// stand-in account, whose ID token it gets from the backend stand-in (`POST google/token`); the
// Firebase Auth stand-in then signs in with that token.
package com.zenvotec.papercopy.backend

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.StandInBackend
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.concurrent.Executor

class StandInGoogleCredentialProvider(private val context: Context) : CredentialProvider {
    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        if (request.credentialOptions.none { it is GetGoogleIdOption || it is GetSignInWithGoogleOption }) {
            return executor.execute { callback.onError(NoCredentialException("No Google account option requested")) }
        }
        Thread {
            try {
                val body = buildJsonObject { put("email", ACCOUNT_EMAIL); put("name", ACCOUNT_NAME) }.toString()
                val idToken = Json.parseToJsonElement(StandInBackend.request("POST", "google/token", body))
                    .jsonObject.getValue("idToken").jsonPrimitive.content
                val credential = GoogleIdTokenCredential.Builder()
                    .setId(ACCOUNT_EMAIL).setDisplayName(ACCOUNT_NAME).setIdToken(idToken).build()
                executor.execute { callback.onResult(GetCredentialResponse(credential)) }
            } catch (e: Exception) {
                executor.execute { callback.onError(GetCredentialUnknownException(e.message)) }
            }
        }.start()
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("Not supported")) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    companion object {
        const val ACCOUNT_EMAIL = "tester@example.com"
        const val ACCOUNT_NAME = "Test User"
    }
}

/** Manifest anchor for the provider's meta-data, like the library's CredentialProviderMetadataHolder. */
class StandInCredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
