/*
 * Draws a full-screen prompt inside the premium theme: an image, two centred lines of text and one
 * button. The screen keeps no state and does no work of its own. A button click is passed straight
 * to the caller's onLogin callback, so what happens next is decided by the caller. A preview
 * function shows the screen with an empty callback.
 */
package com.zenvotec.papercopy.ui.screen.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.theme.PremiumTheme
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

@Composable
fun LoginScreen(onLogin : () -> Unit) {
    PremiumTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // SpaceEvenly puts equal gaps above, between and below the three children (image, text
            // block, button), so the spacing grows or shrinks with the screen height.
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image takes 35% of the column width, and its height follows from the
                // drawable's aspect ratio; a null contentDescription marks it as decorative for
                // accessibility services.
                Image(
                    painter = painterResource(R.drawable.account),
                    modifier = Modifier.fillMaxWidth(0.35f),
                    contentDescription = null,
                )
                // Both texts sit in an inner column so SpaceEvenly spaces them as one item, which
                // keeps them stacked together with no gap added between them.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 16dp of vertical padding separates this bold heading from the image
                    // above and from the lighter line below.
                    Text(
                        text = stringResource(R.string.login_to_continue),
                        modifier = Modifier
                            .fillMaxWidth(0.8f)
                            .padding(horizontal = 0.dp, vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center
                    )

                    Text(
                        text = stringResource(R.string.login_credits_safety),
                        modifier = Modifier
                            .fillMaxWidth(0.8f),
                        color = MaterialTheme.colorScheme.secondary,
                        fontWeight = FontWeight.Light,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center
                    )
                }
                // The button uses the same 80% width as the texts, so their edges line up.
                PrimaryButton(
                    Modifier.fillMaxWidth(0.8f),
                    text = stringResource(R.string.sign_in_with_google),
                    onClick = onLogin)
            }
        }
    }
}

@Preview
@Composable
private fun PreviewLoginScreen() {
    MyPreviewPremium {
        // The empty trailing lambda fills onLogin, so tapping the button in the preview does
        // nothing.
        LoginScreen {

        }
    }

}
