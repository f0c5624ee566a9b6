// Stand-in for Firebase Auth (not served): only the members the app calls. Signs in by sending the
// Google ID token to the backend stand-in (`POST auth/google`), which answers with the user and an ID
// token it accepts as Bearer. The signed-in user is kept in memory for the process.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.StandInBackend
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = StandInBackend.async {
        val body = buildJsonObject { put("idToken", JsonPrimitive(credential.idToken)) }.toString()
        val answer = Json.parseToJsonElement(StandInBackend.request("POST", "auth/google", body)).jsonObject
        val user = FirebaseUser(
            uid = answer.getValue("uid").jsonPrimitive.content,
            displayName = answer["displayName"]?.jsonPrimitive?.contentOrNull,
            email = answer["email"]?.jsonPrimitive?.contentOrNull,
            idToken = answer.getValue("idToken").jsonPrimitive.content,
        )
        setUser(user)
        AuthResult(user)
    }

    fun signOut() = setUser(null)

    private fun setUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

val Firebase.auth: FirebaseAuth get() = FirebaseAuth.getInstance()

class FirebaseUser internal constructor(
    val uid: String,
    val displayName: String?,
    val email: String?,
    internal val idToken: String,
) {
    /** The backend stand-in's tokens do not expire, so the token is handed back as is. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(idToken))
}

class GetTokenResult(val token: String?)

class AuthResult(val user: FirebaseUser?)

class AuthCredential internal constructor(val provider: String, val idToken: String?, val accessToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential("google.com", idToken, accessToken)
}
