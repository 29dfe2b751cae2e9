/*
 * Draws outlined secondary buttons styled from PaystackTheme. The text overload turns a string, a
 * border toggle and two colors into a BorderStroke and outlined button colors, then hands them to
 * the slot overload. The slot overload passes every argument unchanged to Material 3
 * OutlinedButton and adds theme-based defaults for shape and padding.
 */
package com.norbedor.android.ui.components.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norbedor.android.ui.theme.PaystackTheme

/**
 * When showBorder is false the border is null, so OutlinedButton draws no outline. Both border and
 * content default to the theme's green02.
 */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showBorder: Boolean = true,
    borderColor: Color = PaystackTheme.colors.secondaryColors.green02,
    contentColor: Color = PaystackTheme.colors.secondaryColors.green02,
) {
    // Only contentColor is overridden here, so the container and disabled colors keep the
    // outlinedButtonColors defaults.
    SecondaryButton(
        onClick = onClick,
        border = if (showBorder) BorderStroke(1.dp, borderColor) else null,
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = contentColor,
        ),
        modifier = modifier,
        enabled = enabled,
        content = {
            ProvideTextStyle(PaystackTheme.typography.body.body16M) {
                // ProvideTextStyle sets body16M as the local text style, and this Text picks it up
                // without a style argument of its own.
                Text(text = text)
            }
        },
    )
}

/**
 * By default this gives no elevation and spacing.double padding on all four sides. The interaction
 * source is remembered, so press state survives recomposition unless the caller supplies one.
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    border: BorderStroke?,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(PaystackTheme.dimensions.borderRadius.large),
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = PaystackTheme.dimensions.spacing.double,
        vertical = PaystackTheme.dimensions.spacing.double,
    ),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = content,
    )
}

@Preview(showBackground = true)
@Composable
fun SecondaryButtonPreview() {
    PaystackTheme {
    }
}
