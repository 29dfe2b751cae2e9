/*
 * Tests M-Pesa payment in two ways. End to end, it runs PaymentActivity through HostedPayment on a
 * KES mobile-money transaction, where the phone number and StandInGateway's records decide what
 * happens. Directly, it runs MpesaPaymentViewModel against FakeRepository, whose charge, event and
 * check answers each test sets by hand. Time moves only when Robolectric's main looper is idled,
 * which runs the approval countdown and the delayed answers. The view model tests cover the
 * time-out, a refused charge, an unconfirmed event and a refused check.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.api.standin.StandInGateway
import com.norbedor.android.ui.HostedPayment
import com.norbedor.android.ui.HostedPayment.Companion.text
import com.norbedor.android.ui.PaymentActivity
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.models.MobileMoneyCharge
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MpesaPaymentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Amounts are in minor units: 10050 shows as KES 100.50, and 4302106 shows as KES 43,021.06.
     */
    private fun mpesa(amount: Long) = HostedPayment(compose, amount, "KES", listOf(PaymentChannel.MOBILE_MONEY))

    /** Pays with [phone] (the number typed before when null); the customer answers after 3 s. */
    private fun HostedPayment.payPhone(phone: String?, amount: String) {
        // A null phone keeps the number already in the field.
        phone?.let { type(text("pstk_mpesa_phone_number_label"), it) }
        click(text("pstk_component_pay_button_pay_amount", amount))
        // Waiting for 01:00 makes sure the countdown has started before any time is moved.
        waitFor(text("pstk_mpesa_awaiting_approval_time_left") + " 01:00")
        idle(3)
    }

    @Test
    fun expressPaymentRetriesAfterAFailureThenPays() = mpesa(10050).use { p ->
        p.payPhone("0700000001", "KES 100.50")
        // Paying from 0700000001 ends in an insufficient-balance failure.
        p.waitFor("Insufficient M-Pesa balance")
        p.click(text("pstk_retry_mpesa_payment_with_same_number"))
        p.waitFor(text("pstk_mpesa_awaiting_approval_time_left") + " 01:00")
        // One second moves 01:00 to 00:59, which shows the retry restarted the countdown.
        p.idle(1)
        p.waitFor(text("pstk_mpesa_awaiting_approval_time_left") + " 00:59")
        p.idle(2)
        // Choosing another number returns to the phone field, where 0712345678 pays.
        p.click(text("pstk_try_mpesa_payment_with_another_number"))
        p.payPhone("0712345678", "KES 100.50")
        p.waitFor("You paid KES 100.50 to Demo Store")
        val result = p.result()
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(p.transaction.reference, result.resultData.getStringExtra(PaymentActivity.EXTRA_REFERENCE))
    }

    @Test
    fun paybillPaymentIsCheckedUntilItArrives() = mpesa(4302106).use { p ->
        val reference = p.transaction.reference
        p.payPhone("0711111111", "KES 43,021.06")
        // 0711111111 has no account, and the failure screen offers the switch to paybill.
        p.waitFor("No M-Pesa account for this number")
        p.click(text("pstk_switch_to_mpesa_pay_bill"))
        p.waitFor("KES 43,021.06")
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        // Copies the paybill number and then the reference, checking each time that the
        // clipboard's first item holds it.
        for (copied in listOf(StandInGateway.PAYBILL_NUMBER, reference)) {
            // The copy button left first is that of the row not copied yet.
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(copied)))[0].performClick()
            compose.waitForIdle()
            assertEquals(copied, clipboard?.primaryClip?.getItemAt(0)?.text.toString())
        }
        // Two copy confirmations are shown, one for each copied row.
        assertEquals(2, compose.onAllNodes(hasText(text("pstk_clipboard_copy_message"))).fetchSemanticsNodes().size)
        p.click(text("pstk_mpesa_offline_with_lipa_instruction"))
        p.waitFor("Select Lipa na M-Pesa")
        p.click(text("pstk_from_lipa_steps_back_to_payment"))
        val completed = text("pstk_mpesa_offline_completed_payment_button_text")
        val notReceived = text("pstk_mpesa_offline_payment_not_received")
        p.click(completed)
        // Until a payment is recorded, every check answers not received; retrying shows the
        // reference again.
        p.waitFor(notReceived)
        p.click(text("pstk_mpesa_retry_offline"))
        p.waitFor(reference)
        p.click(completed)
        p.waitFor(notReceived)
        // Going to express and back to paybill still checks the same reference, which again is not
        // received.
        p.click(text("pstk_switch_to_mpesa_express"))
        p.payPhone(null, "KES 43,021.06")
        p.click(text("pstk_switch_to_mpesa_pay_bill"))
        p.click(completed)
        p.waitFor(notReceived)
        // recordPaybillPayment records the full 4302106 under the reference, so the next check
        // reaches the success text.
        StandInGateway.recordPaybillPayment(reference, 4302106)
        p.click(completed)
        p.waitFor("You paid KES 43,021.06 to Demo Store")
        assertEquals(Activity.RESULT_OK, p.result().resultCode)
    }

    @Test
    fun kenyanMobileNumbersAreValid() {
        listOf("0712345678", "0112345678", "254712345678", "+254712345678").forEach {
            assertTrue(it, isValidMpesaPhoneNumber(it))
        }
        listOf("", "0812345678", "071234567", "07123456789", "+0712345678", "254812345678", "0712 345678").forEach {
            assertFalse(it, isValidMpesaPhoneNumber(it))
        }
    }

    /**
     * Each answer is a mutable field, so one instance serves several charge rounds in a test;
     * checks counts calls to checkPendingCharge.
     */
    private class FakeRepository : TransactionRepository by TransactionRepository.create() {
        /**
         * A pending charge whose last argument is 5; in the time-out test, idling 4 seconds leaves
         * AwaitingApproval(1) and one more second times it out.
         */
        var charge = Result.success(MobileMoneyCharge(TransactionStatus.Pending, "1", "254712345678", null, "ch", 5))
        /**
         * awaitTransactionEvent suspends until a test completes event.
         */
        var event = CompletableDeferred<Result<TransactionEvent>>()
        /**
         * Until a test sets status, a pending check fails with Not checked.
         */
        var status: Result<Charge> = Result.failure(IllegalStateException("Not checked"))
        var checks = 0
        override suspend fun chargeMobileMoney(transactionId: String, provider: String, phone: String) = charge
        override suspend fun awaitTransactionEvent(channelName: String) = event.await()
        override suspend fun checkPendingCharge(accessCode: String) = status.also { checks++ }
    }

    private val repository = FakeRepository()
    private var failure: Throwable? = null
    /**
     * The completion callback throws, so a test that completes the payment fails; errors are
     * stored in failure.
     */
    private val viewModel = MpesaPaymentViewModel(
        repository,
        AccessCodeData("1", "ac", "ref", 500, "KES", "Shop", listOf(PaymentChannel.MOBILE_MONEY), true, "k", "400200"),
        { throw AssertionError("completed") },
        { failure = it },
    )

    /**
     * idleFor runs the tasks due within the given time, and 0 runs only those due now.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun approvalTimesOutAfterTheChargesTimeToLiveAndALateEventIsIgnored() {
        viewModel.chargePhoneNumber()
        idle(4)
        assertEquals(MpesaPaymentState.AwaitingApproval(1), viewModel.state.value)
        idle(1)
        assertEquals(MpesaPaymentState.TimedOut, viewModel.state.value)
        // An event after the time-out changes nothing and starts no pending check, which is why
        // checks stays 0.
        repository.event.complete(Result.success(TransactionEvent(TransactionStatus.Success, null)))
        idle()
        assertEquals(MpesaPaymentState.TimedOut, viewModel.state.value)
        assertEquals(0, repository.checks)
    }

    @Test
    fun refusedChargeUnconfirmedEventAndRefusedCheckEachEndTheirWay() {
        // A failed charge shows its message as PaymentError.
        repository.charge = Result.failure(Exception("Invalid M-Pesa number"))
        viewModel.chargePhoneNumber()
        idle()
        assertEquals(MpesaPaymentState.PaymentError("Invalid M-Pesa number"), viewModel.state.value)

        // Restores the pending charge from a new FakeRepository.
        repository.charge = FakeRepository().charge
        repository.status = Result.success(Charge(TransactionStatus.Pending, "ref", 500, "KES", "Not paid yet", null, null))
        viewModel.chargePhoneNumber()
        // A Success event is confirmed through checkPendingCharge, which still answers Pending, so
        // the check's message becomes the error.
        repository.event.complete(Result.success(TransactionEvent(TransactionStatus.Success, null)))
        idle()
        assertEquals(MpesaPaymentState.PaymentError("Not paid yet"), viewModel.state.value)

        val refused = Exception("Invalid access code")
        repository.status = Result.failure(refused)
        // A failing offline check passes its throwable to the error callback unchanged.
        viewModel.checkOfflinePayment()
        idle()
        assertSame(refused, failure)
    }
}
