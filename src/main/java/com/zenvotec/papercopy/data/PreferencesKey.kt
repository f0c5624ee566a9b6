/*
 * Declares typed DataStore Preferences keys in one object, so every reader and writer of a setting
 * shares the same name and value type. Boolean keys hold on/off settings and flags, and the string
 * keys hold identifiers.
 */
package com.zenvotec.papercopy.data

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKey {
    val FIRST_RUN = booleanPreferencesKey("first_run")
    val SHOW_TUTORIAL = booleanPreferencesKey("show_tutorial")
    val AUTO_HIDE_ACTIONS = booleanPreferencesKey("auto_hide_actions")
    val ALWAYS_SHOW_LOCK_BUTTON = booleanPreferencesKey("always_show_lock_button")
    val ALLOW_FREE_ROTATION = booleanPreferencesKey("allow_free_rotation")
    val MAX_BRIGHTNESS = booleanPreferencesKey("max_brightness")
    /**
     * The lock button position is kept as two separate float keys, one per axis.
     */
    val LOCK_BUTTON_X = floatPreferencesKey("lock_button_x")
    val LOCK_BUTTON_Y = floatPreferencesKey("lock_button_y")
    val OBFUSCATED_ACCOUNT_ID = stringPreferencesKey("obfuscated_account_id")
    val OBFUSCATED_PROFILE_ID = stringPreferencesKey("obfuscated_profile_id")
}
