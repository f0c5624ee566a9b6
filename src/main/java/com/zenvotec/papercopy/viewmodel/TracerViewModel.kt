/*
 * Holds the state of a tracing screen: lock and visibility flags kept as mutable state flows,
 * settings read from a DataStore, and per-URI image state loaded from and saved to a repository.
 * Each settings flow is collected eagerly from construction, so the toggles can read `.value`
 * synchronously. Until the first DataStore read completes, each flow holds its `stateIn` default.
 * Both toggle methods write `actionsHidden` and `lockActionHidden`, and `alwaysShowLockButton`
 * stops them from hiding the lock button.
 */
package com.zenvotec.papercopy.viewmodel

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zenvotec.papercopy.data.MyDataStore
import com.zenvotec.papercopy.data.PreferencesKey
import com.zenvotec.papercopy.data.entity.ImageState
import com.zenvotec.papercopy.data.repository.ImageStateRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TracerViewModel(
    context: Application,
    private val imageStateRepository: ImageStateRepository
) : AndroidViewModel(context) {

    /**
     * Every settings flow below reads from this store, and the two setters write to it.
     */
    private val ds = MyDataStore.getDataStore(context)

    val backgroundColors = listOf(
        Color.White,
        Color(0xffF6EDD9),
        Color.Gray,
        Color(0xff678678),
        Color.Black,
        Color(0xffF7D154),
        Color(0xffF2994A),
        Color(0xffE05B5B),
        Color(0xffE87EB4),
        Color(0xff6FBF73),
        Color(0xff16C1EC),
        Color(0xff8E7CE8),
    )
    val screenLocked = MutableStateFlow(false)
    val actionsHidden = MutableStateFlow(false)
    val lockActionHidden = MutableStateFlow(false)
    val imageState = MutableStateFlow<ImageState?>(null)

    /**
     * Null unless both coordinates are stored, so a stored X without a Y yields null.
     */
    val lockButtonPosition: StateFlow<Offset?> = ds.data
        .map { preferences ->
            val x = preferences[PreferencesKey.LOCK_BUTTON_X]
            val y = preferences[PreferencesKey.LOCK_BUTTON_Y]
            if (x != null && y != null) Offset(x, y) else null
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A missing key counts as enabled, so actions auto-hide with the lock until the user turns
     * this off.
     */
    private val autoHideActions = ds.data
        .map { preferences ->
            preferences[PreferencesKey.AUTO_HIDE_ACTIONS] ?: true
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val alwaysShowLockButton = ds.data
        .map { preferences ->
            preferences[PreferencesKey.ALWAYS_SHOW_LOCK_BUTTON] ?: false
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The flow starts at false, but a missing key maps to true, so the value becomes true after
     * the first read if nothing has been stored yet.
     */
    val showTutorial = ds.data
        .map { preferences ->
            preferences[PreferencesKey.SHOW_TUTORIAL] ?: true
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val allowFreeRotation = ds.data
        .map { preferences ->
            preferences[PreferencesKey.ALLOW_FREE_ROTATION] ?: true
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val maxBrightness = ds.data
        .map { preferences ->
            preferences[PreferencesKey.MAX_BRIGHTNESS] ?: true
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun loadImageStateFor(uri: String, callback: (ImageState) -> Unit): Job = viewModelScope.launch {
        // With no stored entry, a fresh ImageState is built with 0L and the URI, and it is not
        // saved here.
        val state = imageStateRepository.get(uri) ?: ImageState(0L, uri)
        // The flow is updated before the callback runs, so collectors and the callback both see
        // the same state.
        imageState.emit(state)
        callback(state)
    }

    fun updateImageState(model: ImageState): Job = viewModelScope.launch {
        // NonCancellable lets the save finish even if viewModelScope is cancelled mid-write.
        withContext(NonCancellable) {
            imageStateRepository.save(model)
        }
    }

    fun toggleScreenLockDelayed(delay: Long): Job = viewModelScope.launch {
        screenLocked.value = !screenLocked.value
        // Only locking waits; unlocking updates the visibility flags at once.
        if (screenLocked.value)
            withContext(Dispatchers.Default) {
                delay(delay)
            }
        // For example, with auto-hide on and always-show off, locking sets both hidden flags to
        // true after the delay, and unlocking sets both back to false.
        if (autoHideActions.value) {
            actionsHidden.value = screenLocked.value
            if (!alwaysShowLockButton.value)
                lockActionHidden.value = screenLocked.value
        }
    }

    fun toggleActionsVisibility() = run {
        actionsHidden.value = !actionsHidden.value
        // When always-show is on, lockActionHidden keeps its current value.
        if (!alwaysShowLockButton.value)
            lockActionHidden.value = actionsHidden.value
    }

    fun setShowTutorial(value: Boolean): Job = viewModelScope.launch {
        ds.updateData { it.toMutablePreferences().apply { set(PreferencesKey.SHOW_TUTORIAL, value) } }
    }

    fun saveLockButtonPosition(position: Offset): Job = viewModelScope.launch {
        // Both coordinates are written in one update, so readers never see X changed without Y.
        ds.updateData { prefs ->
            prefs.toMutablePreferences().apply {
                this[PreferencesKey.LOCK_BUTTON_X] = position.x
                this[PreferencesKey.LOCK_BUTTON_Y] = position.y
            }
        }
    }
}
