/*
 * Shows a generic read-only selector: the field displays itemText(selected), and tapping it opens
 * a menu that lists every option through the same itemText mapping. Only the open or closed flag
 * lives here. The selection belongs to the caller, who must pass the chosen value back in as
 * selected.
 */
package com.zenvotec.papercopy.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.zenvotec.papercopy.R

@Composable
fun <T> MyDropDownSelector(
    modifier: Modifier = Modifier,
    options: List<T>,
    selected: T,
    itemText: (T) -> String = { it.toString() },
    onSelectionChange: (T) -> Unit,
) {
    // Remembered across recompositions so the menu stays open while the parent redraws; it starts
    // closed.
    var expanded by remember { mutableStateOf(false) }
    // Each tap on the anchor flips the flag, so a second tap closes an open menu.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier
    ) {
        // This is recomputed on each recomposition from the caller's value, so the field follows
        // the caller's state and keeps no copy of its own.
        val selectedText = itemText(selected)

        // The no-op onValueChange and readOnly stop typing, and the transparent borders hide the
        // outline whether the field is focused, unfocused or disabled.
        OutlinedTextField(
            value = selectedText,
            onValueChange = {},
            modifier = Modifier.menuAnchor(MenuAnchorType.PrimaryNotEditable),
            readOnly = true,
            trailingIcon = {
                Icon(
                    imageVector = if (expanded) Icons.Rounded.KeyboardArrowUp
                    else Icons.Rounded.KeyboardArrowDown,
                    contentDescription = stringResource(id = R.string.dropdown_arrow)
                )
            },
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
            )
        )

        // Dismissing the menu, for example by tapping outside it, only closes it and leaves the
        // selection unchanged.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            options.forEach { option ->
                val text = itemText(option)

                // An option rendered as "---" is shown as a section header instead of a selectable item
                if (text == "---") {
                    // Every "---" entry shows the same header string no matter which option
                    // produced it, and the header has no click handler.
                    SectionHeader(
                        header = stringResource(id = R.string.device_folders)
                    )
                } else {
                    // Picking an item reports it and closes the menu in the same click.
                    DropdownMenuItem(
                        text = { Text(text) },
                        onClick = {
                            onSelectionChange(option)
                            expanded = false
                        },
                    )
                }
            }
        }
    }
}
