/*
 * Starts waiting for the 3DS outcome of the transaction's id as soon as it is created. It
 * publishes that outcome into result once it arrives.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.redirect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.data.transaction.TransactionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Waits, from its creation, for the outcome of the transaction's 3DS page; [result] stays null
 * until it arrives.
 */
class RedirectAuthViewModel internal constructor(
    repository: TransactionRepository,
    accessCodeData: AccessCodeData,
) : ViewModel() {

    private val _result = MutableStateFlow<Result<TransactionStatus>?>(null)
    val result: StateFlow<Result<TransactionStatus>?> = _result.asStateFlow()

    /**
     * The wait runs in viewModelScope, so it ends when the view model is cleared. A newly created
     * view model starts a new wait.
     */
    init {
        viewModelScope.launch {
            _result.value = repository.await3dsResult(accessCodeData.transactionId)
        }
    }
}
