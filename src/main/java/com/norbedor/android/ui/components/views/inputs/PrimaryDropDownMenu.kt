/*
 * Builds a read-only pick list from a StackTextField, a clickable overlay and a Material
 * DropdownMenu. The field only displays the selected label. A transparent box over it catches taps
 * and sets the local expanded flag. The menu then lists every item, and a click closes it and
 * reports the chosen position. Selection stays with the caller, who must pass the new index back
 * in for the field to change.
 */
package com.norbedor.android.ui.components.views.inputs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A field showing the item at [selectedIndex] that opens the list of [items] when tapped. The
 * choice goes back as an index into [items]; the caller keeps the selection.
 */
@Composable
fun PrimaryDropDownMenu(
    items: List<String>,
    onSelectedIndexChanged: (Int) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    selectedIndex: Int? = null,
) {
    // The open state lives here, not with the caller; remember keeps it across recompositions, but
    // it resets if the menu leaves composition.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        // A null or out-of-range selectedIndex shows an empty field, for example index 5 over
        // three items; onTextChanged does nothing, so the shown text changes only through
        // selectedIndex.
        StackTextField(
            text = selectedIndex?.let { items.getOrNull(it) }.orEmpty(),
            onTextChanged = {},
            modifier = Modifier.fillMaxWidth(),
            label = { Text(label) },
            singleLine = true,
        )
        // Covers the field, so a tap opens the list instead of focusing the text.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable { expanded = true }
                .padding(end = PaystackTheme.dimensions.spacing.single),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
        }
        // Dismissing by tapping outside only closes the list; the selection is left unchanged.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Items are reported by position, so duplicate labels stay distinguishable.
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(item) },
                    onClick = {
                        expanded = false
                        onSelectedIndexChanged(index)
                    },
                )
            }
        }
    }
}
