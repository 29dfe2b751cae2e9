/*
 * Wraps a Material TextButton with the theme's green content colour and medium body text.
 */
package com.norbedor.android.ui.components.buttons

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A borderless text button in the theme's green.
 */
@Composable
fun StackTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the content colour is overridden; the container keeps the textButtonColors default.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(
            contentColor = PaystackTheme.colors.secondaryColors.stackGreen,
        ),
    ) {
        Text(text = text, style = PaystackTheme.typography.body.body14M)
    }
}
