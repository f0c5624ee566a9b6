/*
 * Lays out a centred column with an icon, a title, the lost-feature texts and two buttons, and
 * only routes taps to the caller's callbacks. Both callbacks default to no-ops, so a caller that
 * leaves one out gets a button that does nothing. The screen itself performs no cancellation or
 * navigation.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Confirmation before cancelling: lists what is lost, keeps the plan on the main button (onBack)
 * and cancels only through the secondary text button (onConfirmCancel).
 */
@Composable
fun CancelSubscriptionScreen(
    onConfirmCancel: () -> Unit = {},
    onBack: () -> Unit = {},
) {
    // spacedBy with CenterVertically puts 16 dp between children and also centres the whole group
    // vertically when it is shorter than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 32.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
    ) {
        // The null contentDescription makes screen readers treat the icon as decoration and skip
        // it.
        Icon(
            modifier = Modifier.size(48.dp),
            painter = painterResource(R.drawable.ic_ai_studio),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
        Text(
            text = stringResource(R.string.cancel_subscription),
            style = MaterialTheme.typography.titleMedium.copy(
                fontFamily = appFontFamily,
                color = MaterialTheme.colorScheme.onBackground
            )
        )
        // Only this heading and the note below are centred. The feature list keeps start
        // alignment, so its multi-line items line up.
        Text(
            text = stringResource(R.string.cancel_subscription_lost_features),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.cancel_subscription_lost_features_list),
            color = MaterialTheme.colorScheme.secondary,
            fontFamily = appFontFamily
        )
        Text(
            text = stringResource(R.string.cancel_subscription_keep_until_end),
            color = MaterialTheme.colorScheme.secondary,
            fontWeight = FontWeight.Light,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        )
        PrimaryButton(
            Modifier.fillMaxWidth(),
            stringResource(R.string.cancel_subscription_keep_premium),
            onClick = onBack
        )
        // Both buttons use fillMaxWidth, so they have the same width, with the less prominent
        // TextButton placed below the filled one.
        TextButton(
            onClick = onConfirmCancel,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.cancel_subscription_cancel_anyway)) }
    }
}
