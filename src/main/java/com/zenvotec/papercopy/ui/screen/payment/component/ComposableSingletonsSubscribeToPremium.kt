/*
 * Light and dark previews of SubscribeToPremium called with false, plus an empty full-size Box
 * preview.
 */
package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

@PreviewLightDark
@Composable
internal fun subscribeToPremiumPreview(){
    SubscribeToPremium(false)
}

@PreviewLightDark
@Composable
internal fun fullSizeBoxPreview(){
    // Fills the whole preview area but has no children, so it renders blank.
    Box(modifier = Modifier.fillMaxSize())
}
