package com.norbedor.android.ui.paymentchannels.card

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Moves the card flow from step to step by the status of each charge answer. A completed charge
 * goes to onComplete, a request that fails goes to onError.
 */
class CardPaymentViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
    private val defaultErrorMessage: String,
    private val onComplete: (Charge) -> Unit,
    private val onError: (Throwable) -> Unit,
    viewModelsProviderFactory: ViewModelProvider.Factory,
) : ViewModel() {

    private val _cardPaymentsState = MutableStateFlow<CardPaymentsState>(CardPaymentsState.CardDetails)
    val cardPaymentsState: StateFlow<CardPaymentsState> = _cardPaymentsState.asStateFlow()

    private val cardFlowViewModelStore = ViewModelStore()

    /**
     * Holds the view models of the step screens, so a restart can drop them all; `viewModel()`
     * without a factory gets the card factory from here.
     */
    val cardFlowViewModelStoreOwner: ViewModelStoreOwner =
        object : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
            override val viewModelStore: ViewModelStore get() = cardFlowViewModelStore
            override val defaultViewModelProviderFactory: ViewModelProvider.Factory =
                viewModelsProviderFactory
        }

    fun processCardChargeResponse(result: Result<Charge>) {
        result.onSuccess { charge ->
            when (charge.status) {
                TransactionStatus.Success -> onComplete(charge)
                TransactionStatus.Failed -> showError(charge.message)
                TransactionStatus.Pending -> {
                    _cardPaymentsState.value = CardPaymentsState.Pending
                    checkPendingCharge()
                }
                TransactionStatus.SendPin -> _cardPaymentsState.value = CardPaymentsState.CardPin
                TransactionStatus.SendOtp ->
                    _cardPaymentsState.value = CardPaymentsState.OtpAuth(charge.message)
                TransactionStatus.SendPhone ->
                    _cardPaymentsState.value = CardPaymentsState.PhoneNumberAuth
                TransactionStatus.SendBirthday ->
                    _cardPaymentsState.value = CardPaymentsState.DateOfBirthAuthentication
                TransactionStatus.SendAddress -> _cardPaymentsState.value =
                    CardPaymentsState.AddressAuthentication(charge.countryCode.orEmpty())
                TransactionStatus.OpenUrl -> _cardPaymentsState.value =
                    CardPaymentsState.RedirectAuth(charge.redirectUrl.orEmpty())
            }
        }.onFailure(onError)
    }

    /** A completed 3DS page is followed by fetching the charge it completed. */
    fun process3dsResponse(result: Result<TransactionStatus>) {
        result.onSuccess { status ->
            if (status == TransactionStatus.Success) checkPendingCharge() else showError(null)
        }.onFailure(onError)
    }

    /** Back to an empty card form: the step screens' view models are dropped. */
    fun cardPaymentRestart() {
        cardFlowViewModelStore.clear()
        _cardPaymentsState.value = CardPaymentsState.CardDetails
    }

    private fun checkPendingCharge() {
        viewModelScope.launch {
            processCardChargeResponse(repository.checkPendingCharge(accessCodeData.accessCode))
        }
    }

    private fun showError(message: String?) {
        _cardPaymentsState.value = CardPaymentsState.Error(message ?: defaultErrorMessage)
    }

    override fun onCleared() {
        cardFlowViewModelStore.clear()
    }
}
