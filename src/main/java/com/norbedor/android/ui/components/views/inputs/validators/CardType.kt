package com.norbedor.android.ui.components.views.inputs.validators

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norbedor.android.ui.R

/**
 * Card schemes, each with its longest card number, its CVV length and the number prefixes that
 * identify it.
 */
enum class CardType(
    val maxPanLength: Int,
    val maxCvvLength: Int,
    @DrawableRes val logoRes: Int,
    @StringRes val nameRes: Int,
    private vararg val prefixes: IntRange,
) {
    UNKNOWN(19, 3, R.drawable.pstk_ic_card_unknown, R.string.pstk_card_type_unknown),
    VISA(16, 3, R.drawable.pstk_ic_card_visa, R.string.pstk_card_type_visa, 4..4),
    MASTERCARD(
        16, 3, R.drawable.pstk_ic_card_mastercard, R.string.pstk_card_type_mastercard,
        51..55, 2221..2720,
    ),
    VERVE(
        19, 3, R.drawable.pstk_ic_card_verve, R.string.pstk_card_type_verve,
        506099..506198, 650002..650027,
    ),
    AMERICAN_EXPRESS(
        15, 4, R.drawable.pstk_ic_card_amex, R.string.pstk_card_type_american_express,
        34..34, 37..37,
    );

    companion object {
        /**
         * The scheme whose prefix [number] starts with; UNKNOWN while too few digits are typed to
         * tell, or when no scheme matches.
         */
        fun fromNumber(number: String): CardType =
            entries.firstOrNull { type -> type.prefixes.any { number.startsWithin(it) } } ?: UNKNOWN
    }
}

/**
 * Whether the first digits of this string, as many as [range]'s bounds have, fall in [range].
 */
private fun String.startsWithin(range: IntRange): Boolean {
    val width = range.first.toString().length
    return length >= width && take(width).toIntOrNull()?.let { it in range } == true
}
