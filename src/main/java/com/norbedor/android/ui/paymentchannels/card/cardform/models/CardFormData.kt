package com.norbedor.android.ui.paymentchannels.card.cardform.models

import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.ui.components.views.inputs.validators.CardType
import java.util.Calendar

/** Shortest card number of any scheme this form knows. */
private const val MIN_PAN_LENGTH = 12

/**
 * What the card form holds: the card number in digits, the expiry as MM/YY (the slash may be left
 * out) and the CVV, with the rules each must meet before the card can be charged.
 */
data class CardFormData(
    val cardNumber: String = "",
    val cardExpiry: String = "",
    val cardCVV: String = "",
) {
    val cardType: CardType = CardType.fromNumber(cardNumber)

    /** Digits only, a length the scheme allows, and the Luhn checksum. */
    val isCardNumberValid: Boolean =
        cardNumber.all(Char::isDigit) &&
            cardNumber.length in minPanLength(cardType)..cardType.maxPanLength &&
            passesLuhn(cardNumber)

    /** A month 01-12 and a year that together are this month or later. */
    val isExpiryDateValid: Boolean = expiryMonth()?.let { month ->
        val year = 2000 + expiryDigits().takeLast(2).toInt()
        val today = Calendar.getInstance()
        val thisYear = today.get(Calendar.YEAR)
        year > thisYear || (year == thisYear && month >= today.get(Calendar.MONTH) + 1)
    } ?: false

    val isCvvValid: Boolean =
        cardCVV.all(Char::isDigit) && cardCVV.length == cardType.maxCvvLength

    val isValid: Boolean get() = isCardNumberValid && isExpiryDateValid && isCvvValid

    /** The charge request; the expiry year is sent with four digits. */
    fun toCardParams() = CardParams(
        cardNumber = cardNumber,
        cvv = cardCVV,
        expiryMonth = expiryDigits().take(2),
        expiryYear = "20" + expiryDigits().takeLast(2),
    )

    private fun expiryDigits() = cardExpiry.filter(Char::isDigit)

    private fun expiryMonth(): Int? =
        expiryDigits().takeIf { it.length == 4 }?.take(2)?.toInt()?.takeIf { it in 1..12 }

    private companion object {
        fun minPanLength(cardType: CardType) = when (cardType) {
            CardType.UNKNOWN -> MIN_PAN_LENGTH
            CardType.AMERICAN_EXPRESS -> 15
            else -> 16
        }

        fun passesLuhn(number: String) = number.reversed().mapIndexed { index, char ->
            val digit = char.digitToInt()
            if (index % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
        }.sum() % 10 == 0
    }
}
