/*
 * Shows a single card for choosing an optional reference image. The card's click launches the
 * photo picker, and the result goes out through onImageSelected. The caller's selectedImageUri
 * decides whether the card shows a thumbnail, a label and a clear button, or the placeholder icon.
 * The field keeps no state of its own, so the caller must store the Uri it receives and pass it
 * back.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.theme.appFontFamily

/**
 * Optional reference photo for the generation. Tapping the card opens the system photo picker; a
 * cancelled pick keeps the current photo. Once a photo is set, its thumbnail shows with a button
 * that clears it.
 */
@Composable
fun StudioReferencePhotoField(
    selectedImageUri: Uri?,
    onImageSelected: (Uri?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The launcher is remembered across recompositions, so its result callback stays registered.
    // Because of the null check, only a real pick reaches onImageSelected; clearing happens
    // through the close button alone.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) onImageSelected(uri)
    }
    // ImageOnly limits the picker to images. Launching while a photo is already set replaces it
    // only if the user picks a new one.
    Surface(
        onClick = {
            picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        },
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = StudioCardBackground,
        contentColor = Color.White,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (selectedImageUri != null) {
                // AsyncImage loads the Uri off the main thread. Crop fills the 44 dp square and
                // trims the overflow instead of letterboxing the image.
                AsyncImage(
                    model = selectedImageUri,
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_studio_reference_photo),
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = StudioAccentGreen,
                )
            }
            // The label changes resource on the same null check. weight(1f) takes the leftover
            // width, which keeps the close button at the end of the row.
            Text(
                text = stringResource(
                    if (selectedImageUri != null) R.string.studio_reference_photo_added
                    else R.string.studio_add_reference_photo
                ),
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = appFontFamily,
            )
            if (selectedImageUri != null) {
                // The IconButton handles its own click, so tapping the close icon clears the photo
                // without also opening the picker from the surrounding Surface.
                IconButton(onClick = { onImageSelected(null) }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = StudioSecondaryText,
                    )
                }
            }
        }
    }
}
