/*
 * Stand-in for the payment provider's server (a payment gateway), which cannot be had here. Not a
 * real gateway: it keeps transactions in memory and decides every answer from its input.
 */
package com.norbedor.android.core.api.standin

import com.norbedor.android.core.api.ApiException
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.services.cards.RedirectAuthResultListener
import com.norbedor.android.core.api.services.transactions.TransactionEventListener

object StandInGateway {
    val supportedChannels: List<PaymentChannel> get() = TODO()

    // --- the merchant's side (a merchant's server creates the transaction) ---

    /** Creates a transaction and returns its access code. */
    fun createTransaction(
        amount: Long,
        currency: String,
        merchantName: String,
        channels: List<PaymentChannel>,
        isTest: Boolean,
    ): String = TODO()

    /** Records a paybill (offline M-Pesa) payment made to [accountNumber] (the transaction's reference). */
    fun recordPaybillPayment(accountNumber: String, amount: Long): Unit = TODO()

    /** Plays the bank's 3DS page at [authUrl] being completed by the customer. */
    fun completeRedirectAuth(authUrl: String): Unit = TODO()

    // --- what the services call ---

    /** @throws ApiException for an unknown access code */
    fun verifyAccessCode(accessCode: String): AccessCodeData = TODO()
    fun checkPendingCharge(accessCode: String): ChargeResponse = TODO()
    fun chargeCard(accessCode: String, card: CardParams, encryptionKey: String): ChargeResponse = TODO()
    fun submitPin(accessCode: String, pin: String, encryptionKey: String): ChargeResponse = TODO()
    fun submitOtp(accessCode: String, otp: String): ChargeResponse = TODO()
    fun submitPhone(accessCode: String, phone: String): ChargeResponse = TODO()
    fun submitAddress(accessCode: String, address: String, city: String, state: String, zipCode: String): ChargeResponse = TODO()
    fun submitBirthday(accessCode: String, day: String, month: String, year: String): ChargeResponse = TODO()
    fun addressStates(countryCode: String): List<AddressState> = TODO()
    fun listenFor3dsResult(transactionId: String, listener: RedirectAuthResultListener): Unit = TODO()
    fun chargeMobileMoney(transactionId: String, provider: String, phone: String): MobileMoneyChargeResponse = TODO()
    fun listenForTransactionEvent(channelName: String, listener: TransactionEventListener): Unit = TODO()
}
