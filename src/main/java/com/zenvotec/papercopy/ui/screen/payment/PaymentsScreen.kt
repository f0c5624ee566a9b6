/*
 * Shows the app's purchasable plans as a horizontal pager, fed by the product list that
 * AppViewModel exposes as a flow and limited to the ad-free and AI Studio plans. The stateful
 * PaymentsScreen collects and filters the products and routes clicks. Choosing AI Studio goes to
 * the onAiStudio callback, and any other product starts a purchase through the view model when an
 * activity is present. The stateless overload lays out a restore button above the pager and opens
 * on the page matching selectedId. Restore sets a local flag that shows a progress bar until the
 * view model's callback clears it.
 */
package com.zenvotec.papercopy.ui.screen.payment

import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.Product
import com.zenvotec.papercopy.ui.screen.payment.component.PaymentPlan
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview
import com.zenvotec.papercopy.utils.Plans
import com.zenvotec.papercopy.viewmodel.AppViewModel
import java.util.Locale

@Composable
fun PaymentsScreen(appViewModel: AppViewModel, selectedId: String? = null, onAiStudio: () -> Unit = {}) {
    // Collecting as state makes the filter and the pager recompose whenever the view model emits a
    // new list.
    val products by appViewModel.products.collectAsState()
    
    // Filter products (Ad Free and AI Studio)
    val visibleProducts = remember(products) {
        // The filter keeps the view model's order and drops every other id, so a list with no
        // matching products gives a pager with zero pages; remember(products) reruns it only when
        // the list changes.
        products.filter { it.productId in listOf(Plans.adFreePlus.id, Plans.aiStudio.id) }
    }
    
    // This is held with plain remember, so it resets to false if the composition is recreated
    // while a restore is running.
    var restoring by remember { mutableStateOf(false) }
    // This can be null when the composable is not hosted in an activity, and then a purchase click
    // on a non-AI-Studio product does nothing.
    val activity = LocalActivity.current
    // The Box lets the progress bar draw on top of the pager screen, pinned to the top edge.
    Box(contentAlignment = Alignment.TopStart) {
        PaymentsScreen(
            products = visibleProducts,
            selectedId = selectedId,
            onProductClick = { product ->
                if (product.productId == Plans.aiStudio.id) {
                    // The AI Studio product is not bought here; the caller decides what happens
                    // next.
                    onAiStudio()
                } else if (activity != null) {
                    // The purchase is started with the current activity passed to the view model.
                    appViewModel.purchaseProductAsync(product.productId, null, activity = activity)
                }
            },
            onRestore = {
                restoring = true
                appViewModel.restorePurchases { message ->
                    restoring = false
                    // A null message shows no toast, but the progress bar is still hidden because
                    // restoring was cleared first.
                    message?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                    }
                }
            },
        )
        AnimatedVisibility(restoring) {
            // statusBarsPadding keeps the bar below the status bar instead of under it.
            LinearProgressIndicator(Modifier.statusBarsPadding().fillMaxWidth())
        }
    }
}

@Composable
fun PaymentsScreen(
    products: List<Product>, selectedId: String? = null,
    onProductClick: (Product) -> Unit,
    onRestore: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        // End alignment places the restore button at the top right, above the pager.
        Column(
            horizontalAlignment = Alignment.End,
        ) {
            TextButton(
                onClick = onRestore
            ) {
                Text("RESTORE")
            }


            // indexOfFirst returns -1 when selectedId is null or matches nothing, and maxOf clamps
            // that to 0; with products [A, B] and selectedId equal to B's id the pager starts at
            // 1, otherwise at 0.
            val initialIndex = maxOf(products.indexOfFirst { it.productId == selectedId }, 0)
            // initialPage is only used when the state is first created, so a later change of
            // selectedId does not move the pager; pageCount is a lambda so it reads the current
            // list size.
            val pagerState = rememberPagerState(
                initialPage = initialIndex,
                pageCount = { products.size }
            )

            // weight(1f) gives the pager all height left under the button, and the horizontal
            // content padding lets neighbouring pages show at the edges.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 25.dp),
                pageSpacing = 16.dp
            ) { index ->
                val product = products[index]
                // Keying on the callback and product keeps the same lambda across recompositions,
                // so the card is not handed a new onSelect unless one of them changes.
                val onSelect = remember(onProductClick, product) {
                    { onProductClick(product) }
                }

                // The same id check as in the stateful overload chooses the themed AI Studio card
                // over the plain one.
                if (product.productId == Plans.aiStudio.id) {
                    AiStudioProductScreen(product = product, onSelect = onSelect)
                } else {
                    ProductCard(product = product, isActive = product.isActive, onSelect = onSelect)
                }
            }
        }
    }
}

@Composable
private fun ProductCard(
    product: Product,
    isActive: Boolean,
    onSelect: () -> Unit
) {
    // The card shows the product's formatted one-time price and marks it owned when the product is
    // active.
    PaymentPlan(
        title = product.name,
        description = product.description,
        price = product.oneTimePurchasePriceFormatted,
        isOwned = isActive,
        onSelect = onSelect
    )
}

/**
 * Sample data for the preview; 2_990_000 micros is 2.99 in currency units, matching the formatted
 * price.
 */
private val mockProduct = Product(
    productId = "ad_free_plus",
    name = "No Ads",
    description = "An app without ads",
    oneTimePurchasePriceAmountMicros = 2_990_000,
    oneTimePurchasePriceFormatted = "2.99$",
    pricingPhases = null,
    isActive = false,
    isAcknowledged = false,
    basePlanId = null,
)

@Composable
private fun PreviewPaymentsScreen() {
    MyPreview {
        // Both preview pages are copies of one sample and share its productId, so neither is
        // treated as the AI Studio page.
        PaymentsScreen(
            products = listOf(
                mockProduct,
                mockProduct.copy(name = "Plus", oneTimePurchasePriceFormatted = "1$")
            ),
            onProductClick = {},
            onRestore = {}
        )
    }
}

@Composable
fun AiStudioProductScreen(product: Product, onSelect: () -> Unit) {
    // PremiumTheme wraps the card so the MaterialTheme colours and typography read inside it come
    // from that theme.
    PremiumTheme {
        // This card is given an empty price and isOwned false, so it never shows the owned state,
        // whatever the product's isActive value is.
        PaymentPlan(
            heading = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        product.name.uppercase(Locale.ROOT),
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        "+ NO ADS",
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            },
            body = {
                // Feature list of the AI Studio plan
                Column(
                    modifier = Modifier.width(IntrinsicSize.Max).padding(16.dp),
                    verticalArrangement = Arrangement.Absolute.spacedBy(8.dp)
                ) {
                    // Each feature row pairs a 25dp icon with a label, spaced 8dp apart and
                    // centred vertically.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_ad_free),
                            contentDescription = null,
                            modifier = Modifier.size(25.dp)
                        )
                        Text(
                            "no ads",
                            fontFamily = appFontFamily,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_main_studio),
                            contentDescription = null,
                            modifier = Modifier.size(25.dp)
                        )
                        Text(
                            "AI Studio",
                            fontFamily = appFontFamily,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_main_explore),
                            contentDescription = null,
                            modifier = Modifier.size(25.dp)
                        )
                        Text(
                            "explore gallery",
                            fontFamily = appFontFamily,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
                if (product.description.isNotEmpty()) {
                    // The description appears under the feature list only when it is not empty.
                    Text(
                        product.description,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            },
            price = "",
            isOwned = false,
            onSelect = onSelect
        )
    }
}
