/*
 * Renders a warning icon tinted with the theme's error colour above the message in centred medium
 * text, separated by two spacing units. It carries no retry or close action; the caller places it
 * and decides what follows.
 */
package com.norbedor.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A warning icon above the error [message].
 */
@Composable
fun PaymentErrorUi(
    message: String,
    modifier: Modifier = Modifier,
) {
    // Arrangement.Top keeps the icon and message at the top of any extra height the caller gives.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services read only the message text.
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(PaystackTheme.dimensions.spacing.quad),
            tint = PaystackTheme.colors.feedbackColors.error02,
        )
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
        Text(
            text = message,
            color = PaystackTheme.colors.primaryColors.navy01,
            style = PaystackTheme.typography.body.body16M,
            textAlign = TextAlign.Center,
        )
    }
}
