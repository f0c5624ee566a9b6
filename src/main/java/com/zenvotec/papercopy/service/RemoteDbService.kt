/*
 * Saves image generations to Firestore and streams the signed-in user's details from the Realtime
 * Database, following auth changes.
 */
package com.zenvotec.papercopy.service

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.snapshots
import com.google.firebase.firestore.FirebaseFirestore
import com.zenvotec.papercopy.data.entity.ImageGeneration
import com.zenvotec.papercopy.model.UserDetails
import com.zenvotec.papercopy.utils.CrashlyticsLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

class RemoteDbService(
    val firestore: FirebaseFirestore,
    val database: FirebaseDatabase,
    val authService: AuthService,
) {
    internal suspend fun save(imageGeneration: ImageGeneration) {
        CrashlyticsLogger.breadcrumb("RemoteDbService.save:imageGeneration")

        // Each add creates a document with a newly generated ID; await suspends until the write
        // finishes and throws if it fails.
        firestore
            .collection("image_generations")
            .add(imageGeneration)
            .await()
    }

    fun getUserDetails(): Flow<UserDetails?> =
        authService.currentUserFlow.flatMapLatest { user ->
            val ref = user?.uid?.let { database.getReference("users/$it") }
            // flatMapLatest drops the previous user's listener on each auth change, and a
            // signed-out user yields a single null.
            ref?.snapshots?.map { it.getValue(UserDetails::class.java) } ?: flowOf(null)
        }
}
