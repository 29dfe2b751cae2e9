/*
 * Stand-in for the payment provider's core Android SDK models (com.norbedor.android.core.api.models).
 * Not the real SDK: plain data classes holding what the stand-in gateway answers.
 */
package com.norbedor.android.core.api.models

/** A payment method a transaction may be paid with. */
enum class PaymentChannel { CARD, MOBILE_MONEY }

/** State of a charge or transaction as the server reports it. */
enum class TransactionStatus {
    Success, Failed, Pending, SendPin, SendOtp, SendPhone, SendBirthday, SendAddress, OpenUrl
}

/** A transaction as the server returns it for an access code. Amounts are in minor units. */
data class AccessCodeData(
    val transactionId: String,
    val accessCode: String,
    val reference: String,
    val amount: Long,
    val currency: String,
    val merchantName: String,
    val channels: List<PaymentChannel>,
    val isTestTransaction: Boolean,
    /** Key the card details are sent with for this transaction. */
    val encryptionKey: String,
    /** Business number a mobile-money transaction can be paid to offline, else null. */
    val paybillNumber: String?,
)

/** A state of a country, for the address step: [code] is what is sent back. */
data class AddressState(val name: String, val code: String)

/** Card details of a charge. The expiry year has four digits. */
data class CardParams(
    val cardNumber: String,
    val cvv: String,
    val expiryMonth: String,
    val expiryYear: String,
)

/**
 * A card charge as the server answers it: [status] is the raw server word ("success", "failed",
 * "pending", "send_pin", "send_otp", "send_phone", "send_birthday", "send_address", "open_url").
 */
data class ChargeResponse(
    val status: String,
    val reference: String,
    val amount: Long,
    val currency: String,
    /** The server's message: an instruction for the next step or why the charge failed. */
    val message: String?,
    /** Country of the card, for the address step. */
    val countryCode: String?,
    /** The 3DS page to open, for "open_url". */
    val url: String?,
)

/** A mobile-money charge as the server answers it; [status] is a raw server word as above. */
data class MobileMoneyChargeResponse(
    val status: String,
    val transactionId: String,
    val phone: String,
    val message: String?,
    /** Channel that the transaction event of this charge is sent on. */
    val channelName: String,
    /** Seconds the customer has to approve the payment on the phone. */
    val timeToLive: Int,
)

/** Outcome of a 3DS redirect. */
data class RedirectAuthResponse(val status: TransactionStatus)

/** Event sent on a transaction's channel when a pending mobile-money payment ends. */
data class TransactionEvent(val status: TransactionStatus, val message: String?)
