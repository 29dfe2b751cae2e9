/*
 * Leads PaymentActivity into each step a card charge can ask for, with the step chosen by the test
 * card that is paid with. Most tests end on the success text. answer covers the one-field steps:
 * pay, type the value under its label, then press Authorize payment. Each hosted call opens a new
 * HostedPayment and closes it after the steps, so a test can run two payments in turn.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.norbedor.android.core.api.standin.StandInGateway
import com.norbedor.android.ui.HostedPayment
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each step a card charge can ask for, led to by its test card, from the Activity. */
@RunWith(RobolectricTestRunner::class)
class CardStepsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * NGN 100.50 comes from HostedPayment's default amount of 10050.
     */
    private val paid = "You paid NGN 100.50 to Demo Store"
    private val authorize = "Authorize payment"

    private fun hosted(isTest: Boolean = true, steps: (HostedPayment) -> Unit) =
        HostedPayment(compose, isTest = isTest).use(steps)

    /** Pays [card] and answers its one-field step with [value] typed into [label]. */
    private fun HostedPayment.answer(card: String, label: String, value: String) {
        pay(card)
        type(label, value)
        click(authorize)
    }

    @Test
    fun pinStep() = hosted { p ->
        p.answer("5060990000000000001", "Card PIN", "9999")
        p.waitFor("Incorrect PIN")
        p.click("Try again")
        p.answer("5060990000000000001", "Card PIN", "1234")
        p.waitFor(paid)
    }

    @Test
    fun otpStepShowsTheChargeInstruction() = hosted { p ->
        p.pay("5100000000000016")
        // The instruction shown is the one this card's charge carries.
        p.waitFor("Enter the OTP sent to 080****5678")
        p.type("OTP", "123456")
        p.click(authorize)
        p.waitFor(paid)
    }

    @Test
    fun phoneStep() = hosted { p ->
        p.answer("4000000000000010", "Phone number", "08012345678")
        p.waitFor(paid)
    }

    @Test
    fun addressStep() = hosted { p ->
        p.pay("4000000000000028")
        // Cancel transaction leaves the address step for the card form, so the card is paid a
        // second time.
        p.click("Cancel transaction")
        p.pay("4000000000000028")
        p.type("Street address", "1 Main St")
        p.type("City", "Albany")
        // The next typed character would make eleven and is dropped, so the field still shows
        // 1234567890, which is then replaced.
        p.type("Zip code", "1234567890")
        p.type("Zip code", "1")
        p.waitFor("1234567890").performTextReplacement("10001")
        // With no state chosen, Complete payment stays disabled even though the other fields are
        // filled.
        compose.onNode(hasClickAction() and hasText("Complete payment")).assertIsNotEnabled()
        p.click("State")
        p.click("New York")
        p.click("Complete payment")
        p.waitFor(paid)
    }

    @Test
    fun dateOfBirthStep() = hosted { p ->
        p.pay("5100000000000024")
        p.click("Month")
        p.click("January")
        p.type("Day", "15")
        p.type("Year", "1990")
        p.click(authorize)
        p.waitFor(paid)
    }

    @Test
    fun redirectStepCompletedOnTheBankPage() = hosted { p ->
        p.pay("4000000000000036")
        // The bank page URL is built from the transaction id, and completeRedirectAuth plays the
        // customer finishing on that page.
        val url = "https://3ds.standin.invalid/" + p.transaction.transactionId
        p.waitFor(url)
        StandInGateway.completeRedirectAuth(url)
        p.waitFor(paid)
    }

    @Test
    fun pendingChargeIsChecked() = hosted { p ->
        p.pay("5100000000000032")
        p.waitFor(paid)
    }

    @Test
    fun declinedCardThenAFreshForm() = hosted { p ->
        p.pay("4000000000000044")
        p.waitFor("Declined by the card's bank")
        // Try again brings back the form, and the second pay types a whole card into it.
        p.click("Try again")
        p.pay("4000000000000002")
        p.waitFor(paid)
    }

    @Test
    fun testCardListOnlyInATestTransaction() {
        hosted { p ->
            p.click("Use a test card")
            // Picking Declined payment from the list fills the form, and its pay button leads to
            // the decline text.
            p.waitFor("Declined payment").performScrollTo().performClick()
            compose.onNode(hasClickAction() and hasText("Pay ", true)).performScrollTo().performClick()
            p.waitFor("Declined by the card's bank")
        }
        // A transaction with isTest false shows the card form without the test card link.
        hosted(isTest = false) { p ->
            p.waitFor("Card number")
            assertFalse(p.isShown("Use a test card"))
        }
    }
}
