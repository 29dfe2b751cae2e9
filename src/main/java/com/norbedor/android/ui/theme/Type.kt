/*
 * Builds every text style through one helper that sets the line height 6 sp above the font size.
 * The styles are grouped into body and heading sets under one typography class. Some of them are
 * also mapped onto Material 3 Typography slots, so Material components draw with the same styles.
 */
package com.norbedor.android.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * For example, size 14 gives 14 sp text on a 20 sp line.
 */
private fun textStyle(size: Int, weight: FontWeight) = TextStyle(
    fontFamily = FontFamily.Default,
    fontWeight = weight,
    fontSize = size.sp,
    lineHeight = (size + 6).sp,
)

/**
 * Body styles are named by size and weight: R regular, M medium.
 */
internal class BodyTypography {
    val body12R = textStyle(12, FontWeight.Normal)
    val body12M = textStyle(12, FontWeight.Medium)
    val body14R = textStyle(14, FontWeight.Normal)
    val body14M = textStyle(14, FontWeight.Medium)
    val body16R = textStyle(16, FontWeight.Normal)
    val body16M = textStyle(16, FontWeight.Medium)
    // Breaks the size-and-weight naming: 10 sp medium text on a 16 sp line.
    val smallTextM = textStyle(10, FontWeight.Medium)
}

internal class HeadingTypography {
    val heading3 = textStyle(20, FontWeight.SemiBold)
}

internal class PaystackTypography {
    val body = BodyTypography()
    val heading = HeadingTypography()
    val titleMedium = textStyle(18, FontWeight.Medium)
}

/**
 * Material slots not named here keep the Material 3 default styles.
 */
internal val typography = Typography(
    titleMedium = PaystackTheme.typography.titleMedium,
    bodyLarge = PaystackTheme.typography.body.body16R,
    bodyMedium = PaystackTheme.typography.body.body14R,
    bodySmall = PaystackTheme.typography.body.body12R,
    labelLarge = PaystackTheme.typography.body.body14M,
)
