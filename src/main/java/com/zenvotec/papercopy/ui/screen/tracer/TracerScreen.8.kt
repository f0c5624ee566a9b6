package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.model.Direction
import com.zenvotec.papercopy.model.Direction.BOTTOM
import com.zenvotec.papercopy.model.Direction.START
import com.zenvotec.papercopy.model.Direction.TOP
import com.zenvotec.papercopy.ui.utils.MyPreview
import kotlinx.coroutines.delay

@Preview
@Composable
private fun PreviewHowToUnlock() {
    MyPreview {
        TracerScreen(
            onEvent = {},
            onBackPressed = {},
            state = TracerState(
                faceWidth = 100,
                faceHeight = 90,
                faceAngle = 60,
                distanceFromCamera = 45f,
                eyeProximity = 0.8f,
                eyeAndLipRatio = 0.6f,
                noseJawDistance = 32.0f,
                smoothness = 0.92f,
                strategy = Strategy.LBPH,
                identificationAccuracy = 1.2,
                isIdentified = true,
                capturedFace = null,
                samplingProgress = 0f,
                detectedFacesCount = 1,
            ),
        )
    }
}

@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        shape = CircleShape,
        color = Color.Black.copy(alpha = 0.4f),
        contentColor = Color.White,
    ) {
        // 40.dp button minus 8.dp padding per side leaves a 24.dp icon.
        Icon(
            modifier = Modifier.padding(all = 8.dp),
            imageVector = Icons.Default.Close,
            contentDescription = null,
        )
    }
}

@Composable
fun FadingMessage(
    modifier: Modifier = Modifier,
    message: String,
    outerPadding: Dp = 10.dp,
    direction: Direction = TOP,
    visibilityDuration: Long = 4000,
) {
    val alignment = remember(direction) {
        // Exhaustive over Direction, so a new Direction value needs a case here.
        when(direction) {
            TOP -> Alignment.TopCenter
            BOTTOM -> Alignment.BottomCenter
            START -> Alignment.CenterStart
            Direction.END -> Alignment.CenterEnd
        }
    }

    // Padding goes only on the side the message is anchored to, at half of outerPadding. For
    // example, 10.dp with TOP gives 5.dp on top and 0.dp elsewhere.
    val outerPaddingInDirection = remember(direction) {
        PaddingValues(
            start = if(direction == START) outerPadding / 2f else 0.dp,
            top = if(direction == TOP) outerPadding / 2f else 0.dp,
            end = if(direction == Direction.END) outerPadding / 2f else 0.dp,
            bottom = if(direction == BOTTOM) outerPadding / 2f else 0.dp,
        )
    }

    // Each new message is shown again and hidden after visibilityDuration
    var visible by remember { mutableStateOf(true) }
    // Keyed on the message text, so a new text cancels the pending delay and restarts the full
    // timer. Sending the same text again does not restart it, so a hidden message stays hidden.
    LaunchedEffect(message) {
        // Needed because an earlier message may have already set visible to false; without it a
        // new message would never appear.
        visible = true
        delay(visibilityDuration)
        visible = false
    }

    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
    ) {
        // Fills the animated area so that alignment can place the bubble against the chosen edge.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = alignment,
        ) {
            Surface(
                modifier = Modifier.padding(paddingValues = outerPaddingInDirection),
                shape = RoundedCornerShape(outerPadding),
            ) {
                // Horizontal padding is twice the vertical: 10.dp gives 10.dp above and below,
                // 20.dp on each side.
                Text(
                    modifier = Modifier
                        .padding(
                            vertical = outerPadding,
                            horizontal = 2 * outerPadding,
                        ),
                    text = message,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
