/*
 * Stand-in for the payment provider's core Android SDK transaction service. Not the real SDK: it
 * answers from the in-memory gateway in standin/.
 */
package com.norbedor.android.core.api.services.transactions

import com.norbedor.android.core.api.ApiCall
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.standin.StandInGateway

class PaystackTransactionService {
    fun verifyAccessCode(accessCode: String): ApiCall<AccessCodeData> =
        ApiCall { StandInGateway.verifyAccessCode(accessCode) }

    fun checkPendingCharge(accessCode: String): ApiCall<ChargeResponse> =
        ApiCall { StandInGateway.checkPendingCharge(accessCode) }

    fun getSupportedPaymentChannels(): List<PaymentChannel> = StandInGateway.supportedChannels

    fun listenForTransactionEvent(channelName: String, listener: TransactionEventListener) =
        StandInGateway.listenForTransactionEvent(channelName, listener)
}

interface TransactionEventListener {
    fun onResult(eventData: TransactionEvent)
    fun onError(exception: Throwable)
}
