// Stand-in for Cloud Firestore (not served): only the members the app calls. Documents are stored on
// the backend stand-in (`POST firestore/{database}/{collection}`), which assigns the document id.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StandInBackend
import com.google.firebase.auth.FirebaseAuth
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class FirebaseFirestore private constructor(private val databaseId: String) {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(databaseId, collectionPath)

    companion object {
        private val instances = HashMap<String, FirebaseFirestore>()

        @JvmStatic
        @Synchronized
        fun getInstance(database: String): FirebaseFirestore = instances.getOrPut(database) { FirebaseFirestore(database) }
    }
}

class CollectionReference internal constructor(private val databaseId: String, val path: String) {
    /**
     * Unlike Firestore, whose add makes the document id on the device, this stub takes the id from
     * the server's answer.
     */
    fun add(data: Any): Task<DocumentReference> = StandInBackend.async {
        val token = FirebaseAuth.getInstance().currentUser?.idToken
        val answer = StandInBackend.request("POST", "firestore/$databaseId/$path", StandInBackend.toJson(data).toString(), token)
        DocumentReference(Json.parseToJsonElement(answer).jsonObject.getValue("id").jsonPrimitive.content)
    }
}

class DocumentReference internal constructor(val id: String)
