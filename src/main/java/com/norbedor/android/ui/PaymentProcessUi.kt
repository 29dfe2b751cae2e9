/*
 * Chooses the payment screen from the channel the view model resolved. Card and mobile money each
 * get the shared access data and the same completion and failure callbacks, and a channel that
 * could not be resolved is reported as a failure.
 */
package com.norbedor.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardPaymentUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.MpesaPaymentUi

/**
 * Shows the payment flow of the transaction's channel; without a supported channel the payment
 * fails.
 */
@Composable
fun PaymentProcessUi(
    viewModel: PaymentProcessViewModel,
    onPaymentComplete: (Charge) -> Unit,
    onFailure: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
) {
    val transactionAccessData = viewModel.transactionAccessData
    viewModel.paymentChannel
        .onSuccess { channel ->
            when (channel) {
                PaymentChannel.CARD -> CardPaymentUi(
                    transactionAccessData,
                    modifier,
                    onComplete = onPaymentComplete,
                    onError = onFailure,
                )

                PaymentChannel.MOBILE_MONEY -> MpesaPaymentUi(
                    transactionAccessData,
                    onPaymentComplete,
                    onFailure,
                    modifier,
                )
            }
        }
        .onFailure { error -> LaunchedEffect(error) { onFailure(error) } }
}
