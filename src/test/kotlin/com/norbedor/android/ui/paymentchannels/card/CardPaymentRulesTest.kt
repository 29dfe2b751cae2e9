/*
 * Tests CardPaymentViewModel and the card step view models directly. The repository delegates to
 * TransactionRepository.create(), except that checkPendingCharge answers success with the charge
 * named checked. The completion and error callbacks store into completed and error, so assertions
 * compare those objects by identity. processCardChargeResponse maps each TransactionStatus to a
 * CardPaymentsState, and both Pending and a 3DS Success go through the pending check, so both end
 * with checked. The remaining tests cover the input rules of the address, date of birth, PIN, OTP
 * and phone steps, and the OTP screen's default instruction.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.api.models.TransactionStatus.*
import com.norbedor.android.ui.HostedPayment
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.auth.AuthInputViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.address.AddressFormState
import com.norbedor.android.ui.paymentchannels.card.auth.otp.OtpViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.phone.PhoneNumberAuthViewModel
import com.norbedor.android.ui.paymentchannels.card.auth.pin.PinViewModel
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.views.DateOfBirthViewModel
import com.norbedor.android.ui.theme.PaystackTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the card steps rest on, with a repository whose pending check answers success. */
@RunWith(RobolectricTestRunner::class)
class CardPaymentRulesTest {
    /**
     * This rule hosts its own activity, which the OTP test fills with setContent.
     */
    @get:Rule
    val compose = createComposeRule()

    private val data = AccessCodeData("t1", "a1", "r1", 100, "NGN", "Shop", listOf(PaymentChannel.CARD), true, "k1", null)
    private val checked = charge(Success, "checked")
    /**
     * Only checkPendingCharge is replaced; every other call goes to the object that create()
     * returns.
     */
    private val repository = object : TransactionRepository by TransactionRepository.create() {
        override suspend fun checkPendingCharge(accessCode: String) = Result.success(checked)
    }
    private var completed: Charge? = null
    private var error: Throwable? = null
    /**
     * "Default" is the message shown when a failed charge carries none, as the Failed assertions
     * show.
     */
    private val model = CardPaymentViewModel(
        repository, data, "Default", { completed = it }, { error = it }, object : ViewModelProvider.Factory {}
    )

    /**
     * Every charge here has reference r1 and 100 NGN; only the status, message, country and url
     * change per case.
     */
    private fun charge(status: TransactionStatus, message: String? = null, country: String? = null, url: String? = null) =
        Charge(status, "r1", 100, "NGN", message, country, url)

    /**
     * Reads the state right after feeding the charge, with no idling in between.
     */
    private fun stateAfter(charge: Charge): CardPaymentsState {
        model.processCardChargeResponse(Result.success(charge))
        return model.cardPaymentsState.value
    }

    @Test
    fun eachChargeStatusChoosesItsState() {
        assertEquals(CardPaymentsState.CardPin, stateAfter(charge(SendPin)))
        assertEquals(CardPaymentsState.OtpAuth("Enter it"), stateAfter(charge(SendOtp, "Enter it")))
        assertEquals(CardPaymentsState.PhoneNumberAuth, stateAfter(charge(SendPhone)))
        assertEquals(CardPaymentsState.DateOfBirthAuthentication, stateAfter(charge(SendBirthday)))
        assertEquals(CardPaymentsState.AddressAuthentication("US"), stateAfter(charge(SendAddress, country = "US")))
        assertEquals(CardPaymentsState.RedirectAuth("https://bank"), stateAfter(charge(OpenUrl, url = "https://bank")))
        assertEquals(CardPaymentsState.Error("No funds"), stateAfter(charge(Failed, "No funds")))
        // A Failed charge without a message falls back to "Default".
        assertEquals(CardPaymentsState.Error("Default"), stateAfter(charge(Failed)))
        // A Pending charge sets the Pending state and runs checkPendingCharge, whose success
        // reaches the completion callback as checked.
        assertEquals(CardPaymentsState.Pending, stateAfter(charge(Pending)))
        assertSame(checked, completed)
        val success = charge(Success)
        stateAfter(success)
        assertSame(success, completed)
        val failure = IllegalStateException()
        // A failed Result goes to the error callback as the same throwable instead of becoming a
        // state.
        model.processCardChargeResponse(Result.failure(failure))
        assertSame(failure, error)
        // A 3DS Failed result shows the default error, while a 3DS Success is completed by the
        // pending check rather than by a charge of its own.
        model.process3dsResponse(Result.success(Failed))
        assertEquals(CardPaymentsState.Error("Default"), model.cardPaymentsState.value)
        model.process3dsResponse(Result.success(Success))
        assertSame(checked, completed)
    }

