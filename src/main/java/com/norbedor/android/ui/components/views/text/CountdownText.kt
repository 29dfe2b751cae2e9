/*
 * Shows a prefix followed by a minutes:seconds countdown, each in its own colour, in a single Text
 * built from a styled annotated string.
 */
package com.norbedor.android.ui.components.views.text

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.norbedor.android.ui.theme.PaystackTheme
import java.text.DecimalFormat

@Composable
fun CountdownText(
    timeMillis: Long,
    prefix: String,
    timerColor: Color = PaystackTheme.colors.secondaryColors.stackGreen,
    prefixColor: Color = LocalContentColor.current,
) {
    // The "00" pattern pads each part to two digits, so 5 shows as "05".
    val formatDec = DecimalFormat("00")
    // Whole hours are dropped by the % 60. For example, 3,725,000 ms is 62 minutes, which shows as
    // "02", and 3,725 seconds shows as "05", so the text reads "02:05".
    val remainingMins = formatDec.format((timeMillis / (1000 * 60)) % 60)
    val remainingSecs = formatDec.format((timeMillis / 1000) % 60)

    val annotatedString = buildAnnotatedString {
        withStyle(SpanStyle(color = prefixColor)) { append(prefix) }
        // The leading space keeps the time from running into the prefix.
        withStyle(SpanStyle(color = timerColor)) { append(" $remainingMins:$remainingSecs") }
    }

    Text(text = annotatedString)
}
