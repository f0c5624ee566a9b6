/*
 * Renders the rotate controls of the tracer action bar inside a titled TracerPanel: a row with a
 * counter-clockwise button, the current rotation in degrees and a clockwise button, followed by a
 * fine-rotation slider. The panel holds no rotation state of its own. The caller owns rotation and
 * fineRotationFraction, receives every button tap, slider move and close through the lambdas, and
 * then recomposes the panel with new values. How far each button turns and how the slider fraction
 * maps to degrees are left to the caller, since this code only forwards events.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Rotation is shown exactly as passed, sign included, so -15 renders as "-15°"; nothing here wraps
 * or clamps it.
 */
@Composable
fun TracerRotatePanel(
    rotation: Int,
    fineRotationFraction: Float,
    onFineRotationFractionChange: (Float) -> Unit,
    onRotateCounterClockwise: () -> Unit,
    onRotateClockwise: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    TracerPanel(
        title = stringResource(R.string.rotate),
        onClose = onClose,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(26.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RotateStepperButton(
                icon = R.drawable.ic_rotate_counter_clockwise,
                onClick = onRotateCounterClockwise
            )
            // The minimum width keeps short values such as "0°" from shrinking the label, so the
            // two buttons hold their places as the number changes length.
            Text(
                "${rotation}°",
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(min = 84.dp)
            )
            RotateStepperButton(
                icon = R.drawable.ic_rotate_clockwise,
                onClick = onRotateClockwise
            )
        }

        // The fraction goes to the slider unchanged, and each change comes straight back through
        // onFineRotationFractionChange; the panel itself does not store it.
        TracerPanelSlider(
            value = fineRotationFraction,
            onValueChange = onFineRotationFractionChange
        )
    }
}

@Composable
private fun RotateStepperButton(
    icon: Int,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition; with indication set to null, a tap
    // shows no ripple on the circle.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .size(60.dp)
            .background(tracerStepperBackground, CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
        // The label is fixed text and does not read the step the caller actually applies on click.
        Text("90°", color = tracerStepperDegreeLabel, fontSize = 11.sp, fontFamily = appFontFamily)
    }
}

@PreviewScreenSizes
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun PreviewTracerRotatePanel() {
    MyPreview {
        TracerRotatePanel(
            rotation = -15,
            fineRotationFraction = 0.1f,
            onFineRotationFractionChange = {},
            onRotateCounterClockwise = {},
            onRotateClockwise = {},
            onClose = {}
        )
    }
}
