/*
 * Full-screen message telling the user the device is offline: a title and a hint line, both
 * centred and set in the app font.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Shown by RequireInternetScreen in place of its content while there is no connection.
 */
@Composable
fun NoInternetScreen() {
    // spacedBy with CenterVertically keeps the two texts 8 dp apart and centres the pair as a
    // group in the available height, rather than spreading them out.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // textAlign centres each line when a long translation wraps; the column only centres the
        // text boxes.
        Text(
            text = stringResource(R.string.no_internet_connection),
            style = MaterialTheme.typography.titleLarge,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.check_your_connection_and_try_again),
            style = MaterialTheme.typography.bodyMedium,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
