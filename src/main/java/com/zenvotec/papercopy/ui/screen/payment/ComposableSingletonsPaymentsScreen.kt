package com.zenvotec.papercopy.ui.screen.payment

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.model.Product
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Shared composable lambda instances used by PaymentsScreen and its preview.
 */
@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$PaymentsScreenKt` {
    /**
     * Loading overlay. Black at 0.5 alpha dims everything under it, and fillMaxSize makes it cover
     * the whole screen.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$_1678606450`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1678606450,
            tracked = false,
        ) @Composable { _: AnimatedVisibilityScope ->
            // Dimmed full-screen overlay with a centered progress spinner
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The Box aligns children to TopStart, so this full-size Column is what actually
                // centers the spinner both ways.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Indeterminate spinner, since no progress value is passed.
                    CircularProgressIndicator()
                }
            }
        } as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Restore action label. The text is hard-coded rather than taken from a string resource, so it
     * is not localized.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$1402607046`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1402607046,
            tracked = false,
        ) @Composable { _: RowScope ->
            Text(
                text = "Restore Purchases",
                style =
                    MaterialTheme.typography.bodyLarge.copy(
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.End,
                    ),
                modifier = Modifier.padding(16.dp),
            )
        } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Preview data for PaymentsScreen: one plain product and one with the id "ai-studio".
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal val `lambda$_1032028559`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1032028559,
            tracked = false,
        ) @Composable {
            // Sample products for the preview
            val aiModelData =
                listOf(
                    Product(
                        productId = "1",
                        title = "No Ads",
                        description = "Fck that corporate bullshit",
                        formattedPrice = "2.99",
                        offer = mapOf(),
                        false,
                    ),
                    Product(
                        productId = "ai-studio",
                        title = "AI STUDIO",
                        description = "",
                        formattedPrice = "from $7.99",
                        offer = mapOf(),
                        false,
                    ),
                )
            // The second argument matches the second product's id, so the preview exercises the
            // path where that id is singled out among the products.
            PaymentsScreen(
                aiModelData,
                "ai-studio",
                {},
                {},
            )
        } as Function2<Composer, Int, Unit>
}
