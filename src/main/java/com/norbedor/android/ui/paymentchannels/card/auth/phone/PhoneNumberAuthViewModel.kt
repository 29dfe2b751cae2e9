/*
 * Sends the typed phone number for the transaction's access code. Any non-blank text is accepted,
 * so the number's format is left for the server to judge.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.phone

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.data.transaction.TransactionRepository
import com.norbedor.android.ui.paymentchannels.card.auth.AuthInputViewModel

/** Sends the phone number linked to the card. */
class PhoneNumberAuthViewModel internal constructor(
    private val repository: TransactionRepository,
    private val accessCodeData: AccessCodeData,
) : AuthInputViewModel({ phone -> phone.isNotBlank() }) {

    override suspend fun authenticate(text: String) =
        repository.authenticateWithPhone(accessCodeData.accessCode, text)
}
