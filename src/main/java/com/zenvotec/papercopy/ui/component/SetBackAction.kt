/*
 * Registers a back action with the view model for as long as this composable stays in composition.
 * The action is stored under an id owned by this call site, and that entry is cleared on leaving.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember

import com.zenvotec.papercopy.viewmodel.AppViewModel

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
@Composable
fun SetBackAction(appViewModel: AppViewModel, backAction: () -> Unit) {

    // remember keeps this id across recompositions, so onDispose clears the same entry that was
    // registered.
    val ownerId = remember {Uuid.random().toString()}

    // Keyed on Unit, the effect runs once per entry into composition. The registered lambda is
    // therefore the one from that first composition.
    DisposableEffect(Unit) {
        appViewModel.setBackAction(ownerId, backAction)

        onDispose {
            appViewModel.setBackAction(ownerId, null)
        }
    }
}
