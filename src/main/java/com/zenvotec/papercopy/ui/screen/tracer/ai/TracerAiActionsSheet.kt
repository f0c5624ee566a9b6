/*
 * Renders the first step of the tracer's AI sheet as one vertical column: a header, an optional
 * subscribe banner, an optional row for the applied action, then a scrolling list of every entry
 * in TracerAiAction.all. The composable keeps no state of its own, and every tap leaves through a
 * callback, so the caller owns the sheet's step, the credit balance and the applied action.
 * aiUnlocked is read at tap time to send an action tap either to onPickAction or to
 * onSubscribeClick. The private TracerAiActionItem draws each list entry as a card with the
 * action's icon, title, description and credit cost.
 */
package com.zenvotec.papercopy.ui.screen.tracer.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAiAction
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * First step of the AI sheet: the list of AI actions with their cost. Without a plan or credits
 * (aiUnlocked false) a subscribe banner is shown and picking an action asks to subscribe instead.
 * When an AI action is applied to the photo, a row offers to remove it.
 */
@Composable
fun TracerAiActionsSheet(
    credits: Int?,
    aiUnlocked: Boolean,
    appliedAction: TracerAiAction?,
    onPickAction: (TracerAiAction) -> Unit,
    onSubscribeClick: () -> Unit,
    onRemoveClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 14.dp spacing only falls between sections that are actually emitted, so a hidden banner
    // or applied row leaves no gap.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title whatever width is left, so the credit chip and close
            // button stay at the right edge and a long title wraps instead of pushing them off.
            Text(
                text = stringResource(R.string.ai_actions),
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
            )
            // A null credits value leaves the chip out entirely, while a count of 0 still shows a
            // chip reading 0.
            credits?.let { TracerAiCreditsChip(count = it) }
            // Only onClose is called here; hiding the sheet is left to the caller.
            IconButton(onClick = onClose) {
                Icon(
                    painter = painterResource(R.drawable.ic_action_close),
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier.size(22.dp),
                    tint = Color.White,
                )
            }
        }

        // The banner is shown only while AI is locked and calls the same onSubscribeClick that a
        // locked action tap calls.
        if (!aiUnlocked) {
            // clickable comes before padding, so the padded area is part of the touch target, and
            // the gradient sits behind both.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(tracerAiAccentGreen.copy(alpha = 0.16f), tracerAiAccentBlue.copy(alpha = 0.16f))
                        ),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .clickable(onClick = onSubscribeClick)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has no content description, so a screen reader announces only the
                // banner text.
                Icon(
                    painter = painterResource(R.drawable.ic_ai_studio),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = tracerAiAccentGreen,
                )
                // weight(1f) lets the banner text wrap over several lines inside the width the
                // icon leaves.
                Text(
                    text = stringResource(R.string.ai_subscribe_banner),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = appFontFamily,
                    lineHeight = 19.sp,
                )
            }
        }

        // This row does not depend on aiUnlocked, so a locked user can still remove an action that
        // is already applied.
        if (appliedAction != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(tracerAiCardBackground, RoundedCornerShape(14.dp))
                    .padding(start = 16.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(appliedAction.icon),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = tracerAiAccentGreen,
                )
                Column(modifier = Modifier.weight(1f)) {
                    // The label is built as the "applied" string, then ": ", then the action's
                    // title string.
                    Text(
                        text = stringResource(R.string.ai_applied) + ": " + stringResource(appliedAction.title),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                    )
                    Text(
                        text = stringResource(R.string.ai_applied_active_on_image),
                        color = tracerAiSecondaryText,
                        fontSize = 13.sp,
                        fontFamily = appFontFamily,
                    )
                }
                // Only this pill calls onRemoveClick, because the surrounding row has no click
                // handler.
                Surface(
                    onClick = onRemoveClick,
                    shape = RoundedCornerShape(20.dp),
                    color = tracerAiDangerRed.copy(alpha = 0.16f),
                    contentColor = tracerAiDangerRed,
                ) {
                    Text(
                        text = stringResource(R.string.ai_remove),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily,
                    )
                }
            }
        }

        // weight(fill = false) lets the list scroll when the sheet would be taller than the screen.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Every action is listed whether AI is unlocked or not. The lambda closes over the
            // aiUnlocked value of the current composition, so a tap uses the lock state the sheet
            // was last drawn with.
            TracerAiAction.all.forEach { action ->
                TracerAiActionItem(
                    action = action,
                    onClick = { if (aiUnlocked) onPickAction(action) else onSubscribeClick() },
                )
            }
        }
    }
}

/**
 * Draws one action as a card. The click behaviour is already decided by the caller, so this
 * composable only forwards onClick.
 */
@Composable
private fun TracerAiActionItem(
    action: TracerAiAction,
    onClick: () -> Unit,
) {
    // Surface with onClick makes the whole card the touch target and supplies the white content
    // colour for its text.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = tracerAiCardBackground,
        contentColor = Color.White,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(action.icon),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = tracerAiAccentGreen,
            )
            // weight(1f) places the text between the icon and the cost chip, so a long description
            // wraps rather than squeezing the chip.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(action.title),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily,
                )
                Text(
                    text = stringResource(action.description),
                    color = tracerAiSecondaryText,
                    fontSize = 13.sp,
                    fontFamily = appFontFamily,
                    lineHeight = 17.sp,
                )
            }
            // Shows the action's creditCost in the same chip style the header uses for the
            // balance.
            TracerAiCreditsChip(count = action.creditCost)
        }
    }
}
