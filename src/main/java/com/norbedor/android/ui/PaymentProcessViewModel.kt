/*
 * Resolves the payment channel once, while the view model is built. It matches the transaction's
 * channels against those the repository reports as supported, keeps the transaction's order, and
 * wraps the outcome in a Result that the UI reads.
 */
package com.norbedor.android.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.ui.data.transaction.TransactionRepository

/**
 * Picks the channel the transaction is paid with.
 */
class PaymentProcessViewModel internal constructor(
    val transactionAccessData: AccessCodeData,
    repository: TransactionRepository,
    noChannelMessage: String,
) : ViewModel() {

    /**
     * The first of the transaction's channels that the SDK supports; a failure if it supports
     * none of them.
     */
    val paymentChannel: Result<PaymentChannel> = runCatching {
        // For example, channels [MOBILE_MONEY, CARD] with only CARD supported yields CARD; with
        // none supported, the thrown exception is caught by runCatching and becomes the failure.
        val supportedChannels = repository.getSupportedPaymentChannels()
        transactionAccessData.channels.firstOrNull { it in supportedChannels }
            ?: throw IllegalStateException(noChannelMessage)
    }

    /**
     * The no-channel message is read from resources here, because the view model itself holds no
     * Context.
     */
    class Factory(
        private val context: Context,
        private val accessCode: AccessCodeData,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PaymentProcessViewModel(
            transactionAccessData = accessCode,
            repository = TransactionRepository.create(),
            noChannelMessage = context.getString(R.string.pstk_no_supported_payment_channel),
        ) as T
    }
}
