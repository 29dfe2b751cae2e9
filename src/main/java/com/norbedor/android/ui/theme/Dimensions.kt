package com.norbedor.android.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps are named after their ratio to [Spacing.single].
 */
internal class Spacing {
    val quarter = 2.dp
    val half = 4.dp
    val single = 8.dp
    val double = 16.dp
    val triple = 24.dp
    val quad = 32.dp
}

internal class BorderRadius {
    val medium = 8.dp
    val large = 12.dp
}

internal class PaystackDimensions {
    val spacing = Spacing()
    val borderRadius = BorderRadius()
    val loadingIndicatorSize = 24.dp
}

internal val PaystackDimensions.badgeHorizontalPadding: Dp
    get() = 12.dp

/**
 * The fraction of the screen the payment bottom sheet fills.
 */
internal val PaystackDimensions.bottomSheetHeight: Float
    get() = 0.9f
