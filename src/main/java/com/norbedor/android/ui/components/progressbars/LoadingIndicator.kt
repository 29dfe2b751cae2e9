package com.norbedor.android.ui.components.progressbars

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A circular progress indicator that can be used to indicate a loading state.
 * A wrapper around the Material3's [CircularProgressIndicator]
 *
 * @param modifier The modifier to be applied to this composable.
 * @param color The color of the progress indicator.
 * @param strokeWidth The stroke width of the progress indicator.
 */
@Composable
public fun LoadingIndicator(
     modifier: Modifier = Modifier,
     color: Color = LocalContentColor.current,
     strokeWidth: Dp = PaystackTheme.dimensions.spacing.quarter,
) {
    // With no progress value this indicator is indeterminate and keeps spinning until it leaves
    // the composition. The default color follows the surrounding LocalContentColor, so it matches
    // the text around it.
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
    )
}
