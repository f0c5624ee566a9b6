/*
 * Draws a small 15dp rounded checkbox whose fill animates between primary and surfaceVariant and
 * whose check mark appears or disappears with animation; the caller owns the state and receives
 * the toggled value on tap.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zenvotec.papercopy.ui.utils.MyPreview

@Composable
fun MyCheckBox(
    modifier: Modifier = Modifier,
    checked : Boolean,
    onCheckedChange : (Boolean)->Unit
) {
    // The fill fades to its new color on each change of checked instead of switching at once; the
    // empty label only names the animation for tooling.
    val checkColor by animateColorAsState(
        if(checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant, label = ""
    )
    Box(modifier , contentAlignment = Alignment.TopStart) {
        // Tapping reports the inverted value but does not change checked itself, so the box
        // updates only after the caller passes the new value back.
        Surface(
            onClick = { onCheckedChange(!checked) },
            modifier = Modifier.size(15.dp),
            shape = RoundedCornerShape(25),
            color = checkColor,
        ) {
            AnimatedVisibility(
                visible = checked,
            ) {
                // The check is tinted surfaceVariant so it stands out against the primary fill
                // shown while checked.
                Icon(
                    Icons.Default.Check,
                    null,
                    modifier = Modifier.size(15.dp),
                    tint = MaterialTheme.colorScheme.surfaceVariant,
                )
            }
        }
    }
}

@Preview(widthDp = 100)
@Composable
private fun PreviewMyCheckBox() = MyPreview{
    MyCheckBox(checked = false, onCheckedChange = {})
}
