package com.zenvotec.papercopy.ui.screen.payment.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Simple stepper composable that is used to display current step in the checkout process.
 *
 * @param modifier Modifier
 * @param steps list of steps to display
 * @param currentStep current step index
 *
 */
@Composable
fun Stepper(
    modifier: Modifier = Modifier,
    steps: List<String>,
    currentStep: Int
) {
    // Each step takes an equal weight, so the line segments of neighbouring steps meet into one
    // continuous line.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Steps with index up to currentStep are active; a negative currentStep leaves all
        // inactive, and one past the last index marks all active with none current.
        steps.forEachIndexed { index, step ->
            Step(
                text = step,
                isActive = index <= currentStep,
                isCurrent = index == currentStep,
                isFirst = index == 0,
                isLast = index == steps.lastIndex
            )
        }
    }
}

/**
 * Step point composable with support for animating color changes between states.
 *
 * @param text text to display
 * @param isActive whether step is active
 * @param isCurrent whether step is current
 * @param isFirst whether step is first
 * @param isLast whether step is last
 *
 */
@Composable
private fun RowScope.Step(
    text: String,
    isActive: Boolean,
    isCurrent: Boolean = false,
    isFirst: Boolean = false,
    isLast: Boolean = false
) = Column(
    modifier = Modifier.weight(1f),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {

    // One animated color drives the left line, dot and label, so they change together when the
    // step becomes active or inactive.
    val color by animateColorAsState(
        targetValue = if (isActive)
            MaterialTheme.colorScheme.onBackground
        else MaterialTheme.colorScheme.inverseOnSurface
    )

    // The dot is drawn over the middle of the line row, where the two halves meet.
    Box(contentAlignment = Alignment.Center) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The first step draws no left half and the last step no right half, so the connecting
            // line runs only between dots; a one-step list shows only its dot.
            Box(
                modifier = Modifier
                    .height(if (isFirst) 0.dp else 2.dp)
                    .weight(weight = 1f)
                    .background(color) // render left side
            )
            // Right half stays in the inactive color on the current step, so the line after the
            // current step reads as not reached while its left half and dot are active.
            Box(
                modifier = Modifier
                    .height(if (isLast) 0.dp else 2.dp)
                    .weight(weight = 1f)
                    .background(
                        if (isCurrent) MaterialTheme.colorScheme.inverseOnSurface else
                            color
                    ) // render right side
            )
        }
        Card(
            modifier = Modifier.size(16.dp),
            shape = CircleShape,
            colors = CardDefaults.cardColors(
                containerColor = color
            ),
        ) {}
    }
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall.copy(
            color = color,
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center
        )
    )
}

@MyPreview
@Composable
private fun PreviewStepper() {
    MyPreview {

    }
}
