// Stand-in for Firebase Realtime Database (not served): only the members the app calls. The tree lives
// on the backend stand-in (`GET db/{path}`, read with the signed-in user's ID token); the live listener
// (`snapshots`) polls it and emits each changed value. The instance URL is kept but not used: the
// address comes from the `papercopy.backend.url` setting.
package com.google.firebase.database

import com.google.firebase.StandInBackend
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class FirebaseDatabase private constructor(val url: String) {
    fun getReference(path: String): DatabaseReference = DatabaseReference(path.trim('/'))

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        @Synchronized
        fun getInstance(url: String): FirebaseDatabase = instances.getOrPut(url) { FirebaseDatabase(url) }
    }
}

class DatabaseReference internal constructor(val path: String)

class DataSnapshot internal constructor(private val value: JsonElement?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? = StandInBackend.fromJson(value, valueType) as T?
}

/** Live value of the node: the first read, then every change. A failed read is retried quietly. */
val DatabaseReference.snapshots: Flow<DataSnapshot>
    get() = flow {
        var last: String? = null
        while (true) {
            val token = FirebaseAuth.getInstance().currentUser?.idToken
            val body = runCatching { StandInBackend.request("GET", "db/$path", bearer = token) }.getOrNull()
            if (body != null && body != last) {
                last = body
                emit(DataSnapshot(Json.parseToJsonElement(body)))
            }
            delay(1_000)
        }
    }.flowOn(Dispatchers.IO)
