package com.norbedor.android.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The library's colours, dimensions and text styles. Each colour is held in snapshot state, so
 * updating a colour set with updateColorsFrom recomposes its readers without a new instance.
 */
internal object PaystackTheme {
    val colors = PaystackColors()
    val dimensions = PaystackDimensions()
    val typography = PaystackTypography()
}

internal class PaystackShapes {
    val badge: Shape = RoundedCornerShape(4.dp)
    val textField: Shape = RoundedCornerShape(8.dp)
}

private val paystackShapes = PaystackShapes()

internal val PaystackTheme.shapes: PaystackShapes
    get() = paystackShapes
