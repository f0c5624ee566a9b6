/*
 * Stores one composable lambda, exposed to Java as a plain static field, that shows
 * AiGeneratingScreen with three fixed sample strings.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.runtime.Composable

@Suppress("UNUSED", "KotlinRedundantDiagnosticSuppress")
@JvmField
val aiGeneratingScreenSample: @Composable () -> Unit = { AiGeneratingScreen("Golden retriever puppy", "Line Art · Medium detail · Bold lines · Black & white", "Lock the image before tracing so it doesn't shift under your hand.") }
