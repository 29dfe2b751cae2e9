/*
 * Sends the typed PIN together with the encryption key from accessCodeData. A PIN counts as valid
 * only with exactly PIN_LENGTH characters, all of them digits, which means 4.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.pin

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.paymentchannels.card.auth.AuthInputViewModel

/** Digits in a card PIN. */
internal const val PIN_LENGTH = 4

/** Sends the card PIN with the transaction's encryption key. */
class PinViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
) : AuthInputViewModel({ pin -> pin.length == PIN_LENGTH && pin.all(Char::isDigit) }) {

    // The access code and the encryption key both come from the same accessCodeData given at
    // creation.
    override suspend fun authenticate(text: String) =
        repository.authenticateWithPin(accessCodeData.accessCode, text, accessCodeData.encryptionKey)
}
