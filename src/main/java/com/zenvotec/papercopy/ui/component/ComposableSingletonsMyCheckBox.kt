/*
 * Holds two shared composable lambdas exposed as static fields. The first is a small check icon
 * that runs inside an AnimatedVisibility content scope. The second is a sample column that shows
 * MyCheckBox in both states with no-op change handlers.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.R

/**
 * The icon is 12 dp and tinted onPrimary, the Material colour for content drawn on primary. Its
 * null content description marks it as decorative.
 */
@Suppress("UNUSED", "KotlinRedundantDiagnosticSuppress")
@JvmField
val checkIconContent: @Composable AnimatedVisibilityScope.() -> Unit = { Icon(modifier = Modifier.size(12.dp), painter = painterResource(R.drawable.round_check_24), tint = MaterialTheme.colorScheme.onPrimary, contentDescription = null) }

@Suppress("UNUSED", "KotlinRedundantDiagnosticSuppress")
@JvmField
val myCheckBoxSample: @Composable () -> Unit = @Composable {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Checked comes first, then unchecked, stacked from the top at the start edge.
        MyCheckBox(checked = true, onCheckedChange = {})
        MyCheckBox(checked = false, onCheckedChange = {})
    }
}
