/*
 * Defines the kinds of panel and the shared card that frames one open panel. The card fixes the
 * layout, colours and close control. Each caller supplies the title, the close action and its own
 * controls as ColumnScope content. Which panel is open, and when it closes, is decided by the
 * caller.
 */
package com.zenvotec.papercopy.ui.screen.tracer.actionbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * The adjustment panels the tool bar and the tool grid can open. An enum, so rememberSaveable can
 * keep the open panel across configuration changes.
 */
enum class TracerPanelType { Zoom, Rotate, Filters, Background, Brightness, Edges }

/**
 * Card shown above the tool bar: the title and a close button on top, the panel's controls below.
 */
@Composable
fun TracerPanel(
    title: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // With contentColor set to White, every Text and Icon inside defaults to white over
    // tracerPanelBackground unless it sets its own colour.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = tracerPanelBackground,
        contentColor = Color.White,
    ) {
        // The end padding is kept small so the close button sits near the edge. The controls
        // column adds 12 dp, which brings their end inset to 18 dp to match the start.
        Column(
            modifier = Modifier.padding(start = 18.dp, end = 6.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Kotlin's uppercase() ignores the device locale, so the title's casing does not
                // change with the language rules of the user's locale.
                Text(
                    text = title.uppercase(),
                    modifier = Modifier.weight(1f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily,
                    letterSpacing = 0.6.sp,
                )
                IconButton(onClick = onClose) {
                    Icon(
                        painter = painterResource(R.drawable.ic_action_close),
                        contentDescription = stringResource(R.string.close),
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
            // Passing content straight to this Column runs the caller's lambda in its ColumnScope.
            // The controls can therefore use weight or align, and they get 16 dp between them.
            Column(
                modifier = Modifier.padding(end = 12.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = content,
            )
        }
    }
}
