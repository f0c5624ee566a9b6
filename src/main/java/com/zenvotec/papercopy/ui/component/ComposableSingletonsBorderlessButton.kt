/*
 * Stores a composable lambda that draws BorderlessButton labelled Cancel, with a click handler
 * that does nothing.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.runtime.Composable

@Suppress("UNUSED", "KotlinRedundantDiagnosticSuppress")
@JvmField
val borderlessButtonSample: @Composable () -> Unit = { BorderlessButton(text = "Cancel", onClick = {}) }
