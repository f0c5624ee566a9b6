/*
 * Draws the tappable handle that opens or closes the tracer tool panel. It stacks a short rounded
 * grip bar above a row with a caret, an uppercase label and, while collapsed, a badge counting
 * active tools. The caller owns both the expanded flag and the count; the handle only reports taps
 * through onClick. Icon, label, padding and badge visibility are all chosen from those two inputs.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun TracerToolbarHandle(
    expanded: Boolean,
    activeCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps the same interaction source across recompositions. Passing it with a null
    // indication makes taps work without any ripple or highlight.
    val handleInteractionSource = remember { MutableInteractionSource() }
    // The whole column is the hit target, so taps on the grip, the label or the padding all call
    // onClick. Padding grows when expanded: 13dp top and 11dp bottom, against 9dp and 8dp while
    // collapsed.
    Column(
        modifier = modifier
        .fillMaxWidth()
        .clickable(
            interactionSource = handleInteractionSource,
            indication = null,
            onClick = onClick
        )
        .padding(top = if (expanded) 13.dp else 9.dp, bottom = if (expanded) 11.dp else 8.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Purely visual grip, 38 by 4 dp with 3dp rounded corners; it takes no input of its own.
        Box(
            modifier = Modifier
                .width(38.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(tracerHandleBar)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The caret and the label both switch on expanded: a down caret with close_tools when
            // open, an up caret with more_tools when closed.
            Icon(
                painter = painterResource(if (expanded) R.drawable.ic_caret_down else R.drawable.ic_caret_up),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = tracerHandleLabel
            )
            Text(
                text = stringResource(if (expanded) R.string.close_tools else R.string.more_tools).uppercase(),
                color = tracerHandleLabel,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily,
                letterSpacing = 0.6.sp
            )
            // Zero or negative counts never show a badge, and neither does an open panel. For
            // example, expanded = false with activeCount = 3 shows it, while expanded = true with
            // 3 does not.
            if (!expanded && activeCount > 0) {
                ActiveToggleBadge(activeCount)
            }
        }
    }
}

/**
 * Pill that shows a small dot followed by the count, formatted through the tools_active_count
 * string.
 */
@Composable
private fun ActiveToggleBadge(activeCount: Int) {
    Surface(
        shape = RoundedCornerShape(11.dp),
        color = tracerAccentBlueBadgeBackground,
        contentColor = tracerAccentBlue
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(tracerAccentBlue, CircleShape)
            )
            // No color is set here, so the text takes tracerAccentBlue from the Surface
            // contentColor.
            Text(
                text = stringResource(R.string.tools_active_count, activeCount),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewTracerToolbarHandleCollapsed() {
    MyPreview {
        TracerToolbarHandle(expanded = false, activeCount = 0, onClick = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewTracerToolbarHandleExpanded() {
    MyPreview {
        // The count of 2 is passed but stays hidden, because the expanded state suppresses the
        // badge.
        TracerToolbarHandle(expanded = true, activeCount = 2, onClick = {})
    }
}
