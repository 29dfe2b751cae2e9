/*
 * Draws a warning badge: the caller's text, uppercased, centered in a box whose border, fill and
 * padding come from the theme's warning colors, badge shape and dimensions.
 */
package com.norbedor.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.theme.badgeHorizontalPadding
import com.norbedor.android.ui.theme.shapes

private val BorderThickness: Dp = 1.dp

@Composable
public fun WarningBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so its size or padding wraps the whole badge; border
    // and background come before padding, so both cover the padded area and the text sits inside
    // the inset.
    Box(
        modifier =
            modifier
                .border(
                    width = BorderThickness,
                    color = PaystackTheme.colors.feedbackColors.warning04,
                    shape = PaystackTheme.shapes.badge,
                )
                .background(
                    color = PaystackTheme.colors.feedbackColors.warning05,
                    shape = PaystackTheme.shapes.badge,
                )
                .padding(
                    horizontal = PaystackTheme.dimensions.badgeHorizontalPadding,
                    vertical = PaystackTheme.dimensions.spacing.half,
                ),
        contentAlignment = Alignment.Center,
    ) {
        // uppercase() uses locale-independent rules, so callers may pass text in any case.
        Text(
            text = text.uppercase(),
            color = PaystackTheme.colors.feedbackColors.warning01,
            style = PaystackTheme.typography.body.smallTextM,
        )
    }
}
