/*
 * Maps each emitted preferences snapshot to the first-run flag.
 */
package com.zenvotec.papercopy.viewmodel

import androidx.datastore.preferences.core.Preferences
import com.zenvotec.papercopy.data.PreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * An unset key yields true, so a fresh install reports a first run.
 */
internal fun Flow<Preferences>.firstRun(): Flow<Boolean> =
    map { p -> p[PreferencesKey.FIRST_RUN] ?: true }