    @Test
    fun otpStepWithoutAnInstructionShowsTheDefaultOne() {
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // Registers this same model in the owner's store, so CardPaymentUi's lookup gets this
        // instance, which is already in OtpAuth from a SendOtp charge without a message.
        ViewModelProvider(owner, viewModelFactory { initializer { model } })[CardPaymentViewModel::class.java]
        model.processCardChargeResponse(Result.success(charge(SendOtp)))
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                PaystackTheme { CardPaymentUi(data, onComplete = {}, onError = {}) }
            }
        }
        // With no instruction from the charge, the screen shows the library's pstk_otp_instruction
        // text.
        compose.onNodeWithText(HostedPayment.text("pstk_otp_instruction")).assertExists()
    }

    @Test
    fun addressFormNeedsEveryField() {
        // selectedStateIndex 0 is a chosen state; each copy below blanks a single field.
        val valid = AddressFormState("1 Main St", "10001", "Albany", selectedStateIndex = 0)
        assertTrue(valid.isFormValid)
        // A street of one space counts as empty, as does a city of one space.
        assertFalse(valid.copy(streetAddress = " ").isFormValid)
        assertFalse(valid.copy(zipCode = "").isFormValid)
        assertFalse(valid.copy(city = " ").isFormValid)
    }

    @Test
    fun dateOfBirthButtonNeedsAMonthADayAndAFourDigitYear() {
        // The flow is read once and then checked after each setter, so it follows later changes.
        val dob = DateOfBirthViewModel(repository, data)
        val enabled = dob.isAuthorizationButtonEnabled
        dob.setBirthYear("1990")
        dob.setDay("1")
        // Year and day are set but no month is chosen, so the button stays off until
        // setSelectedMonthIndex runs.
        assertFalse(enabled.value)
        dob.setSelectedMonthIndex(0)
        assertTrue(enabled.value)
        // Days 1 to 31 are accepted, while 0, 32 and a non-digit turn the button off.
        dob.setDay("0")
        assertFalse(enabled.value)
        dob.setDay("31")
        assertTrue(enabled.value)
        dob.setDay("32")
        assertFalse(enabled.value)
        dob.setDay("x")
        assertFalse(enabled.value)
        dob.setDay("15")
        // The year must be four digits: three digits, or four characters with a letter among them,
        // both fail.
        dob.setBirthYear("199")
        assertFalse(enabled.value)
        dob.setBirthYear("19a0")
        assertFalse(enabled.value)
    }

    @Test
    fun pinOtpAndPhoneInputRules() {
        // isValid is read right after setText, with no idling in between.
        fun AuthInputViewModel.accepts(text: String) = setText(text).let { state.value.isValid }
        val pin = PinViewModel(repository, data)
        // A PIN of 3 or 5 characters, or one with a letter, is refused.
        assertFalse(pin.accepts("123"))
        assertFalse(pin.accepts("12345"))
        assertFalse(pin.accepts("12a4"))
        val otp = OtpViewModel(repository, data)
        // Empty input and digits with a space are refused, but a single digit passes.
        assertFalse(otp.accepts(""))
        assertFalse(otp.accepts("12 34"))
        assertTrue(otp.accepts("1"))
        // A phone number made only of whitespace is refused.
        assertFalse(PhoneNumberAuthViewModel(repository, data).accepts(" "))
    }
}
