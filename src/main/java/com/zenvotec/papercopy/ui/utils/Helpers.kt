package com.zenvotec.papercopy.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun OnResume(
    action: () -> Unit
) {
    OnLifeCycleEvent(event = Lifecycle.Event.ON_RESUME, action)
}

@Composable
fun OnLifeCycleEvent(
    event: Lifecycle.Event,
    action: () -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer calls the newest action the caller passed.
    val currentAction by rememberUpdatedState(action)
    var observer: LifecycleEventObserver? = remember { null }

    // Registered again on each new lifecycle owner; the old one is removed below.
    LaunchedEffect(lifecycleOwner) {
        val newObserver: LifecycleEventObserver = LifecycleEventObserver { _, e ->
            if (e == event) {
                currentAction()
            }
        }

        // addObserver replays the events up to the owner's current state, so if the owner is
        // already resumed, the action runs right away.
        lifecycleOwner.lifecycle.addObserver(newObserver)
        // Kept so the observer can be removed when the effect is disposed
        observer = newObserver
    }

    DisposableEffect(lifecycleOwner) {
        // Runs when the composable leaves composition or the lifecycle owner changes. A null
        // observer means nothing was registered.
        onDispose {
            observer?.let {
                lifecycleOwner.lifecycle.removeObserver(it)
            }
        }
    }
}
