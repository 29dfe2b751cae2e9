package com.norbedor.android.ui.models

import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.TransactionStatus

/**
 * A card charge as the payment flows use it. [amount] is in minor units of [currency].
 */
data class Charge(
    val status: TransactionStatus,
    val reference: String,
    val amount: Long,
    val currency: String,
    /** The server's instruction for the next step, or why the charge failed. */
    val message: String?,
    /** Country of the card, for the address step. */
    val countryCode: String?,
    /** The 3DS page to open, for [TransactionStatus.OpenUrl]. */
    val redirectUrl: String?,
) {
    companion object {
        /**
         * Maps the server's answer. An unknown status word throws, which the repository's
         * runCatching turns into a failed Result.
         */
        fun from(chargeResponse: ChargeResponse) = Charge(
            status = statusOf(chargeResponse.status),
            reference = chargeResponse.reference,
            amount = chargeResponse.amount,
            currency = chargeResponse.currency,
            message = chargeResponse.message,
            countryCode = chargeResponse.countryCode,
            redirectUrl = chargeResponse.url,
        )

        internal fun statusOf(status: String): TransactionStatus = when (status) {
            "success" -> TransactionStatus.Success
            "failed" -> TransactionStatus.Failed
            "pending" -> TransactionStatus.Pending
            "send_pin" -> TransactionStatus.SendPin
            "send_otp" -> TransactionStatus.SendOtp
            "send_phone" -> TransactionStatus.SendPhone
            "send_birthday" -> TransactionStatus.SendBirthday
            "send_address" -> TransactionStatus.SendAddress
            "open_url" -> TransactionStatus.OpenUrl
            else -> throw IllegalArgumentException("Unknown charge status: $status")
        }
    }
}
