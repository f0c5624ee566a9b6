/*
 * Stores a composable lambda that shows MyToggle once checked and once unchecked, with change
 * callbacks that do nothing.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Suppress("UNUSED", "KotlinRedundantDiagnosticSuppress")
@JvmField
val myToggleSample: @Composable () -> Unit = @Composable {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Fixed booleans and empty callbacks mean taps never change the values passed here.
        MyToggle(checked = true, onCheckedChange = {})
        MyToggle(checked = false, onCheckedChange = {})
    }
}
