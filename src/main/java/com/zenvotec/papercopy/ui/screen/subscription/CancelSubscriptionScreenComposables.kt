/*
 * Holds a stored composable lambda that renders CancelSubscriptionScreen with no arguments.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.compose.runtime.Composable

internal val cancelSubscriptionScreenLambda: @Composable (() -> Unit) = {
  CancelSubscriptionScreen()
}
