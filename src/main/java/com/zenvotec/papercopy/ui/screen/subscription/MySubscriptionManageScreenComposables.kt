/*
 * Provides the label for a cancel-subscription action as a Row-scoped composable lambda, so it can
 * fill a Row-based slot. Its text style is built from TextStyle.Default rather than the theme's
 * typography. Because of that, its size, weight and shadow stay fixed whatever theme is applied.
 */
package com.zenvotec.papercopy.ui.screen.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.theme.appShadow

/**
 * The label is set at 18sp bold with the app font and the shared appShadow, plus 6dp of vertical
 * padding.
 */
internal val mySubscriptionManageScreenLambda: @Composable (RowScope.() -> Unit) =
    {
        Text(
            stringResource(R.string.cancel_subscription),
            modifier = Modifier.padding(vertical = 6.dp),
            style = TextStyle.Default.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                shadow = appShadow
            )
        )
    }
