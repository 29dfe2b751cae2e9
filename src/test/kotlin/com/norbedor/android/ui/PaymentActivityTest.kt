/*
 * Drives PaymentActivity through HostedPayment and checks both what it shows and the result it
 * gives the host. The cases are the loading state before the channel screen, a paid card with
 * RESULT_OK plus reference and status extras, a close during the success screen giving
 * RESULT_CANCELED, and an unknown access code ending in RESULT_ERROR with its message. Each
 * HostedPayment is closed by use, which closes its scenario, so two payments in one test run one
 * after the other.
 */
package com.norbedor.android.ui

import android.app.Activity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.ui.HostedPayment.Companion.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun loadsThenShowsTheScreenOfTheTransactionsChannel() {
        // Without frames the screen stays as first drawn, before the transaction has loaded.
        compose.mainClock.autoAdvance = false
        HostedPayment(compose).use { payment ->
            compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
            assertFalse(payment.isShown(text("pstk_card_number_label")))
            // Letting frames run again lets the load finish, and waitFor then finds the card form.
            compose.mainClock.autoAdvance = true
            payment.waitFor(text("pstk_card_number_label"))
        }
        // A KES transaction offering only mobile money opens the M-Pesa phone field instead of the
        // card form, so the screen follows the transaction's channel.
        HostedPayment(compose, currency = "KES", channels = listOf(PaymentChannel.MOBILE_MONEY)).use {
            it.waitFor(text("pstk_mpesa_phone_number_label"))
        }
    }

    @Test
    fun validCardPaysAndTheHostGetsTheCharge() = HostedPayment(compose).use { payment ->
        payment.pay("4000000000000002")
        // The success text shows 10050 as NGN 100.50, followed by the merchant name.
        payment.waitFor("You paid NGN 100.50 to Demo Store")
        val result = payment.result()
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The reference extra must equal the one StandInGateway returns for the same access code.
        assertEquals(payment.transaction.reference, result.resultData.getStringExtra(PaymentActivity.EXTRA_REFERENCE))
        assertEquals("Success", result.resultData.getStringExtra(PaymentActivity.EXTRA_STATUS))
    }

    @Test
    fun closeCancelsEvenDuringTheSuccessScreen() = HostedPayment(compose).use { payment ->
        payment.pay("4000000000000002")
        payment.waitFor("Demo Store", substring = true)
        // The close icon is the sheet's first button.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[0]
            .performClick()
        // Although the charge succeeded, closing the sheet gives RESULT_CANCELED rather than
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, payment.result().resultCode)
    }

    @Test
    fun unknownAccessCodeShowsTheErrorAndTellsTheHost() =
        HostedPayment(compose, accessCode = "ac_unknown").use { payment ->
            payment.waitFor("Invalid access code")
            val result = payment.result()
            // The error path returns RESULT_ERROR with the same message that was shown, and it
            // carries no reference.
            assertEquals(PaymentActivity.RESULT_ERROR, result.resultCode)
            assertEquals("Invalid access code", result.resultData.getStringExtra(PaymentActivity.EXTRA_ERROR_MESSAGE))
            assertNull(result.resultData.getStringExtra(PaymentActivity.EXTRA_REFERENCE))
        }
}
