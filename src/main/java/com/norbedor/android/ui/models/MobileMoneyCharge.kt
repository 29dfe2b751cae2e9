/*
 * Turns the server's mobile-money charge answer into the model the payment flow keeps. It reuses
 * the card charge's status mapping, so both flows read one set of status words.
 */
package com.norbedor.android.ui.models

import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.TransactionStatus

/**
 * A mobile-money charge waiting for the customer: its transaction event arrives on [channelName]
 * within [timeToLive] seconds.
 */
data class MobileMoneyCharge(
    val status: TransactionStatus,
    val transactionId: String,
    val phone: String,
    val message: String?,
    val channelName: String,
    val timeToLive: Int,
) {
    companion object {
        /**
         * An unknown status word throws from Charge.statusOf, so any caller must be ready for that
         * exception.
         */
        fun from(response: MobileMoneyChargeResponse) = MobileMoneyCharge(
            status = Charge.statusOf(response.status),
            transactionId = response.transactionId,
            phone = response.phone,
            message = response.message,
            channelName = response.channelName,
            timeToLive = response.timeToLive,
        )
    }
}
