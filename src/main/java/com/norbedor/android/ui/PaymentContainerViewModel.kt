/*
 * Drives the container screen from a single state flow. Construction starts the access-code
 * lookup: success stores the transaction data and moves to PaymentProcess, and failure moves to
 * Error. After that, the payment UI reports back through onTransactionComplete or onError, which
 * replace the state with a terminal Success or Error. The access data is also kept in its own
 * flow, so the success screen can name the merchant.
 */
package com.norbedor.android.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.models.Charge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the transaction of [accessCode] and follows the payment to its outcome.
 */
class PaymentContainerViewModel internal constructor(
    accessCode: String,
    repository: TransactionRepository,
) : ViewModel() {

    /**
     * Starts at Initialization until the lookup returns; each setter assigns a new state outright,
     * so the last call wins.
     */
    private val _paymentContainerState =
        MutableStateFlow<PaymentContainerState>(PaymentContainerState.Initialization)
    val paymentContainerState: StateFlow<PaymentContainerState> = _paymentContainerState.asStateFlow()

    /**
     * Null until the lookup succeeds, and never reset afterwards.
     */
    private val _transactionAccessData = MutableStateFlow<AccessCodeData?>(null)
    val transactionAccessData: StateFlow<AccessCodeData?> = _transactionAccessData.asStateFlow()

    init {
        viewModelScope.launch {
            repository.getByAccessCode(accessCode)
                .onSuccess { accessCodeData ->
                    _transactionAccessData.value = accessCodeData
                    // The data is stored before the state changes, so anything reacting to
                    // PaymentProcess already finds it in transactionAccessData.
                    _paymentContainerState.value = PaymentContainerState.PaymentProcess(accessCodeData)
                }
                .onFailure(::onError)
        }
    }

    /**
     * If the lookup never succeeded, the merchant name falls back to an empty string.
     */
    fun onTransactionComplete(charge: Charge) {
        _paymentContainerState.value = PaymentContainerState.Success(
            charge = charge,
            merchantName = _transactionAccessData.value?.merchantName.orEmpty(),
        )
    }

    /**
     * displayText falls back to toString when the throwable has no message; a bare
     * IllegalStateException() shows its class name.
     */
    fun onError(error: Throwable) {
        _paymentContainerState.value = PaymentContainerState.Error(
            error = error,
            displayText = error.message ?: error.toString(),
        )
    }

    /** Creates the view model over the library's repository. */
    class Factory(private val accessCode: String) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: whatever modelClass asks for, this factory always builds a
         * PaymentContainerViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PaymentContainerViewModel(accessCode, TransactionRepository.create()) as T
    }
}
