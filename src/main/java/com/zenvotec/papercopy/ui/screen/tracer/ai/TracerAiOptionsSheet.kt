/*
 * Renders the options step of the tracer AI flow as a vertical sheet: a header with a back button,
 * the action title and an optional credit count, then the action's description, an optional group
 * of option chips, an optional error line and a generate button that shows its credit cost. The
 * public composable holds no state of its own. It reads everything from the ActionOptions state
 * and reports back taps, option picks and generate taps through callbacks. The caller must pass in
 * a new state for the chip highlight to move. The private helpers only split up the layout, and
 * the preview wires in sample data.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.model.TracerAiOption
import com.zenvotec.papercopy.ui.screen.tracer.model.TracerAiFlowState
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

/**
 * Credits is nullable. When it is null the header leaves out the credit chip entirely rather than
 * showing a zero. The sheet draws no background of its own, so the caller supplies one through the
 * modifier.
 */
@Composable
fun TracerAiOptionsSheet(
    state: TracerAiFlowState.ActionOptions,
    credits: Int?,
    onSelectOption: (TracerAiOption) -> Unit,
    onGenerateClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TracerAiOptionsSheetHeader(state, credits, onBackClick)

        Text(
            text = stringResource(state.action.description),
            modifier = Modifier.padding(top = 12.dp),
            color = tracerAiSecondaryText,
            fontSize = 15.sp,
            fontFamily = appFontFamily,
            lineHeight = 21.sp
        )

        // The whole options section, both label and chips, appears only when the action defines an
        // options label. An action with options but no label shows no chips at all.
        state.action.optionsLabel?.let { optionsLabel ->
            Text(
                text = stringResource(optionsLabel),
                modifier = Modifier.padding(top = 20.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily
            )

            FlowRow(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Selection is worked out on each recomposition by equality with
                // state.selectedOption. If selectedOption is null or matches none of the options,
                // no chip is highlighted.
                state.action.options.forEach { option ->
                    val isSelected = option == state.selectedOption
                    // Tapping a chip only calls onSelectOption. The highlight moves only after the
                    // caller passes a state whose selectedOption is this option.
                    TracerAiOptionChip(
                        option = option,
                        isSelected = isSelected,
                        onClick = { onSelectOption(option) }
                    )
                }
            }
        }

        // The error is shown as a raw string, not a resource, between the options and the button.
        // When it is null no gap is left, because the top padding sits on the Text itself.
        state.errorMessage?.let { errorMessage ->
            Text(
                text = errorMessage,
                modifier = Modifier.padding(top = 16.dp),
                color = tracerAiDangerRed,
                fontSize = 14.sp,
                fontFamily = appFontFamily
            )
        }

        // The button does not check whether an option is selected or whether enough credits
        // remain. Any such check is left to onGenerateClick.
        TracerAiGenerateButton(
            action = state.action,
            onClick = onGenerateClick,
            modifier = Modifier.padding(top = 26.dp)
        )
    }
}

@Composable
private fun TracerAiOptionsSheetHeader(
    state: TracerAiFlowState.ActionOptions,
    credits: Int?,
    onBackClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBackClick) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = stringResource(R.string.back),
                tint = Color.White
            )
        }
        // weight(1f) lets the title take all the space between the back button and the credit
        // chip. This pushes the chip to the trailing edge and lets long titles shrink instead of
        // displacing it.
        Text(
            text = stringResource(state.action.title),
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily
        )

        // Only null hides the chip. A count of 0 is still shown as a chip reading zero.
        credits?.let { creditCount ->
            TracerAiCreditsChip(count = creditCount)
        }
    }
}

@Composable
private fun TracerAiOptionChip(
    option: TracerAiOption,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // A selected chip swaps both background and content color. The Text inside picks up
    // contentColor from the Surface, since it sets no color itself.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        color = if (isSelected) tracerAiAccentGreen else tracerAiCardBackground,
        contentColor = if (isSelected) tracerAiOnAccent else tracerAiSecondaryText
    ) {
        Text(
            text = stringResource(option.title),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily
        )
    }
}

@Composable
private fun TracerAiGenerateButton(
    action: TracerAiAction,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(40.dp),
        color = tracerAiAccentGreen,
        contentColor = tracerAiOnAccent
    ) {
        Row(
            modifier = Modifier.padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_ai_studio),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            // The cost is formatted into the string resource. For example, a creditCost of 3 fills
            // the resource's placeholder with 3.
            Text(
                text = stringResource(R.string.ai_generate_with_cost, action.creditCost),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily
            )
        }
    }
}

/**
 * The preview starts with the first option selected and 12 credits, so both a highlighted chip and
 * the credit chip are visible. The sheet background is applied through the modifier.
 */
@MyPreview
@Composable
private fun PreviewTracerAiOptionsSheet() {
    MyPreview {
        TracerAiOptionsSheet(
            state = TracerAiFlowState.ActionOptions(
                action = TracerAiAction.Sketch,
                selectedOption = TracerAiAction.Sketch.options.first()
            ),
            credits = 12,
            onSelectOption = {},
            onGenerateClick = {},
            onBackClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(tracerAiSheetBackground)
        )
    }
}
