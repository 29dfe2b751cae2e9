/*
 * Renders a progress indicator in the theme's green at four spacing units, with an optional
 * centred message under it, all inside a full-width column padded by three spacing units.
 */
package com.norbedor.android.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.norbedor.android.ui.components.progressbars.LoadingIndicator
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A centred loading indicator, with [loadingMessage] below it when one is given.
 */
@Composable
fun LoadingScreen(
    modifier: Modifier = Modifier,
    loadingMessage: String? = null,
) {
    // The column fills the width, but it is centred vertically only within whatever height the
    // caller's modifier gives it; without one, it wraps its content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaystackTheme.dimensions.spacing.triple),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoadingIndicator(
            modifier = Modifier.size(PaystackTheme.dimensions.spacing.quad),
            color = PaystackTheme.colors.secondaryColors.stackGreen,
        )
        // The spacer sits inside the check, so a null message leaves no gap under the indicator.
        if (loadingMessage != null) {
            Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
            Text(
                text = loadingMessage,
                color = PaystackTheme.colors.primaryColors.navy02,
                style = PaystackTheme.typography.body.body14R,
                textAlign = TextAlign.Center,
            )
        }
    }
}
