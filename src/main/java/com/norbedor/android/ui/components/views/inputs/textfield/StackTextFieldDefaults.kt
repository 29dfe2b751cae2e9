/*
 * Supplies the default sizes, shape, colors and padding for the StackTextField components. The
 * colors come from the theme and from composition locals, so colors() and the shape getter can
 * only be called during composition. The two padding helpers are plain functions that build
 * PaddingValues from four Dp sides, and any side can be overridden. Each default can be replaced
 * by the caller without changing the others.
 */
package com.norbedor.android.ui.components.views.inputs.textfield

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.theme.shapes

/**
 * Holds only fixed values and factory functions, with no mutable state, so every caller gets the
 * same defaults.
 */
internal object StackTextFieldDefaults {
    /**
     * These are fixed Dp constants that do not depend on the theme, so they can be read outside
     * composition.
     */
    val MinHeight = 56.dp
    val BorderThickness = 1.dp

    /**
     * The custom composable getter reads the theme on each access, so the shape follows whichever
     * PaystackTheme is current.
     */
    val shape: Shape @Composable get() = PaystackTheme.shapes.textField

    /**
     * Text and icon colors default to LocalContentColor at the call site, and the container is
     * transparent. Focused indicator, label and cursor share stackGreen, and every error slot
     * shares error02. The disabled indicator and label reuse the unfocused colors, so disabled
     * fields differ only through the text color.
     */
    @Composable
    fun colors(
        focusedTextColor: Color = LocalContentColor.current,
        unfocusedTextColor: Color = LocalContentColor.current,
        disabledTextColor: Color = LocalContentColor.current,
        errorTextColor: Color = LocalContentColor.current,
        containerColor: Color = Color.Transparent,
        cursorColor: Color = PaystackTheme.colors.secondaryColors.stackGreen,
        errorCursorColor: Color = PaystackTheme.colors.feedbackColors.error02,
        selectionColors: TextSelectionColors = LocalTextSelectionColors.current,
        focusedIndicatorColor: Color = PaystackTheme.colors.secondaryColors.stackGreen,
        unfocusedIndicatorColor: Color = PaystackTheme.colors.primaryColors.navy05,
        disabledIndicatorColor: Color = PaystackTheme.colors.primaryColors.navy05,
        errorIndicatorColor: Color = PaystackTheme.colors.feedbackColors.error02,
        leadingIconColor: Color = LocalContentColor.current,
        trailingIconColor: Color = LocalContentColor.current,
        focusedLabelColor: Color = PaystackTheme.colors.secondaryColors.stackGreen,
        unfocusedLabelColor: Color = PaystackTheme.colors.primaryColors.navy02,
        disabledLabelColor: Color = PaystackTheme.colors.primaryColors.navy02,
        errorLabelColor: Color = PaystackTheme.colors.feedbackColors.error02,
        placeholderColor: Color = PaystackTheme.colors.primaryColors.navy04,
        supportingTextColor: Color = PaystackTheme.colors.primaryColors.navy02,
        errorSupportingTextColor: Color = PaystackTheme.colors.feedbackColors.error02,
    ): StackTextFieldColors =
        StackTextFieldColors(
            focusedTextColor = focusedTextColor,
            unfocusedTextColor = unfocusedTextColor,
            disabledTextColor = disabledTextColor,
            errorTextColor = errorTextColor,
            containerColor = containerColor,
            cursorColor = cursorColor,
            errorCursorColor = errorCursorColor,
            selectionColors = selectionColors,
            focusedIndicatorColor = focusedIndicatorColor,
            unfocusedIndicatorColor = unfocusedIndicatorColor,
            disabledIndicatorColor = disabledIndicatorColor,
            errorIndicatorColor = errorIndicatorColor,
            leadingIconColor = leadingIconColor,
            trailingIconColor = trailingIconColor,
            focusedLabelColor = focusedLabelColor,
            unfocusedLabelColor = unfocusedLabelColor,
            disabledLabelColor = disabledLabelColor,
            errorLabelColor = errorLabelColor,
            placeholderColor = placeholderColor,
            supportingTextColor = supportingTextColor,
            errorSupportingTextColor = errorSupportingTextColor,
        )

    /**
     * Start and end share textFieldPadding with contentPadding's defaults, so supporting text
     * lines up with the field content. Top comes from supportingTopPadding, and bottom defaults to
     * 0.dp.
     */
    internal fun supportingTextPadding(
        start: Dp = textFieldPadding,
        top: Dp = supportingTopPadding,
        end: Dp = textFieldPadding,
        bottom: Dp = 0.dp,
    ): PaddingValues {
        return PaddingValues(
            start = start,
            top = top,
            end = end,
            bottom = bottom,
        )
    }

    /**
     * All four sides default to textFieldPadding. For example, contentPadding(top = 0.dp) keeps
     * start, end and bottom at textFieldPadding.
     */
    fun contentPadding(
        start: Dp = textFieldPadding,
        top: Dp = textFieldPadding,
        end: Dp = textFieldPadding,
        bottom: Dp = textFieldPadding,
    ): PaddingValues {
        return PaddingValues(
            start = start,
            top = top,
            end = end,
            bottom = bottom,
        )
    }
}
