/*
 * Builds the outlined text field that the flow's inputs use. BasicTextField does the editing, and
 * its decoration box draws the border and background, the placeholder, the inner text, and a
 * label. The label's position, scale and colour are driven by StackTextFieldTransition from the
 * current InputPhase. Focus comes from the interaction source shared with BasicTextField, and both
 * focus and isError feed the colour helpers of StackTextFieldColors.
 */
package com.norbedor.android.ui.components.views.inputs.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The horizontal inset the label uses here; it is internal, so other code in the module can align
 * with it.
 */
internal val textFieldPadding = 16.dp
internal val supportingTopPadding = 4.dp

/**
 * Top inset of the input text when a label is shown: room for the raised label above it.
 */
private val LabelledTextTopPadding = 26.dp
/**
 * The bottom inset of the input text when a label is shown.
 */
private val LabelledTextBottomPadding = 8.dp
/**
 * The label's offset from the field's top while resting, where it sits over the input line.
 */
private val LabelRestingTop = 17.dp
private val LabelRaisedTop = 6.dp
/**
 * The raised label is drawn at three quarters size: labelProgress 0 gives scale 1 and 1 gives
 * 0.75.
 */
private const val LabelRaisedScale = 0.75f

/**
 * The phases handed to StackTextFieldTransition and to the label colour helper.
 */
internal enum class InputPhase { Focused, Unfocused, UnfocusedEmpty }

/**
 * An outlined text field. The label rests where the text goes while the field is
 * empty and unfocused, and rises to the top of the field otherwise; an error tints the outline,
 * label, text and cursor.
 */
@Composable
internal fun StackTextField(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    colors: StackTextFieldColors = StackTextFieldDefaults.colors(),
) {
    // One remembered source per field, shared with BasicTextField, so the focus seen here matches
    // the editor's.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus is checked first, so an empty focused field counts as Focused, not UnfocusedEmpty.
    val inputPhase = when {
        isFocused -> InputPhase.Focused
        text.isEmpty() -> InputPhase.UnfocusedEmpty
        else -> InputPhase.Unfocused
    }
    val textStyle = PaystackTheme.typography.body.body16R
    val shape = StackTextFieldDefaults.shape

    // Selection handles and highlight take their colours from colors rather than the ambient
    // theme.
    CompositionLocalProvider(LocalTextSelectionColors provides colors.selectionColors) {
        // defaultMinSize keeps the height at least MinHeight but lets a caller's modifier make it
        // taller.
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = modifier.defaultMinSize(minHeight = StackTextFieldDefaults.MinHeight),
            textStyle = textStyle.copy(color = colors.textColorFor(isError, isFocused)),
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.cursorColorFor(isError)),
        ) { innerTextField ->
            StackTextFieldTransition(
                inputState = inputPhase,
                contentColor = { phase -> colors.labelColorFor(isError, phase) },
                showLabel = label != null,
            ) { labelProgress, labelContentColor, placeholderOpacity ->
                Box(
                    modifier = Modifier
                        .border(
                            StackTextFieldDefaults.BorderThickness,
                            colors.indicatorColorFor(isError, isFocused),
                            shape,
                        )
                        .background(colors.containerColor, shape),
                ) {
                    // With a label, the text is pushed down by LabelledTextTopPadding so the
                    // raised label fits above it; without one, the default padding applies.
                    Box(
                        modifier = Modifier.padding(
                            if (label == null) StackTextFieldDefaults.contentPadding()
                            else StackTextFieldDefaults.contentPadding(
                                top = LabelledTextTopPadding,
                                bottom = LabelledTextBottomPadding,
                            )
                        ),
                    ) {
                        // The placeholder is composed only while the text is empty, and its alpha
                        // comes from the transition, so it can fade rather than switch.
                        if (placeholder != null && text.isEmpty()) {
                            Box(Modifier.alpha(placeholderOpacity)) {
                                Decoration(colors.placeholderColor, placeholder)
                            }
                        }
                        // BasicTextField expects innerTextField to be called once inside the
                        // decoration box; it comes after the placeholder, so the text draws on
                        // top.
                        innerTextField()
                    }
                    // The label is drawn last, over both the border and the text box.
                    if (label != null) {
                        Box(
                            modifier = Modifier
                                .padding(horizontal = textFieldPadding)
                                .graphicsLayer {
                                    // Linear in labelProgress: 0 gives scale 1, 0.5 gives 0.875,
                                    // and 1 gives 0.75.
                                    val scale = 1f - (1f - LabelRaisedScale) * labelProgress
                                    // Scaling from the top-left corner keeps the label's start
                                    // aligned with the text while it shrinks.
                                    transformOrigin = TransformOrigin(0f, 0f)
                                    scaleX = scale
                                    scaleY = scale
                                    // The offset moves from 17.dp to 6.dp as progress goes from 0
                                    // to 1, so at 0.5 it is 11.5.dp; it is converted to pixels
                                    // because the layer works in pixels.
                                    translationY =
                                        lerp(LabelRestingTop, LabelRaisedTop, labelProgress).toPx()
                                },
                        ) {
                            Decoration(labelContentColor, label)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Gives a slot a content colour and the field's body text style, so the label and placeholder Text
 * calls inherit both.
 */
@Composable
private fun Decoration(color: Color, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalContentColor provides color) {
        ProvideTextStyle(PaystackTheme.typography.body.body16R, content)
    }
}
