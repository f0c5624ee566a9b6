/*
 * Previews Stepper with three labels, once bare and once wrapped in a themed Surface, and supplies
 * an empty card-content lambda.
 */
package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

@PreviewLightDark
@Composable
internal fun stepperPreview() {
    Stepper(modifier = Modifier.fillMaxWidth(), listOf("Plan Selection", "Overview", "Payment"), 1)
}

@PreviewLightDark
@Composable
internal fun stepperSurfacePreview(){
    // Reuses stepperPreview inside a Surface so the stepper shows over the theme's background in
    // both modes.
    Surface(color = MaterialTheme.colorScheme.background) {
        stepperPreview()
    }
}

/**
 * Draws nothing; fits where a ColumnScope content lambda is required but no content is wanted.
 */
internal val stepperCardContent: @Composable ColumnScope.() -> Unit = {}
