/*
 * Shows a modal card that offers a subscription and hands each of its two possible answers back to
 * the caller. All text comes from string resources and all colours from the shared tracerAi
 * values, so the layout only fixes sizes, spacing and order. A gradient icon badge, a title, a
 * description and a credits line are stacked above a full-width subscribe button and a low-key
 * dismiss button. The preview renders the card with no-op callbacks.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.MyDialog
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Neither button changes any state here, so showing and hiding the dialog rests entirely with the
 * caller through onSubscribe and onDismiss.
 */
@Composable
fun TracerAiSubscribeDialog(
    onSubscribe: () -> Unit,
    onDismiss: () -> Unit,
) {
    val dialogShape = RoundedCornerShape(24.dp)

    MyDialog {
        // The 24dp padding sits in the modifier, which Surface applies before its shape and
        // colour, so it becomes a clear margin around the rounded card rather than space inside
        // it.
        Surface(
            modifier = Modifier.padding(24.dp),
            shape = dialogShape,
            color = tracerAiDialogBackground,
            contentColor = Color.White,
        ) {
            // Text colour is left unset on most children, so they pick up White from the Surface's
            // contentColor; only the secondary lines and the green accents override it.
            Column(
                modifier = Modifier.padding(horizontal = 28.dp, vertical = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Brush.linearGradient with no offsets runs from the top-left to the bottom-right
                // corner, giving a diagonal green-to-blue fill clipped to a 72dp circle.
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .background(
                            brush = Brush.linearGradient(
                                listOf(tracerAiAccentGreen, tracerAiAccentBlue),
                            ),
                            shape = CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null contentDescription marks the icon as decorative, and the title below
                    // carries the meaning for accessibility services.
                    Icon(
                        painter = painterResource(R.drawable.ic_ai_studio),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = tracerAiOnAccent,
                    )
                }

                Text(
                    text = stringResource(R.string.nav_main_studio),
                    modifier = Modifier.padding(top = 18.dp),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily,
                )

                // A 21sp line height on 15sp text adds a little space between wrapped lines, and
                // the centre alignment keeps multi-line descriptions symmetric under the title.
                Text(
                    text = stringResource(R.string.ai_guard_description),
                    modifier = Modifier.padding(top = 10.dp),
                    color = tracerAiSecondaryText,
                    fontSize = 15.sp,
                    fontFamily = appFontFamily,
                    lineHeight = 21.sp,
                    textAlign = TextAlign.Center,
                )

                // The Row only wraps its content, so the parent Column's CenterHorizontally
                // alignment centres the icon and label pair as one unit.
                Row(
                    modifier = Modifier.padding(top = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_ai_studio),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = tracerAiAccentGreen,
                    )
                    Text(
                        text = stringResource(R.string.ai_guard_monthly_credits),
                        color = tracerAiAccentGreen,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = appFontFamily,
                    )
                }

                // Because padding comes after fillMaxWidth but before the Surface draws its shape,
                // the 22dp gap appears above the green pill rather than inside it, while the pill
                // still spans the column's width.
                Surface(
                    onClick = onSubscribe,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 22.dp),
                    shape = RoundedCornerShape(40.dp),
                    color = tracerAiAccentGreen,
                    contentColor = tracerAiOnAccent,
                ) {
                    // Surface lays out its content with propagated minimum constraints, so this
                    // Text is stretched to the button's full width and TextAlign.Center then
                    // centres the label.
                    Text(
                        text = stringResource(R.string.subscribe),
                        modifier = Modifier.padding(vertical = 16.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                    )
                }

                // The 4dp top padding is small because TextButton already has its own internal
                // padding.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.padding(top = 4.dp),
                ) {
                    Text(
                        text = stringResource(R.string.maybe_later),
                        color = tracerAiSecondaryText,
                        fontSize = 16.sp,
                        fontFamily = appFontFamily,
                    )
                }
            }
        }
    }
}

/**
 * The black preview backdrop stands in for whatever screen would sit behind the dialog; the empty
 * lambdas make both buttons inert.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun PreviewTracerAiSubscribeDialog() {
    MyPreview {
        TracerAiSubscribeDialog(onSubscribe = {}, onDismiss = {})
    }
}
