/*
 * Draws the studio's result screen entirely from state the caller passes in: the selections, the
 * generated image Uris, the current Uri and the saved flag. Every user action leaves through a
 * callback, and nothing here changes which image is current, so the caller must update uri after
 * onSelectImage or onDelete for the preview and the selection ring to follow. The only state kept
 * here is whether the delete confirmation is open. StudioResultStep builds a scrolling column from
 * the two helpers below, StudioTweakChip for the tweak strip and GeneratedPhotoThumbnail for the
 * thumbnail row, and lays the confirmation dialog over that column.
 */
package com.zenvotec.papercopy.ui.screen.studio.component

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.MyDialog
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.component.SecondaryButton
import com.zenvotec.papercopy.ui.screen.studio.model.StudioSelections
import com.zenvotec.papercopy.ui.screen.studio.model.StudioTweak
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreviewPremium

/**
 * Result step of the studio flow: the generated image, the chosen settings with their
 * tweak chips, thumbnails of the other results and the Save/Trace actions.
 *
 * @param selections The chosen settings; a blank subject hides the settings summary and tweaks.
 * @param images All generated images; more than one shows the thumbnail row.
 * @param uri The image currently shown, or null if there is none.
 * @param savedToGallery Shows the animated content below the tweaks.
 * @param onBack Returns to the previous page.
 * @param onSelectImage Picks a different image from the thumbnail row.
 * @param onTweak Applies a tweak to the current image.
 * @param onSave Saves the current image.
 * @param onTrace Traces the current image.
 * @param onShare Shares the current image.
 * @param onDelete Deletes the current image after confirmation.
 */
