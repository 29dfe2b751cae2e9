/*
 * Animates a stacked text field's label and placeholder from one InputPhase transition. A single
 * Compose transition keyed on the phase drives three values: label progress, label color and
 * placeholder opacity. These are passed to the caller's content lambda, which does all the
 * drawing.
 */
package com.norbedor.android.ui.components.views.inputs.textfield

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color

/**
 * Used both as the placeholder fade-out duration and as the delay before a fade-in, so a fade-in
 * waits out the length of a fade-out.
 */
private const val PlaceholderAnimationDelayOrDuration = 67

private const val PlaceholderAnimationDuration = 83

/**
 * Shared by the label progress and color animations so the two move in step.
 */
internal const val StackTextFieldAnimationDuration = 150

@Composable
internal fun StackTextFieldTransition(
    inputState: InputPhase,
    contentColor: @Composable (InputPhase) -> Color,
    showLabel: Boolean,
    content: @Composable (labelProgress: Float, labelContentColor: Color, placeholderOpacity: Float) -> Unit,
) {
    val inputStateTransition = updateTransition(
        targetState = inputState,
        label = "TextFieldInputState",
    )

    val labelProgress by inputStateTransition.animateFloat(
        transitionSpec = { tween(durationMillis = StackTextFieldAnimationDuration) },
        label = "LabelProgress",
        targetValueByState = {
            when (it) {
                // The label is raised in both phases except UnfocusedEmpty, where it rests at 0.
                InputPhase.Focused, InputPhase.Unfocused -> 1f
                InputPhase.UnfocusedEmpty -> 0f
            }
        },
    )

    val placeholderOpacity by inputStateTransition.animateFloat(
        transitionSpec = {
            when {
                // Leaving focus with an empty field fades the placeholder out quickly, in 67 ms.
                InputPhase.Focused.isTransitioningTo(
                    targetState = InputPhase.UnfocusedEmpty,
                ) -> {
                    tween(
                        durationMillis = PlaceholderAnimationDelayOrDuration,
                        easing = LinearEasing,
                    )
                }

                // Fade-ins wait 67 ms and then run 83 ms, ending at 150 ms together with the label
                // animation.
                InputPhase.UnfocusedEmpty.isTransitioningTo(
                    targetState = InputPhase.Focused,
                ) || InputPhase.Unfocused.isTransitioningTo(
                    targetState = InputPhase.UnfocusedEmpty,
                ) -> {
                    tween(
                        durationMillis = PlaceholderAnimationDuration,
                        delayMillis = PlaceholderAnimationDelayOrDuration,
                        easing = LinearEasing,
                    )
                }

                else -> spring()
            }
        },
        label = "PlaceholderOpacity",
        targetValueByState = {
            when (it) {
                InputPhase.Focused -> 1f
                // With a label, the label takes the placeholder's place while unfocused and empty;
                // without one, the placeholder stays visible.
                InputPhase.UnfocusedEmpty -> if (showLabel) 0f else 1f
                InputPhase.Unfocused -> 0f
            }
        },
    )

    val labelContentColor by inputStateTransition.animateColor(
        transitionSpec = { tween(durationMillis = StackTextFieldAnimationDuration) },
        label = "LabelContentColor",
        targetValueByState = { contentColor(it) },
    )

    content(labelProgress, labelContentColor, placeholderOpacity)
}
