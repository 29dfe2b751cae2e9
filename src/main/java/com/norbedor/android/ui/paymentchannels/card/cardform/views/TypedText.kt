package com.norbedor.android.ui.paymentchannels.card.cardform.views

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.delay

/** Time between two characters appearing. */
private const val TYPING_DELAY_MILLIS = 30L

/**
 * A text that types itself out one character at a time, starting again when [text] changes.
 */
@Composable
internal fun TypedText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    var shownLength by remember(text) { mutableIntStateOf(0) }

    LaunchedEffect(text) {
        while (shownLength < text.length) {
            delay(TYPING_DELAY_MILLIS)
            shownLength++
        }
    }

    Text(text = text.take(shownLength), modifier = modifier, style = style)
}