@Composable
fun StudioResultStep(
    selections: StudioSelections,
    images: List<Uri>,
    uri: Uri?,
    savedToGallery: Boolean,
    onBack: () -> Unit,
    onSelectImage: (Uri) -> Unit,
    onTweak: (StudioTweak) -> Unit,
    onSave: () -> Unit,
    onTrace: (Uri) -> Unit,
    onShare: (Uri) -> Unit,
    onDelete: (Uri) -> Unit,
) {
    // A subject that is empty or only whitespace counts as blank, so "  " also selects the
    // no-style layout: the back link names the main studio, and the settings summary and tweak
    // strip are left out.
    val isNoStyle = selections.subject.isBlank()
    // Held with remember, so the flag survives recomposition but resets if the composable leaves
    // the composition or the activity is recreated.
    var confirmDelete by remember { mutableStateOf(false) }

    // The Box stacks its children, and the dialog comes after the column, so it draws above the
    // scrolling content.
    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 20.dp),
        ) {
            // The back target's label follows the same blank-subject test: the main studio title
            // with no subject, otherwise the customize step's title.
            val backLabel = stringResource(
                if (isNoStyle) R.string.nav_main_studio else R.string.studio_customize_title,
            )
            StudioBackLink(label = backLabel, onClick = onBack)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.studio_result_title),
                    modifier = Modifier.weight(1f),
                    fontFamily = appFontFamily,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Both actions need an image; inside this null check uri is smart-cast to Uri, so
                // the Share lambda can pass it as non-null.
                if (uri != null) {
                    // Delete never calls onDelete directly; it only opens the confirmation dialog,
                    // and the deletion happens from its Yes button.
                    IconButton(onClick = { confirmDelete = true }) {
                        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
                    }
                    IconButton(onClick = { onShare(uri) }) {
                        Icon(imageVector = Icons.Default.Share, contentDescription = null)
                    }
                }
            }

            // This is the same condition as the later !isNoStyle check, so the subject line, the
            // summary and the tweak strip always appear or disappear together.
            if (selections.subject.isNotBlank()) {
                Text(
                    text = selections.subject,
                    modifier = Modifier.padding(top = 4.dp),
                    color = StudioSecondaryText,
                    fontFamily = appFontFamily,
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                )
            }

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                shape = RoundedCornerShape(14.dp),
                color = Color.White,
            ) {
                // The 0.75 aspect ratio sets the height to four thirds of the width whatever the
                // image is. For example, a 312dp wide frame is 416dp tall. Fit then scales the
                // whole image into that frame, so a wider or taller picture leaves white margins
                // from the Surface.
                AsyncImage(
                    model = uri,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.75f),
                    contentScale = ContentScale.Fit,
                )
            }

            if (!isNoStyle) {
                // studioSettingsSummary turns the selections into one line of text; it is shown
                // only when a subject was given.
                Text(
                    text = studioSettingsSummary(selections),
                    modifier = Modifier.padding(top = 10.dp),
                    color = StudioSecondaryText,
                    fontFamily = appFontFamily,
                    fontSize = 13.sp,
                )

                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // One chip is made per StudioTweak entry, in declaration order. Each click
                    // sends that tweak to onTweak, and the cost shown on the chip comes from the
                    // entry itself.
                    items(StudioTweak.entries) { tweak ->
                        StudioTweakChip(tweak = tweak) { onTweak(tweak) }
                    }
                }
            }

            // The saved notice animates in and out whenever the caller flips savedToGallery; it
            // takes no space while hidden.
            AnimatedVisibility(visible = savedToGallery) {
                Text(
                    text = stringResource(R.string.studio_result_saved),
                    modifier = Modifier.padding(top = 12.dp),
                    color = StudioAccentGreen,
                    fontFamily = appFontFamily,
                    fontSize = 14.sp,
                )
            }

            // With zero or one image there is nothing to switch to, so the row only appears from
            // two images up.
            if (images.size > 1) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Selection is decided by Uri equality with the current uri. If uri is not in
                    // the list, no tile is ringed. If the list holds the same Uri twice, both
                    // tiles are ringed.
                    items(images) { image ->
                        GeneratedPhotoThumbnail(
                            uri = image,
                            selected = image == uri,
                            onClick = { onSelectImage(image) },
                        )
                    }
                }
            }

            // The spacer sits outside the uri check, so the bottom spacing stays the same even
            // when the action buttons are hidden.
            Spacer(Modifier.height(18.dp))
            if (uri != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Unlike Trace, Save passes no Uri, so the caller has to track which image is
                    // current itself.
                    Surface(
                        onClick = onSave,
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(40.dp),
                        color = StudioTweakChipBackground,
                        contentColor = Color.White,
                    ) {
                        Text(text = stringResource(R.string.studio_save))
                    }
                    // The lambda captures the smart-cast uri from this branch, so Trace acts on
                    // the image that was shown when this composition ran.
                    Surface(
                        onClick = { onTrace(uri) },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(40.dp),
                        color = StudioActionBlue,
                        contentColor = Color.White,
                    ) {
                        Text(text = stringResource(R.string.studio_trace_it))
                    }
                }
            }

            Spacer(Modifier.height(24.dp))
        }
        // The dialog depends only on the local flag, not on uri. It stays open until one of its
        // buttons clears the flag.
        AnimatedVisibility(visible = confirmDelete) {
            MyDialog {
                Surface(
                    modifier = Modifier.padding(20.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface,
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp),
                        verticalArrangement = Arrangement.spacedBy(30.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(text = stringResource(R.string.confirm_delete_image))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // No only closes the dialog and calls nothing.
                            SecondaryButton(text = stringResource(R.string.no)) {
                                confirmDelete = false
                            }
                            Spacer(Modifier.size(12.dp))
                            PrimaryButton(text = stringResource(R.string.yes)) {
                                // This lambda is not inside the earlier uri check, so uri is
                                // tested again. If uri has become null while the dialog is open,
                                // onDelete is skipped but the dialog still closes.
                                uri?.let { onDelete(it) }
                                confirmDelete = false
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One pill of the tweak strip: icon, label and the credit cost of the tweak.
 */
@Composable
internal fun StudioTweakChip(
    tweak: StudioTweak,
    onClick: () -> Unit,
) {
    // Passing onClick to Surface makes the whole pill one click target, including the icon, label
    // and cost.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(22.dp),
        color = StudioTweakChipBackground,
        contentColor = Color.White,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(tweak.icon),
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                tint = StudioAccentGreen,
            )
            Text(
                text = stringResource(tweak.title),
                fontFamily = appFontFamily,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // The cost icon and number are grouped in their own row so their 3dp gap stays tighter
            // than the 8dp gap between the chip's main parts.
            Row(
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_ai_studio),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp),
                    tint = StudioAccentGreen,
                )
                // The credit cost is shown as a plain number with no formatting or unit.
                Text(
                    text = tweak.creditCost.toString(),
                    color = StudioAccentGreen,
                    fontFamily = appFontFamily,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Square tile of one of the generated images; the selected one gets a ring in the
 * primary colour.
 *
 * @param uri The image to display.
 * @param selected True for the image currently shown in the preview.
 * @param onClick Shows this image.
 * @param modifier Applied to the card.
 */
@Composable
internal fun GeneratedPhotoThumbnail(
    uri: Uri?,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The ring animates between 0dp and 3dp when selection changes, rather than jumping.
    val borderWidth by animateDpAsState(targetValue = if (selected) 3.dp else 0.dp)
    // The colour animates alongside the width, fading to transparent as the border shrinks, so a
    // deselected tile shows no outline.
    val borderColor by animateColorAsState(
        targetValue = if (selected) MaterialTheme.colorScheme.primary
        else Color.Transparent
    )
    // size(64.dp) is chained after the caller's modifier, so it is added to the caller's modifier
    // rather than replacing it.
    Card(
        onClick = onClick,
        modifier = modifier.size(64.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.onPrimary,
            contentColor = MaterialTheme.colorScheme.surface,
        ),
        border = BorderStroke(borderWidth, borderColor)
    ) {
        // Crop fills the 64dp square by scaling the image until both sides cover it and trimming
        // the overflow. For example, a 3:4 portrait loses part of its top and bottom.
        AsyncImage(
            model = uri,
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    }
}

@Preview
@Composable
private fun PreviewStudioResultStep() {
    MyPreviewPremium { }
}
