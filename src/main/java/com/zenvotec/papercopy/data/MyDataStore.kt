/*
 * Keeps an account ID and a profile ID in one Preferences DataStore, with read and write helpers
 * as Context extensions. The get-or-generate functions read the first stored snapshot. If the
 * value is missing or blank, they write a random UUID string and return it, so later calls return
 * that same ID.
 */
package com.zenvotec.papercopy.data

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlin.uuid.Uuid

object MyDataStore {
    private const val DATA_STORE_NAME = "papercopy_ds"


    val Context.dataStore by preferencesDataStore(DATA_STORE_NAME)

    /**
     * Renames the JVM method because the dataStore extension property already compiles to a
     * getDataStore(Context) getter, and the two signatures would clash.
     */
    @JvmName("dataStoreOf")
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

    /**
     * Emits null until an account ID is stored, then emits again on each change.
     */
    fun Context.accountIdFlow(): Flow<String?> {
        return dataStore.data.map { preferences ->
            preferences[PreferencesKey.OBFUSCATED_ACCOUNT_ID]
        }
    }

    suspend fun Context.getOrGenerateAccountId(): String {
        val flow = dataStore.data.map { preferences ->
            preferences[PreferencesKey.OBFUSCATED_ACCOUNT_ID]
        }.firstOrNull()

        // A blank stored value counts the same as a missing one and is replaced.
        if (flow.isNullOrBlank()) {
            val generatedId = Uuid.random().toString()
            updateAccountId(generatedId)
            return generatedId
        }
        return flow
    }

    suspend fun Context.updateAccountId(accountId: String) {
        Log.d("MyDataStore", "Updating account ID to ${accountId}")
        // The mutable copy starts from the current preferences, so only this key changes and the
        // profile ID is kept.
        dataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply {
                set(PreferencesKey.OBFUSCATED_ACCOUNT_ID, accountId)
            }
        }
    }

    suspend fun Context.getOrGenerateProfileId(): String {
        val flow = dataStore.data.map { preferences ->
            preferences[PreferencesKey.OBFUSCATED_PROFILE_ID]
        }.firstOrNull()

        if (flow.isNullOrBlank()) {
            val generatedId = Uuid.random().toString()
            updateProfileId(generatedId)
            return generatedId
        }
        return flow
    }

    suspend fun Context.updateProfileId(profileId: String) {
        Log.d("MyDataStore", "Updating profile ID to ${profileId}")
        // Same copy-and-set update as the account ID, on the profile key.
        dataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply {
                set(PreferencesKey.OBFUSCATED_PROFILE_ID, profileId)
            }
        }
    }
}
