/*
 * Renders a tutorial card that explains which inputs lock or unlock the canvas and which show or
 * hide the actions, then lets the user opt out of seeing it again. A single saveable boolean holds
 * that opt-out choice, and the checkbox, the clickable row around it and the confirm button all
 * read or write that one state. The card never closes itself. Pressing the button hands the
 * boolean to the caller through onDismiss, and the caller decides whether to store it and remove
 * the card.
 */
package com.zenvotec.papercopy.ui.screen.tracer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.ui.component.MyCheckBox
import com.zenvotec.papercopy.ui.component.PrimaryButton
import com.zenvotec.papercopy.ui.theme.appFontFamily
import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun TutorialDialog(
    modifier: Modifier = Modifier,
    onDismiss: (dontShowAgain: Boolean) -> Unit
) {
    // rememberSaveable keeps the tick across configuration changes such as rotation, so a user who
    // checked the box before rotating still passes true when pressing the button. It starts
    // unchecked on first composition.
    val dontShowAgain = rememberSaveable { mutableStateOf(false) }
    // The Surface sets onSurface as the content color, so every nested Text inherits it without
    // its own color argument.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        // spacedBy adds 12dp between consecutive children, and the title's own 20dp bottom padding
        // stacks on top of that, leaving 32dp under the title.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.tutorial),
                modifier = Modifier.padding(bottom = 20.dp),
                fontFamily = appFontFamily,
                style = MaterialTheme.typography.titleLarge
            )

            // The sentence is split into separate Texts so the key labels can sit inside shaped
            // badges between translated fragments. Its wording continues in the Text that follows
            // this Row, so reordering these children or those resources changes the sentence.
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.press),
                    fontFamily = appFontFamily,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // Circular badge. The second badge uses a 6dp rounded rectangle, so the two inputs
                // look different from each other.
                Surface(
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    // The badge labels are literal strings, not resources, so they stay the same
                    // in every locale.
                    Text(
                        "11",
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 5.dp),
                        fontFamily = appFontFamily,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    stringResource(R.string.or),
                    fontFamily = appFontFamily,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    Text(
                        "101",
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                        fontFamily = appFontFamily,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    stringResource(R.string.to),
                    fontFamily = appFontFamily,
                    style = MaterialTheme.typography.bodyLarge,
                )

            }

            Text(
                stringResource(R.string.lock_unlock_canvas),
                fontFamily = appFontFamily,
                style = MaterialTheme.typography.bodyLarge
            )
            
            // Because padding comes before fillMaxWidth and background, the 1dp divider is inset
            // 20dp on each side and only the inner area is painted.
            Box(modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .height(1.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant)
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.press),
                    fontFamily = appFontFamily,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    Text(
                        "+ --",
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                        fontFamily = appFontFamily,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Text(
                    stringResource(R.string.to_show_hide_actions),
                    fontFamily = appFontFamily,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            // Making the whole row clickable lets a tap on the label toggle the choice as well as
            // a tap on the box. Both paths write the same state, so the box and the row stay in
            // step.
            Row(
                modifier = Modifier
                    .padding(start = 40.dp, top = 20.dp, end = 40.dp)
                    .clickable {
                        dontShowAgain.value = !dontShowAgain.value
                    },
                horizontalArrangement = Arrangement.spacedBy(0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MyCheckBox(
                    modifier = Modifier.padding(10.dp),
                    checked = dontShowAgain.value,
                    onCheckedChange = {
                        dontShowAgain.value = it
                    }
                )
                Text(
                    stringResource(R.string.never_show_again),
                    modifier = Modifier.padding(end = 20.dp),
                    fontFamily = appFontFamily,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The button spans the column width less 20dp on each side. It is the only control in
            // the card that calls onDismiss.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                text = stringResource(R.string.ok_i_got_this)
            ) {
                // Passes true only when the "never show again" box is checked.
                onDismiss(dontShowAgain.value)
            }
        }
    }
}

@Preview()
@Composable
private fun PreviewTutorialDialog() {
    MyPreview {
        // The trailing lambda ignores the boolean, so pressing the button in the preview has no
        // effect.
        TutorialDialog() {}
    }
}
