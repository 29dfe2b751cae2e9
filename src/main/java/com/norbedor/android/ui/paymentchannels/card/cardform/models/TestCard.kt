/*
 * Defines the fixed set of cards that a test transaction offers for picking. Each card carries a
 * display-name resource, a card scheme and a number. All cards share the default expiry and CVV.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform.models

import androidx.annotation.StringRes
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.validators.CardType

/**
 * A card a test transaction can be paid with; each leads the charge to one step of the flow.
 */
data class TestCard(
    @StringRes val nameRes: Int,
    val cardScheme: CardType,
    val number: String,
    val expiry: String = "12/34",
    val cvv: String = "123",
) {
    /**
     * Builds a fresh CardFormData from number, expiry and CVV in that order each time it is read,
     * so the test card can be charged like a typed one.
     */
    val cardData: CardFormData get() = CardFormData(number, expiry, cvv)

    companion object {
        // The order of this list matters: CardDetailsState indexes into it by
        // selectedTestCardIndex, so reordering entries changes which card a stored index picks.
        val all = listOf(
            TestCard(R.string.pstk_test_card_success, CardType.VISA, "4000000000000002"),
            TestCard(R.string.pstk_test_card_pin, CardType.VERVE, "5060990000000000001"),
            TestCard(R.string.pstk_test_card_otp, CardType.MASTERCARD, "5100000000000016"),
            TestCard(R.string.pstk_test_card_phone, CardType.VISA, "4000000000000010"),
            TestCard(R.string.pstk_test_card_address, CardType.VISA, "4000000000000028"),
            TestCard(R.string.pstk_test_card_birthday, CardType.MASTERCARD, "5100000000000024"),
            TestCard(R.string.pstk_test_card_3ds, CardType.VISA, "4000000000000036"),
            TestCard(R.string.pstk_test_card_pending, CardType.MASTERCARD, "5100000000000032"),
            TestCard(R.string.pstk_test_card_declined, CardType.VISA, "4000000000000044"),
        )
    }
}
