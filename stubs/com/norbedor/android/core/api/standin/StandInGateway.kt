/*
 * Stand-in for the payment provider's server (a payment gateway), which cannot be had here. Not a
 * real gateway: it keeps transactions in memory and decides every answer from its input.
 */
package com.norbedor.android.core.api.standin

import android.os.Handler
import android.os.Looper
import com.norbedor.android.core.api.ApiException
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.RedirectAuthResponse
import com.norbedor.android.core.api.models.TransactionEvent
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.core.api.services.cards.RedirectAuthResultListener
import com.norbedor.android.core.api.services.transactions.TransactionEventListener
import java.security.SecureRandom
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object StandInGateway {
    /** Business number of the stand-in's paybill, given to every mobile-money transaction. */
    const val PAYBILL_NUMBER = "400200"

    /** Time the customer takes to answer an M-Pesa prompt on the phone. */
    const val TRANSACTION_EVENT_DELAY_MS = 3_000L

    private const val REDIRECT_PAGE = "https://3ds.standin.invalid/"
    private const val CHANNEL_PREFIX = "MOBILE_MONEY_"

    /** Card number -> the step it leads to in a test transaction: the test cards the card form lists. */
    private val testCards = mapOf(
        "4000000000000002" to "success",
        "5060990000000000001" to "send_pin",
        "5100000000000016" to "send_otp",
        "4000000000000010" to "send_phone",
        "4000000000000028" to "send_address",
        "5100000000000024" to "send_birthday",
        "4000000000000036" to "open_url",
        "5100000000000032" to "pending",
        "4000000000000044" to "failed",
    )

    private val states = mapOf(
        "US" to listOf("California" to "CA", "New York" to "NY", "Texas" to "TX", "Florida" to "FL", "Illinois" to "IL"),
        "NG" to listOf("Lagos" to "LA", "Abuja FCT" to "FC", "Kano" to "KN", "Rivers" to "RI", "Oyo" to "OY"),
        "KE" to listOf("Nairobi" to "047", "Mombasa" to "001", "Kisumu" to "042", "Nakuru" to "032", "Kiambu" to "022"),
    )

    /** M-Pesa wallets: phone (254...) -> balance in minor units. Guarded by [lock]. */
    private val wallets = mutableMapOf("254712345678" to 10_000_000L, "254700000001" to 100L)

    private val kenyanMobile = Regex("""^(?:\+?254|0)([17]\d{8})$""")

    private class Transaction(val data: AccessCodeData) {
        /** Answer of the current charge; null before the first one. */
        var charge: ChargeResponse? = null
        var cardPending = false
        /** Number of the M-Pesa charge waiting for the customer's approval. */
        var mpesaPhone: String? = null
        var paybillPaid = 0L
        var redirectListener: RedirectAuthResultListener? = null
        val completed get() = charge?.status == "success"
    }

    private val transactions = ConcurrentHashMap<String, Transaction>()
    private val lock = Any()
    private val counter = AtomicLong()
    private val random = SecureRandom()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val supportedChannels: List<PaymentChannel> get() = listOf(PaymentChannel.CARD, PaymentChannel.MOBILE_MONEY)

    // --- the merchant's side (a merchant's server creates the transaction) ---

    /** Creates a transaction and returns its access code. */
    fun createTransaction(
        amount: Long,
        currency: String,
        merchantName: String,
        channels: List<PaymentChannel>,
        isTest: Boolean,
    ): String {
        val id = (1_000_000 + counter.incrementAndGet()).toString()
        val accessCode = "ac_" + UUID.randomUUID().toString().replace("-", "").take(16)
        val key = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        transactions[accessCode] = Transaction(
            AccessCodeData(
                transactionId = id, accessCode = accessCode, reference = "ref$id", amount = amount,
                currency = currency, merchantName = merchantName, channels = channels.toList(),
                isTestTransaction = isTest, encryptionKey = key,
                paybillNumber = if (PaymentChannel.MOBILE_MONEY in channels) PAYBILL_NUMBER else null,
            )
        )
        return accessCode
    }

    /** Records a paybill (offline M-Pesa) payment made to [accountNumber] (the transaction's reference). */
    fun recordPaybillPayment(accountNumber: String, amount: Long) {
        val t = transactions.values.firstOrNull {
            it.data.reference == accountNumber && it.data.paybillNumber != null
        } ?: throw ApiException("Unknown account number")
        synchronized(lock) {
            t.paybillPaid += amount
            if (!t.completed) t.answer(if (t.paybillPaid >= t.data.amount) "success" else "pending")
        }
    }

    /** Plays the bank's 3DS page at [authUrl] being completed by the customer. */
    fun completeRedirectAuth(authUrl: String) {
        val t = transactions.values.firstOrNull { REDIRECT_PAGE + it.data.transactionId == authUrl }
            ?: throw ApiException("Unknown 3DS page")
        val listener = synchronized(lock) {
            if (t.charge?.status != "open_url") throw ApiException("No charge awaits this step")
            t.answer("success")
            t.redirectListener.also { t.redirectListener = null }
        }
        listener?.onResult(RedirectAuthResponse(TransactionStatus.Success))
    }

    // --- what the services call ---

    /** @throws ApiException for an unknown access code */
    fun verifyAccessCode(accessCode: String): AccessCodeData = find(accessCode).data

    fun checkPendingCharge(accessCode: String): ChargeResponse {
        val t = find(accessCode)
        return synchronized(lock) {
            if (t.cardPending) {
                t.cardPending = false
                t.answer("success")
            } else t.charge ?: t.response("pending", null)
        }
    }

    fun chargeCard(accessCode: String, card: CardParams, encryptionKey: String): ChargeResponse {
        val t = find(accessCode, encryptionKey)
        return synchronized(lock) {
            if (t.completed) throw ApiException("Transaction already completed")
            val number = checkedCardNumber(card)
            // Outside test transactions, every card that passes the number, expiry and CVV checks
            // succeeds at once here. A real gateway sends live charges to the card's bank, which
            // may decline them or ask for more steps.
            val step = if (t.data.isTestTransaction) testCards[number] ?: "success" else "success"
            t.cardPending = step == "pending"
            t.mpesaPhone = null
            when (step) {
                "send_otp" -> t.answer(step, "Enter the OTP sent to 080****5678")
                "send_address" -> t.answer(step, countryCode = "US")
                "open_url" -> t.answer(step, url = REDIRECT_PAGE + t.data.transactionId)
                "failed" -> t.answer(step, "Declined by the card's bank")
                else -> t.answer(step)
            }
        }
    }

    /**
     * Only the PIN 1234 passes here, in live and test transactions alike, while a real card's PIN
     * is checked by its issuer.
     */
    fun submitPin(accessCode: String, pin: String, encryptionKey: String): ChargeResponse =
        submit(find(accessCode, encryptionKey), "send_pin", pin == "1234", "Incorrect PIN")

    fun submitOtp(accessCode: String, otp: String): ChargeResponse =
        submit(find(accessCode), "send_otp", otp.trim() == "123456", "Incorrect OTP")

    fun submitPhone(accessCode: String, phone: String): ChargeResponse =
        submit(find(accessCode), "send_phone", phone.filter(Char::isDigit) == "08012345678", "Incorrect phone number")

    fun submitAddress(accessCode: String, address: String, city: String, state: String, zipCode: String): ChargeResponse =
        submit(
            find(accessCode), "send_address",
            address.isNotBlank() && city.isNotBlank() && state.trim().equals("NY", true) && zipCode.trim() == "10001",
            "Address does not match the card's records",
        )

    fun submitBirthday(accessCode: String, day: String, month: String, year: String): ChargeResponse =
        submit(
            find(accessCode), "send_birthday",
            day.trim().toIntOrNull() == 15 && month.trim().toIntOrNull() == 1 && year.trim().toIntOrNull() == 1990,
            "Date of birth does not match the card's records",
        )

    fun addressStates(countryCode: String): List<AddressState> =
        states[countryCode.uppercase()].orEmpty().map { (name, code) -> AddressState(name, code) }

    fun listenFor3dsResult(transactionId: String, listener: RedirectAuthResultListener) {
        val t = transactions.values.firstOrNull { it.data.transactionId == transactionId }
            ?: return listener.onError(ApiException("Unknown transaction"))
        val done = synchronized(lock) { t.completed.also { if (!it) t.redirectListener = listener } }
        if (done) listener.onResult(RedirectAuthResponse(TransactionStatus.Success))
    }

    fun chargeMobileMoney(transactionId: String, provider: String, phone: String): MobileMoneyChargeResponse {
        val t = transactions.values.firstOrNull { it.data.transactionId == transactionId }
            ?: throw ApiException("Unknown transaction")
        if (!provider.equals("MPESA", ignoreCase = true)) throw ApiException("Unsupported mobile money provider")
        if (PaymentChannel.MOBILE_MONEY !in t.data.channels) {
            throw ApiException("Mobile money is not available for this transaction")
        }
        val match = kenyanMobile.matchEntire(phone.replace(" ", "")) ?: throw ApiException("Invalid M-Pesa number")
        val normalised = "254" + match.groupValues[1]
        val message = "Approve the payment on your phone (+$normalised) with your M-Pesa PIN"
        synchronized(lock) {
            if (t.completed) throw ApiException("Transaction already completed")
            t.cardPending = false
            t.mpesaPhone = normalised
            t.answer("pending", message)
        }
        return MobileMoneyChargeResponse("pending", transactionId, normalised, message, CHANNEL_PREFIX + transactionId, 60)
    }

    /** The customer's answer arrives [TRANSACTION_EVENT_DELAY_MS] later on the main thread. */
    fun listenForTransactionEvent(channelName: String, listener: TransactionEventListener) {
        val t = transactions.values.firstOrNull { CHANNEL_PREFIX + it.data.transactionId == channelName }
            ?: return listener.onError(ApiException("Unknown channel"))
        val phone = synchronized(lock) { t.mpesaPhone }
            ?: return listener.onError(ApiException("No mobile money charge awaits on this channel"))
        // The outcome is decided here from the in-memory wallet balance after a fixed delay. With
        // real M-Pesa, the customer approves or declines the prompt on the phone, and may take any
        // time to do so.
        mainHandler.postDelayed({ listener.onResult(mpesaAnswer(t, phone)) }, TRANSACTION_EVENT_DELAY_MS)
    }

    // --- helpers ---

    private fun find(accessCode: String): Transaction =
        transactions[accessCode] ?: throw ApiException("Invalid access code")

    private fun find(accessCode: String, encryptionKey: String): Transaction =
        find(accessCode).also { if (it.data.encryptionKey != encryptionKey) throw ApiException("Invalid encryption key") }

    /** Answers a step of the current card charge: success when [right], else the attempt fails. */
    private fun submit(t: Transaction, step: String, right: Boolean, wrongMessage: String): ChargeResponse =
        synchronized(lock) {
            if (t.charge?.status != step) throw ApiException("No charge awaits this step")
            if (right) t.answer("success") else t.answer("failed", wrongMessage)
        }

    /** The customer's answer to the M-Pesa prompt sent to [phone]. */
    private fun mpesaAnswer(t: Transaction, phone: String): TransactionEvent = synchronized(lock) {
        val balance = wallets[phone]
        val failure = when {
            t.completed -> return TransactionEvent(TransactionStatus.Success, null)
            balance == null -> "No M-Pesa account for this number"
            balance < t.data.amount -> "Insufficient M-Pesa balance"
            else -> null
        }
        if (t.mpesaPhone == phone) t.mpesaPhone = null
        if (failure != null) {
            t.answer("failed", failure)
            TransactionEvent(TransactionStatus.Failed, failure)
        } else {
            wallets[phone] = balance!! - t.data.amount
            t.answer("success")
            TransactionEvent(TransactionStatus.Success, null)
        }
    }

    /** Makes [status] the transaction's current charge and returns that answer. Call under [lock]. */
    private fun Transaction.answer(status: String, message: String? = null, countryCode: String? = null, url: String? = null) =
        response(status, message, countryCode, url).also { charge = it }

    private fun Transaction.response(status: String, message: String?, countryCode: String? = null, url: String? = null) =
        ChargeResponse(status, data.reference, data.amount, data.currency, message, countryCode, url)

    /** The card's number without spaces, once number, expiry and CVV are valid. */
    private fun checkedCardNumber(card: CardParams): String {
        val number = card.cardNumber.replace(" ", "")
        if (number.length !in 12..19 || !number.all(Char::isDigit) || !luhn(number)) {
            throw ApiException("Invalid card number")
        }
        val month = card.expiryMonth.toIntOrNull()
        val year = card.expiryYear.takeIf { it.length == 4 }?.toIntOrNull()
        if (month == null || month !in 1..12 || year == null) throw ApiException("Invalid expiry date")
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        if (year < thisYear || (year == thisYear && month < now.get(Calendar.MONTH) + 1)) {
            throw ApiException("Card has expired")
        }
        val cvvLength = if (number.startsWith("34") || number.startsWith("37")) 4 else 3
        if (card.cvv.length != cvvLength || !card.cvv.all(Char::isDigit)) throw ApiException("Invalid CVV")
        return number
    }

    private fun luhn(number: String): Boolean = number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0
}
