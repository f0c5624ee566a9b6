/*
 * Builds the settings page as one scrolling column whose rows read AppViewModel state flows and
 * send changes back through its setters. A toggle row shows the collected value and calls the
 * matching setter, so the switch moves only once the view model emits the new value. Link rows
 * either navigate through the caller's callbacks, call sign-in or sign-out on the view model, or
 * only show text. ToggleRow and LinkRow are the two row layouts that every entry uses.
 */
package com.zenvotec.papercopy.ui.screen.settings

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.MyToggle
import com.zenvotec.papercopy.ui.component.SetBackAction
import com.zenvotec.papercopy.viewmodel.AppViewModel

/**
 * App settings: the tracer toggles, the current plan, the account, the privacy policy and the
 * app version. Each toggle writes its DataStore value through AppViewModel.
 */
@Composable
fun SettingsScreen(
    appViewModel: AppViewModel,
    navigateToPrivacyPolicy: () -> Unit,
    navigateToPayments: () -> Unit,
    navigateBack: () -> Unit,
) {
    SetBackAction(appViewModel) { navigateBack() }

    val activity = LocalActivity.current
    val context = LocalContext.current
    // Each collectAsState subscribes while the screen is composed. A new emission recomposes the
    // screen with the new value.
    val autoHideActions by appViewModel.autoHideActions.collectAsState()
    val alwaysShowLockButton by appViewModel.alwaysShowLockButton.collectAsState()
    val allowFreeRotation by appViewModel.allowFreeRotation.collectAsState()
    val maxBrightness by appViewModel.maxBrightness.collectAsState()
    val showTutorial by appViewModel.showTutorial.collectAsState()
    val planName by appViewModel.myPlanName.collectAsState()
    val loggedUser by appViewModel.loggedUser.collectAsState()
    // This is read through the package manager on every recomposition. versionName is nullable,
    // and when it is null the version row shows nothing on the right.
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    // The padding comes after verticalScroll, so it belongs to the scrolled content and moves with
    // the rows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 8.dp),
    ) {
        // The lambda receives the new checked value from either the row tap or the toggle, and
        // passes it on unchanged.
        ToggleRow(stringResource(R.string.setting_auto_hide_actions), autoHideActions) {
            appViewModel.setAutoHideActions(it)
        }
        ToggleRow(stringResource(R.string.setting_always_show_lock_button), alwaysShowLockButton) {
            appViewModel.setAlwaysShowLockButton(it)
        }
        ToggleRow(stringResource(R.string.setting_allow_free_rotation), allowFreeRotation) {
            appViewModel.setAllowFreeRotation(it)
        }
        ToggleRow(stringResource(R.string.setting_max_brightness), maxBrightness) {
            appViewModel.setMaxBrightness(it)
        }
        ToggleRow(stringResource(R.string.setting_show_tutorial), showTutorial) {
            appViewModel.setShowTutorial(it)
        }

        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

        // planName is only displayed here; the row opens payments whatever the current plan is.
        LinkRow(stringResource(R.string.current_plan), planName, navigateToPayments)
        // loggedUser is the display name, so null means signed out.
        loggedUser?.let { name ->
            LinkRow(stringResource(R.string.logout), name) { appViewModel.signOut() }
        } ?: LinkRow(stringResource(R.string.login), null) {
            // LocalActivity is null when the composition has no activity host. In that case the
            // tap does nothing.
            activity?.let { appViewModel.signIn(it) }
        }
        LinkRow(stringResource(R.string.privacy_policy), null, navigateToPrivacyPolicy)

        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

        // A null onClick leaves this row without a click handler, so it only displays the version.
        LinkRow(stringResource(R.string.version), version, null)
    }
}

/**
 * A tap anywhere on the row passes !checked to onCheckedChange, and MyToggle gets the same
 * callback. Both paths end in the one setter the caller supplies.
 */
@Composable
private fun ToggleRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets a long label wrap instead of pushing the toggle out of the row.
        Text(text = label, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        MyToggle(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * A label with an optional value on the right; without onClick the row is not clickable.
 */
@Composable
private fun LinkRow(label: String, value: String?, onClick: (() -> Unit)?) {
    // then() adds the click modifier only when onClick exists. A row without it gets no ripple and
    // no click semantics.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, style = MaterialTheme.typography.bodyLarge)
        value?.let {
            Text(
                text = it,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
