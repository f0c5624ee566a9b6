/*
 * Renders a rounded card for one purchasable plan. The card shows a heading and a body, a centered
 * price line and a full-width button. The slot-based overload lays the card out, and the string
 * overload builds the title and description texts and passes them to it. A missing price shows the
 * not_available string, and an owned plan gets a disabled button labelled owned instead of
 * select_plan.
 */
package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Callers supply any composable heading and body, which are stacked above the price with 16dp
 * spacing inside 32dp padding.
 */
@Composable
fun PaymentPlan(
    heading: @Composable () -> Unit,
    body: @Composable () -> Unit,
    price: String?,
    isOwned: Boolean,
    onSelect: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(10.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            heading()
            body()
            // A null price shows the localized not_available text, so the line is never empty.
            Text(
                text = price ?: stringResource(R.string.not_available),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
                fontFamily = appFontFamily,
            )
            // The button is enabled only when isOwned is false, so onSelect cannot fire for a plan
            // the user already owns. The top padding adds to the column spacing to set the button
            // further apart.
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(id = if (isOwned) R.string.owned else R.string.select_plan),
                enabled = !isOwned,
                onClick = onSelect
            )
        }
    }
}

/**
 * The title is shown uppercased, so "Premium" renders as "PREMIUM".
 */
@Composable
fun PaymentPlan(
    title: String,
    description: String,
    price: String?,
    isOwned: Boolean,
    onSelect: () -> Unit,
) {
    // The price fallback is resolved here, so the slot overload always gets a non-null price from
    // this path.
    PaymentPlan(
        heading = {
            Text(
                text = title.uppercase(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
                fontFamily = appFontFamily,
            )
        },
        body = {
            Text(
                text = description,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
                fontFamily = appFontFamily,
            )
        },
        price = price ?: stringResource(R.string.not_available),
        isOwned = isOwned,
        onSelect = onSelect
    )
}

/**
 * Shows the selectable state with an enabled select_plan button.
 */
@Preview
@Composable
private fun PreviewPaymentPlan() {
    MyPreview {
        PaymentPlan(
            title = "Premium",
            description = "A subscription model",
            price = "2.99 USD",
            isOwned = false,
            onSelect = {}
        )
    }
}

/**
 * Shows the owned state with a disabled owned button.
 */
@Preview
@Composable
private fun PreviewPaymentPlanOwned() {
    MyPreview {
        PaymentPlan(
            title = "Premium",
            description = "A subscription model",
            price = "2.99 USD",
            isOwned = true,
            onSelect = {}
        )
    }
}
