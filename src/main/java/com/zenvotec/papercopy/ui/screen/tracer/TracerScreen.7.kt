package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.TracerAction
import com.zenvotec.papercopy.ui.model.ImageViewerState
import com.zenvotec.papercopy.ui.screen.tracer.actionbar.TracerActionBar
import com.zenvotec.papercopy.ui.screen.tracer.actionbar.TracerFloatingLockButton
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * The AnimatedVisibilityScope receiver means these overlay pieces can only be called from inside
 * AnimatedVisibility content.
 */
@Composable
internal fun AnimatedVisibilityScope.tracerOverlayCloseButton(onAction: (TracerAction) -> Unit) {
    CloseButton(
        onClick = remember(onAction) { { onAction(TracerAction.Close) } },
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
        )
    )
}

@Composable
internal fun AnimatedVisibilityScope.tracerOverlayLockButton(
    locked: Boolean,
    offset: Offset,
    onAction: (TracerAction) -> Unit,
    onLock: (TracerAction) -> Unit,
    visible: Boolean,
    onHide: () -> Unit,
) {
    TracerFloatingLockButton(
        isLocked = locked,
        offset = offset,
        onAction = onAction,
        onClick = remember(onLock) { { onLock(TracerAction.Lock) } },
        onHintVisibilityChanged = onHide,
        canHideHint = visible,
    )
}

@Composable
internal fun AnimatedVisibilityScope.tracerOverlayActionBar(
    state: ImageViewerState,
    barWidth: Float,
    barHeight: Float,
    actions: List<TracerAction>,
    onAction: (TracerAction) -> Unit,
    onSave: (TracerAction) -> Unit,
    onRedo: (TracerAction) -> Unit,
    onUndo: (TracerAction) -> Unit,
    onReset: (TracerAction) -> Unit,
    onShare: (TracerAction) -> Unit,
    onDelete: (TracerAction) -> Unit,
    onDone: () -> Unit,
) {
    TracerActionBar(
        state = state,
        barWidth = barWidth,
        barHeight = barHeight,
        selectedActions = actions,
        onAction = onAction,
        onSave = onSave,
        onRedo = onRedo,
        onUndo = onUndo,
        onReset = onReset,
        onShare = onShare,
        onDelete = onDelete,
        onDone = onDone
    )
}

@Composable
internal fun AnimatedVisibilityScope.tracerOverlayUnlockHint(hideOr: Boolean) {
    HowToUnlock(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
        hideOr = hideOr,
    )
}

@Composable
fun HowToUnlock(
    modifier: Modifier = Modifier,
    hideOr: Boolean
) {
    // The half-transparent black keeps the canvas readable underneath, and white becomes the
    // default text colour for the plain Text children.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Color.Black.copy(alpha = 0.5f),
        contentColor = Color.White
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.press),
                    style = MaterialTheme.typography.bodyLarge,
                    fontFamily = appFontFamily
                )
                // When hideOr is true the "center" chip and the "or" text are left out, so the row
                // reads press, ←, to.
                if (!hideOr) {
                    // The chip Surfaces take their own content colour from surfaceVariant, so
                    // their text does not inherit the white set on the outer Surface.
                    Surface(
                        shape = CircleShape,
                        color = MaterialTheme.colorScheme.surfaceVariant,
                    ) {
                        Text(
                            "center",
                            modifier = Modifier.padding(horizontal = 5.dp),
                            style = MaterialTheme.typography.bodyLarge,
                            fontFamily = appFontFamily
                        )
                    }
                    Text(
                        text = stringResource(R.string.or),
                        style = MaterialTheme.typography.bodyLarge,
                        fontFamily = appFontFamily
                    )
                }
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                ) {
                    Text(
                        "←",
                        modifier = Modifier.padding(horizontal = 5.dp),
                        style = MaterialTheme.typography.bodyLarge,
                        fontFamily = appFontFamily
                    )
                }
                Text(
                    text = stringResource(R.string.to),
                    style = MaterialTheme.typography.bodyLarge,
                    fontFamily = appFontFamily
                )
            }
            Text(
                text = stringResource(R.string.unlock_canvas),
                style = MaterialTheme.typography.bodyLarge,
                fontFamily = appFontFamily
            )
        }
    }
}
