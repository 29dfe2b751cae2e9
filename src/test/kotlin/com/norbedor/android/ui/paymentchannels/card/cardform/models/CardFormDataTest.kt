/*
 * Checks CardFormData's validity flags for card number, expiry and CVV, one sample per assertion,
 * with the sample as the message. Expiry samples are built from today's date by mmYy, so each case
 * keeps its meaning whenever the test runs.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform.models

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class CardFormDataTest {
    private fun check(valid: Boolean, vararg values: String, rule: (String) -> Boolean) =
        values.forEach { assertEquals(it, valid, rule(it)) }

    @Test
    fun cardNumberNeedsDigitsTheSchemeLengthAndLuhn() {
        val rule = { n: String -> CardFormData(cardNumber = n).isCardNumberValid }
        // Lengths differ by prefix: 378282246310005 has 15 digits, 5060990000000000001 has 19, and
        // numbers starting with 6 pass at 12 and 19. A bad check digit, a length of 11 or 20, or
        // spaces all fail.
        check(true, "4000000000000002", "378282246310005", "5100000000000008", "5060990000000008",
            "5060990000000000001", "600000000007", "6000000000000000004", rule = rule)
        check(false, "4000000000000003", "4000000000006", "4000000000000000006", "37828224631000005",
            "51000000000000003", "60000000004", "60000000000000000007", "4000 0000 0000 0002", rule = rule)
    }

    @Test
    fun expiryIsMonthSlashYearNotBeforeThisMonth() {
        // The month gets 1 added because Calendar months start at 0, and the year keeps its last
        // two digits.
        fun mmYy(monthsFromNow: Int) = Calendar.getInstance().apply { add(Calendar.MONTH, monthsFromNow) }
            .let { "%02d/%02d".format(it.get(Calendar.MONTH) + 1, it.get(Calendar.YEAR) % 100) }
        val rule = { e: String -> CardFormData(cardExpiry = e).isExpiryDateValid }
        // Both MM/YY and MMYY pass, as does a date 13 months ahead.
        check(true, mmYy(0), mmYy(13), mmYy(0).replace("/", ""), rule = rule)
        check(false, mmYy(-1), mmYy(-12), "13/${mmYy(12).takeLast(2)}", "00/${mmYy(12).takeLast(2)}",
            "1/2", "", rule = rule)
    }

    @Test
    fun cvvHasTheSchemeLength() {
        // Each sample is a card number, a space, then a CVV: a number starting with 4 needs three
        // digits, 378282246310005 needs four, and a bare 6 takes three.
        val rule = { c: String -> CardFormData(c.substringBefore(' '), cardCVV = c.substringAfter(' ')).isCvvValid }
        check(true, "4000000000000002 123", "378282246310005 1234", "6 123", rule = rule)
        check(false, "4000000000000002 12", "4000000000000002 1234", "4000000000000002 12a",
            "378282246310005 123", "378282246310005 12345", rule = rule)
    }
}
