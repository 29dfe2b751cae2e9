/*
 * Holds the full colour set for a text field and resolves each part's colour from the error and
 * focus state. StackTextField calls the four helpers on every recomposition with its current
 * isError and focus. It reads containerColor, placeholderColor and selectionColors directly.
 */
package com.norbedor.android.ui.components.views.inputs.textfield

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of a [StackTextField]; build it with StackTextFieldDefaults.colors. An error wins
 * over focus in every helper below.
 */
@Immutable
internal class StackTextFieldColors(
    val focusedTextColor: Color,
    val unfocusedTextColor: Color,
    val disabledTextColor: Color,
    val errorTextColor: Color,
    val containerColor: Color,
    val cursorColor: Color,
    val errorCursorColor: Color,
    val selectionColors: TextSelectionColors,
    val focusedIndicatorColor: Color,
    val unfocusedIndicatorColor: Color,
    val disabledIndicatorColor: Color,
    val errorIndicatorColor: Color,
    val leadingIconColor: Color,
    val trailingIconColor: Color,
    val focusedLabelColor: Color,
    val unfocusedLabelColor: Color,
    val disabledLabelColor: Color,
    val errorLabelColor: Color,
    val placeholderColor: Color,
    val supportingTextColor: Color,
    val errorSupportingTextColor: Color,
) {
    /**
     * An errored, focused field gets errorTextColor, not focusedTextColor.
     */
    fun textColorFor(isError: Boolean, isFocused: Boolean): Color = when {
        isError -> errorTextColor
        isFocused -> focusedTextColor
        else -> unfocusedTextColor
    }

    /**
     * The cursor ignores focus; only the error state changes its colour.
     */
    fun cursorColorFor(isError: Boolean): Color = if (isError) errorCursorColor else cursorColor

    fun indicatorColorFor(isError: Boolean, isFocused: Boolean): Color = when {
        isError -> errorIndicatorColor
        isFocused -> focusedIndicatorColor
        else -> unfocusedIndicatorColor
    }

    /**
     * This takes the phase rather than a focus flag, so empty and filled unfocused fields share
     * unfocusedLabelColor.
     */
    fun labelColorFor(isError: Boolean, inputPhase: InputPhase): Color = when {
        isError -> errorLabelColor
        inputPhase == InputPhase.Focused -> focusedLabelColor
        else -> unfocusedLabelColor
    }
}
