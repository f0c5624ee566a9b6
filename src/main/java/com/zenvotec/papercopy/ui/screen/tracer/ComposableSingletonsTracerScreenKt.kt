package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Shared composable lambda instances used by the tracer screen.
 */
object ComposableSingletonsTracerScreenKt {
    /**
     * Confirm and dismiss are both no-ops, so neither button leaves the screen.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        ConfirmExitDialog(
            onDismissRequest = {  },
            onConfirmClick = {  }
        )
    }

    /**
     * Decorative icon with null content description; 24dp outer size minus 4dp padding leaves a
     * 16dp glyph.
     */
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        Icon(
                painter = painterResource(R.drawable.ic_unlock),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(4.dp)
            )
    }

    /**
     * Same padding, font and style as the tutorial dialog's volume label, so both render alike.
     */
    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        Text(
                text = stringResource(R.string.volume_down),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                fontFamily = appFontFamily,
                style = MaterialTheme.typography.bodyLarge
            )
    }

    /**
     * Passes volumeButtonsIsLocked as true, so this instance always shows the locked state.
     */
    internal val `lambda-4`: @Composable () -> Unit = @Composable {
        HowToUnlock(
            modifier = Modifier.padding(bottom = 20.dp),
            volumeButtonsIsLocked = true
        )
    }

    /**
     * White tint assumes a dark background behind the box; on a light surface the arrow may
     * vanish.
     */
    internal val `lambda-5`: @Composable () -> Unit = @Composable {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
    }

    /**
     * Both callbacks are empty; confirming or dismissing has no effect.
     */
    internal val `lambda-6`: @Composable () -> Unit = @Composable {
        ConfirmCloseDialog(
            onDismissRequest = {  },
            onConfirmClick = {  }
        )
    }

    /**
     * Both callbacks are empty; confirming does not reset anything.
     */
    internal val `lambda-7`: @Composable () -> Unit = @Composable {
        ConfirmResetDialog(
            onDismissRequest = {  },
            onConfirmClick = {  }
        )
    }
}
