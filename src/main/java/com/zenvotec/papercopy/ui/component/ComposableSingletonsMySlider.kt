/*
 * Stores a composable lambda that shows MySlider at value 4f and discards every change it reports.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.runtime.Composable

@Suppress("UNUSED", "KotlinRedundantDiagnosticSuppress")
@JvmField
val mySliderSample: @Composable () -> Unit = @Composable {
    MySlider(value = 4f, onValueChange = {})
}
