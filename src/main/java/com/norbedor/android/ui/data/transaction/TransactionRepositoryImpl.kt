/*
 * Turns payment service calls into suspend functions that return Result, for the UI layer to
 * consume. Request-style calls await the service, may map the response into Charge or
 * MobileMoneyCharge, and wrap the whole step in runCatching, so a failing request or a failing
 * mapping comes back as Result.failure instead of being thrown. The 3DS and transaction-event
 * waits bridge a callback listener into a suspended coroutine. That coroutine is resumed with
 * success or failure. The class keeps no state of its own and enforces no order between the charge
 * and authentication calls.
 */
package com.norbedor.android.ui.data.transaction

import com.norbedor.android.core.api.await
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.RedirectAuthResponse
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.api.services.cards.CardPaymentsService
import com.norbedor.android.core.api.services.cards.RedirectAuthResultListener
import com.norbedor.android.core.api.services.mobilemoney.MobileMoneyService
import com.norbedor.android.core.api.services.transactions.PaystackTransactionService
import com.norbedor.android.core.api.services.transactions.TransactionEventListener
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.models.MobileMoneyCharge
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class TransactionRepositoryImpl(
    private val paystackTransactionService: PaystackTransactionService,
    private val cardPaymentsService: CardPaymentsService,
    private val mobileMoneyService: MobileMoneyService
) : TransactionRepository {

    /**
     * Returns the awaited service value unmapped, with any exception captured as a failure.
     */
    override suspend fun getByAccessCode(accessCode: String) = kotlin.runCatching {
        paystackTransactionService.verifyAccessCode(accessCode).await()
    }

    override suspend fun chargeCard(accessCode: String, cardParams: CardParams, encryptionKey: String) =
        kotlin.runCatching {
            // Charge.from runs inside runCatching, so an unmappable response also becomes a
            // failure rather than crashing the caller.
            cardPaymentsService.charge(
                accessCode,
                cardParams,
                encryptionKey
            ).await().let { Charge.from(it) }
        }

    override suspend fun chargeMobileMoney(transactionId: String, provider: String, phone: String) =
        kotlin.runCatching {
            // This call is keyed by a transaction id, not an access code, and its response is
            // mapped to MobileMoneyCharge rather than Charge.
            mobileMoneyService.charge(transactionId, provider, phone)
                .await().let { MobileMoneyCharge.from(it) }
        }

    /**
     * Re-fetches the charge for an access code and maps it the same way as a fresh card charge, so
     * callers can feed both results into the same handling.
     */
    override suspend fun checkPendingCharge(accessCode: String) = kotlin.runCatching {
        paystackTransactionService.checkPendingCharge(accessCode).await()
            .let { Charge.from(it) }
    }

    override suspend fun authenticateWithPin(
        accessCode: String,
        pin: String,
        encryptionKey: String
    ) =
        kotlin.runCatching {
            cardPaymentsService.authenticateWithPin(accessCode, pin, encryptionKey)
                .await().let { Charge.from(it) }
        }

    /**
     * The state list is returned as the service yields it, without mapping.
     */
    override suspend fun getAddressStateList(countryCode: String) = kotlin.runCatching {
        cardPaymentsService.getAddressStateList(countryCode).await()
    }


    override suspend fun authenticateWithAddress(
        accessCode: String,
        address: String,
        city: String,
        state: String,
        zipCode: String
    ) = kotlin.runCatching {
        cardPaymentsService.authenticateWithAddress(accessCode, address, city, state, zipCode)
            .await().let { Charge.from(it) }
    }

    override suspend fun authenticateWithOtp(accessCode: String, otp: String) =
        kotlin.runCatching {
            cardPaymentsService.authenticateWithOtp(accessCode, otp)
                .await().let { Charge.from(it) }
        }

    override suspend fun authenticateWithPhone(accessCode: String, phoneNumber: String) =
        kotlin.runCatching {
            cardPaymentsService.authenticateWithPhone(accessCode, phoneNumber)
                .await().let { Charge.from(it) }
        }

    override suspend fun authenticateWithBirthday(
        accessCode: String,
        day: String,
        month: String,
        year: String
    ) = kotlin.runCatching {
        cardPaymentsService.authenticateWithBirthday(accessCode, day, month, year)
            .await().let { Charge.from(it) }
    }

    /**
     * Suspends until the service calls one of the listener's two methods. Nothing here bounds that
     * wait, so the caller stays suspended until a callback arrives.
     */
    override suspend fun await3dsResult(
        transactionId: String
    ): Result<TransactionStatus> =
        suspendCoroutine { continuation ->
            val listener = object : RedirectAuthResultListener {
                override fun onResult(response: RedirectAuthResponse) {
                    // Reading status inside runCatching means an exception thrown while reading it
                    // resumes the caller with a failure.
                    continuation.resume(kotlin.runCatching { response.status })
                }

                override fun onError(exception: Throwable) {
                    continuation.resume(Result.failure(exception))
                }
            }
            // The listener is registered after it is fully built, so whichever callback the
            // service fires can resume the suspended continuation.
            cardPaymentsService.listenFor3dsResult(transactionId, listener)
        }

    /**
     * This call is neither suspending nor wrapped in Result, so any exception reaches the caller
     * directly.
     */
    override fun getSupportedPaymentChannels(): List<PaymentChannel> =
        paystackTransactionService.getSupportedPaymentChannels()

    /**
     * Works the same way as await3dsResult, but listens on a named channel and yields the raw
     * event.
     */
    override suspend fun awaitTransactionEvent(channelName: String): Result<TransactionEvent> =
        suspendCoroutine { continuation ->
            val listener = object : TransactionEventListener {
                override fun onResult(eventData: TransactionEvent) {
                    // Wrapping an existing value in runCatching always produces a success;
                    // failures reach the caller only through onError.
                    continuation.resume(kotlin.runCatching { eventData })
                }

                override fun onError(exception: Throwable) {
                    continuation.resume(Result.failure(exception))
                }
            }
            paystackTransactionService.listenForTransactionEvent(channelName, listener)
        }
}
