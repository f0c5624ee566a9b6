package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.zenvotec.papercopy.R

@Composable
@PreviewLightDark
internal fun noAdsPlanPreview() {
    // Preview with the flag false, paired with the next preview so both states of
    // isOwned render side by side.
    PaymentPlanPreview(stringResource(id = R.string.no_ads), "This is some plan description", "2.99$", false)
}

@Composable
@PreviewLightDark

internal fun adFreePlusPlanPreview() {
    PaymentPlanPreview(
        "AD FREE PLUS (PAPERCOPY - TRACER)",
        "You get - Ad Free App + Our gratitude :)\nWe get - Coffee + Snickers",
        "2.99$",
        true,
    )
}

/**
 * Routes preview data into PaymentPlan with a no-op onClick, so taps in a preview do nothing.
 */
@Composable
internal fun PaymentPlanPreview(title: String, description: String, price: String, isOwned: Boolean) {
    PaymentPlan(
        title,
        description,
        price,
        isOwned,
        onSelect = {},
    )
}
