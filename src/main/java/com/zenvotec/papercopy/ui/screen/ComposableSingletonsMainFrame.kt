/*
 * Defines composable lambdas as top-level values: a badge row, a sample credits badge, a
 * back-button label and a preview of MainFrame. mainFramePreview passes photosGridPreviewContent
 * as MainFrame's first argument, so the frame shows a grid built from fixed sample data. The grid
 * turns a list of five placeholder photos into a single PagingData flow and collects it as lazy
 * paging items.
 */
package com.zenvotec.papercopy.ui.screen

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.model.Photo
import com.zenvotec.papercopy.ui.screen.gallery.PhotosGrid
import com.zenvotec.papercopy.ui.theme.appFontFamily
import kotlinx.coroutines.flow.flowOf
import org.threeten.bp.LocalDateTime

/**
 * Padding is asymmetric (13dp start, 16dp end), and the icon and label are spaced 7dp apart and
 * centered vertically.
 */
internal val adFreeBadgeContent: @Composable () -> Unit = {
    Row(modifier = Modifier.padding(
        start = 13.dp,
        top = 7.dp,
        end = 16.dp,
        bottom = 7.dp,
    ), horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(id = R.drawable.ic_crown_simple), contentDescription = "", modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.onPrimary)
        // With maxLines 1 and TextOverflow.Visible, a label longer than the available width draws
        // past the row's bounds instead of being clipped or ellipsized.
        Text(style = MaterialTheme.typography.bodyLarge.copy(
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.SemiBold,
            fontFamily = appFontFamily,
        ), text = stringResource(R.string.ad_free), maxLines = 1, overflow = TextOverflow.Visible)
    }
}

/**
 * The trailing lambda is empty, so this sample's callback does nothing.
 */
internal val creditsBalanceBadgeSample: @Composable () -> Unit = {
    CreditsBalanceBadge(credits = 100) {

    }
}

/**
 * The RowScope receiver means this lambda can only be invoked from inside a Row scope, such as a
 * slot that supplies one.
 */
internal val backButtonLabel: @Composable RowScope.() -> Unit = {
   Text("Back", style = MaterialTheme.typography.bodyMedium.copy(
       color = MaterialTheme.colorScheme.onBackground,
       fontFamily = appFontFamily
   ))
}

/**
 * onBackPressed is an empty lambda, so back presses in this preview have no effect.
 */
internal val mainFramePreview: @Composable () -> Unit = {
    MainFrame(photosGridPreviewContent, false, true, 23, onBackPressed = {})
}

// Sample grid filled with placeholder photos
internal val photosGridPreviewContent: @Composable () -> Unit = {
    val items = arrayOf(
        Photo(Uri.EMPTY, "X", LocalDateTime.now()),
        Photo(Uri.EMPTY, "X", LocalDateTime.now()),
        Photo(Uri.EMPTY, "X", LocalDateTime.now()),
        Photo(Uri.EMPTY, "X", LocalDateTime.now()),
        Photo(Uri.EMPTY, "X", LocalDateTime.now()),
    )
    PhotosGrid(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp), photos = flowOf(PagingData.from(items.toList())).collectAsLazyPagingItems(), onPhotoClick = {}, gridState = rememberLazyGridState())
}
