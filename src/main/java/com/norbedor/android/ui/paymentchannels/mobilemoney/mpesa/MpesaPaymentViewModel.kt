package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.models.MobileMoneyCharge
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val MPESA_PROVIDER = "MPESA"

private val mpesaPhoneNumberPattern = Regex("""(0|\+?254)[17]\d{8}""")

/** A Kenyan mobile number: 07XXXXXXXX, 01XXXXXXXX, or the same after 254 / +254 instead of the 0. */
internal fun isValidMpesaPhoneNumber(phoneNumber: String) = mpesaPhoneNumberPattern.matches(phoneNumber)

/** The M-Pesa screen on show. */
sealed interface MpesaPaymentState {
    /** The phone number form; [isCharging] while the charge is being sent. */
    data class PhoneNumber(val isCharging: Boolean = false) : MpesaPaymentState

    /** Waiting for the customer to approve the payment on the phone, [secondsLeft] to go. */
    data class AwaitingApproval(val secondsLeft: Int) : MpesaPaymentState

    /** The online payment failed; [message] is the server's reason, if it gave one. */
    data class PaymentError(val message: String?) : MpesaPaymentState

    /** The time to approve the payment ran out with no answer. */
    data object TimedOut : MpesaPaymentState

    data object CheckingPayment : MpesaPaymentState

    /** The paybill details; a copied value shows the confirmation in place of its copy icon. */
    data class Offline(
        val isPaybillNumberCopied: Boolean = false,
        val isAccountNumberCopied: Boolean = false,
    ) : MpesaPaymentState

    data object LipaSteps : MpesaPaymentState

    /** The paybill payment has not reached the server yet. */
    data object OfflinePaymentNotReceived : MpesaPaymentState
}

/**
 * Moves between the M-Pesa screens: express (online) payment to a phone number, or paybill
 * (offline) payment. A completed charge goes to [onComplete]; a status check the server refuses
 * goes to [onError].
 */
class MpesaPaymentViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
    private val onComplete: (Charge) -> Unit,
    private val onError: (Throwable) -> Unit,
) : ViewModel() {

    private val _state = MutableStateFlow<MpesaPaymentState>(MpesaPaymentState.PhoneNumber())
    val state: StateFlow<MpesaPaymentState> = _state.asStateFlow()

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

    fun setPhoneNumber(phoneNumber: String) {
        _phoneNumber.value = phoneNumber
    }

    /** Charges the phone number entered; also the retry with the same number. */
    fun chargePhoneNumber() {
        _state.value = MpesaPaymentState.PhoneNumber(isCharging = true)
        viewModelScope.launch {
            repository.chargeMobileMoney(accessCodeData.transactionId, MPESA_PROVIDER, _phoneNumber.value)
                .onSuccess { awaitApproval(it) }
                .onFailure { _state.value = MpesaPaymentState.PaymentError(it.message) }
        }
    }

    /**
     * Counts down the charge's time to live while waiting for its transaction event. The event
     * listener cannot be cancelled, so an event arriving after the countdown has ended is ignored.
     */
    private fun awaitApproval(charge: MobileMoneyCharge) {
        val countdown = viewModelScope.launch {
            for (secondsLeft in charge.timeToLive downTo 1) {
                _state.value = MpesaPaymentState.AwaitingApproval(secondsLeft)
                delay(1000)
            }
            _state.value = MpesaPaymentState.TimedOut
        }
        viewModelScope.launch {
            val event = repository.awaitTransactionEvent(charge.channelName)
            if (!countdown.isActive) return@launch
            countdown.cancel()
            event.onSuccess {
                if (it.status == TransactionStatus.Success) {
                    checkPayment { charge -> MpesaPaymentState.PaymentError(charge.message) }
                } else {
                    _state.value = MpesaPaymentState.PaymentError(it.message)
                }
            }.onFailure { _state.value = MpesaPaymentState.PaymentError(it.message) }
        }
    }

    fun tryAnotherNumber() {
        _phoneNumber.value = ""
        _state.value = MpesaPaymentState.PhoneNumber()
    }

    fun switchToOnline() {
        _state.value = MpesaPaymentState.PhoneNumber()
    }

    fun switchToOffline() {
        _state.value = MpesaPaymentState.Offline()
    }

    fun showLipaSteps() {
        _state.value = MpesaPaymentState.LipaSteps
    }

    fun onPaybillNumberCopied() = _state.update {
        if (it is MpesaPaymentState.Offline) it.copy(isPaybillNumberCopied = true) else it
    }

    fun onAccountNumberCopied() = _state.update {
        if (it is MpesaPaymentState.Offline) it.copy(isAccountNumberCopied = true) else it
    }

    /** The customer says the paybill payment is made: asks the server whether it arrived. */
    fun checkOfflinePayment() {
        viewModelScope.launch {
            checkPayment { MpesaPaymentState.OfflinePaymentNotReceived }
        }
    }

    /** Completes a successful charge, else shows the state [notCompleted] gives for it. */
    private suspend fun checkPayment(notCompleted: (Charge) -> MpesaPaymentState) {
        _state.value = MpesaPaymentState.CheckingPayment
        repository.checkPendingCharge(accessCodeData.accessCode)
            .onSuccess { charge ->
                if (charge.status == TransactionStatus.Success) onComplete(charge)
                else _state.value = notCompleted(charge)
            }
            .onFailure(onError)
    }

    class Factory(
        private val accessCodeData: AccessCodeData,
        private val onComplete: (Charge) -> Unit,
        private val onError: (Throwable) -> Unit,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MpesaPaymentViewModel(TransactionRepository.create(), accessCodeData, onComplete, onError) as T
    }
}
