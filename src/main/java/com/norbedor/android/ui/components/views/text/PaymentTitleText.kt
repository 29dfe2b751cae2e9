/*
 * Shows one payment title as centred text in the theme's body16M style; its size, padding and
 * placement come only from the modifier the caller passes.
 */
package com.norbedor.android.ui.components.views.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.norbedor.android.ui.theme.PaystackTheme

@Composable
fun PaymentTitleText(
    modifier: Modifier = Modifier,
    titleText: String,
) {
    Text(
        text = titleText,
        modifier = modifier,
        style = PaystackTheme.typography.body.body16M,
        textAlign = TextAlign.Center,
    )
}
