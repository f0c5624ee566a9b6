package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Shared composable lambda instances used by the tutorial dialog.
 */
object ComposableSingletonsTutorialDialogKt {
    /**
     * Lock icon is decorative with null description; 4dp padding inside 24dp leaves a 16dp glyph.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable {
        Icon(
                painter = painterResource(R.drawable.ic_lock),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(4.dp)
            )
    }

    /**
     * Padding of 6dp by 2dp keeps this label the same size as the volume-up label.
     */
    internal val `lambda-2`: @Composable () -> Unit = @Composable {
        Text(
                text = stringResource(R.string.volume_down),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                fontFamily = appFontFamily,
                style = MaterialTheme.typography.bodyLarge
            )
    }

    /**
     * Must stay styled like the volume-down label so the two read as a matching pair.
     */
    internal val `lambda-3`: @Composable () -> Unit = @Composable {
        Text(
                text = stringResource(R.string.volume_up),
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                fontFamily = appFontFamily,
                style = MaterialTheme.typography.bodyLarge
            )
    }

    /**
     * Empty dismiss callback, so this dialog instance stays open on outside taps or back.
     */
    internal val `lambda-4`: @Composable () -> Unit = @Composable {
        TutorialDialog(
            onDismissRequest = {  }
        )
    }
}
