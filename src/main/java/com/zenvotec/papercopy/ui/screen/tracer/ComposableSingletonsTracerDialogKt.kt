package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.MySlider

/**
 * Shared composable lambda instances used by the tracer dialog.
 */
object ComposableSingletonsTracerDialogKt {
    /**
     * Close icon carries a content description, so screen readers announce it as the close action.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        Icon(
                painter = painterResource(R.drawable.ic_action_close),
                contentDescription = stringResource(R.string.close)
            )
    }

    /**
     * Fixed value of 3 and a no-op callback, so the slider never moves when dragged.
     */
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        MySlider(
            value = 3f,
            onValueChange = {  },
        )
    }

    // Dialog whose content is the slider lambda above
    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        // Dismiss does nothing here, so this dialog instance cannot be closed by outside taps or
        // back.
        TracerDialog(
            onDismissRequest = {  },
            title = "Zoom/Rotate/Brightness"
        ) { `lambda-2`() }
    }
}
