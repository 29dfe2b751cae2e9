package com.norbedor.android.ui

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.models.Charge

/**
 * The screen the payment container shows: loading, the payment itself, or its outcome.
 */
sealed class PaymentContainerState {
    data object Initialization : PaymentContainerState()

    data class PaymentProcess(val accessCodeData: AccessCodeData) : PaymentContainerState()

    data class Success(val charge: Charge, val merchantName: String) : PaymentContainerState()

    data class Error(val error: Throwable, val displayText: String) : PaymentContainerState()

    /** The payment has ended: its outcome is shown, then handed to the host. */
    fun isTerminal() = this is Success || this is Error
}
