/*
 * Sends the typed OTP for the transaction's access code. The value counts as valid only when it is
 * non-empty and every character is a digit, so "" and "12a" are rejected.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.otp

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.paymentchannels.card.auth.AuthInputViewModel

/** Sends the one-time password the bank sent the customer. */
class OtpViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
) : AuthInputViewModel({ otp -> otp.isNotEmpty() && otp.all(Char::isDigit) }) {

    override suspend fun authenticate(text: String) =
        repository.authenticateWithOtp(accessCodeData.accessCode, text)
}
