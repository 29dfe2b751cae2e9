/*
 * Declares the server operations the payment flows call and builds the default implementation over
 * three core services. Every network operation is a suspend function returning a Result, so
 * failure reaches callers as a value. Only the supported-channel list is synchronous, which lets
 * PaymentProcessViewModel resolve a channel while it is constructed. Card steps are keyed by the
 * access code, while mobile money and the 3DS wait use a transaction id.
 */
package com.norbedor.android.ui.data.transaction

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.api.services.cards.CardPaymentsService
import com.norbedor.android.core.api.services.mobilemoney.MobileMoneyService
import com.norbedor.android.core.api.services.transactions.PaystackTransactionService
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.models.MobileMoneyCharge

/**
 * The payment server as the payment flows see it.
 */
internal interface TransactionRepository {
    /**
     * The first call of a payment: its AccessCodeData supplies the channels and merchant name to
     * the view models shown here.
     */
    suspend fun getByAccessCode(accessCode: String): Result<AccessCodeData>
    /**
     * Card charging and PIN authentication also take an encryption key alongside the access code.
     */
    suspend fun chargeCard(accessCode: String, cardParams: CardParams, encryptionKey: String): Result<Charge>
    suspend fun chargeMobileMoney(transactionId: String, provider: String, phone: String): Result<MobileMoneyCharge>
    suspend fun checkPendingCharge(accessCode: String): Result<Charge>
    suspend fun authenticateWithPin(accessCode: String, pin: String, encryptionKey: String): Result<Charge>
    suspend fun getAddressStateList(countryCode: String): Result<List<AddressState>>
    /**
     * Each authenticate call answers one step and, like chargeCard, returns the resulting Charge.
     */
    suspend fun authenticateWithAddress(
        accessCode: String,
        address: String,
        city: String,
        state: String,
        zipCode: String
    ): Result<Charge>
    suspend fun authenticateWithOtp(accessCode: String, otp: String): Result<Charge>
    suspend fun authenticateWithPhone(accessCode: String, phoneNumber: String): Result<Charge>
    suspend fun authenticateWithBirthday(accessCode: String, day: String, month: String, year: String): Result<Charge>
    suspend fun await3dsResult(transactionId: String): Result<TransactionStatus>
    fun getSupportedPaymentChannels(): List<PaymentChannel>
    suspend fun awaitTransactionEvent(channelName: String): Result<TransactionEvent>

    /**
     * create builds a new repository with new service instances on every call, and both view model
     * factories call it.
     */
    companion object {
        /** The library's repository over the core SDK's services. */
        fun create(): TransactionRepository = TransactionRepositoryImpl(
            PaystackTransactionService(),
            CardPaymentsService(),
            MobileMoneyService(),
        )
    }
}
