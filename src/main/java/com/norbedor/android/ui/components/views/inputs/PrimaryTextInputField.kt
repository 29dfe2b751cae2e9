package com.norbedor.android.ui.components.views.inputs

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField

/**
 * Primary text input component.
 *
 * Each UI using this component requires:
 * - A label describes the input requirements.
 * - A placeholder provides an example input.
 *
 * When [maxLength] is set, changes longer than it are dropped.
 */
@Composable
fun PrimaryTextInputField(
    text: String,
    onTextChanged: (String) -> Unit,
    label: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Done,
) {
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType, imeAction = imeAction)
    // The filter is remembered with maxLength and onTextChanged as keys, so a new limit or
    // callback builds a new filter instead of reusing the old one.
    StackTextField(
        text = text,
        onTextChanged =
            remember(maxLength, onTextChanged) {
                { updatedText ->
                    if (maxLength == null) {
                        // Null means no limit, so every change is passed on.
                        onTextChanged(updatedText)
                    } else if (updatedText.length <= maxLength) {
                        // A change longer than maxLength is dropped whole, not cut to fit, so
                        // pasting too much leaves the text as it was.
                        onTextChanged(updatedText)
                    }
                }
            },
        modifier = modifier,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
