/*
 * Stand-in for the payment provider's core Android SDK card service. Not the real SDK: it answers
 * from the in-memory gateway in standin/.
 */
package com.norbedor.android.core.api.services.cards

import com.norbedor.android.core.api.ApiCall
import com.norbedor.android.core.api.models.AddressState
import com.norbedor.android.core.api.models.CardParams
import com.norbedor.android.core.api.models.ChargeResponse
import com.norbedor.android.core.api.models.RedirectAuthResponse
import com.norbedor.android.core.api.standin.StandInGateway

class CardPaymentsService {
    fun charge(accessCode: String, cardParams: CardParams, encryptionKey: String): ApiCall<ChargeResponse> =
        ApiCall { StandInGateway.chargeCard(accessCode, cardParams, encryptionKey) }

    fun authenticateWithPin(accessCode: String, pin: String, encryptionKey: String): ApiCall<ChargeResponse> =
        ApiCall { StandInGateway.submitPin(accessCode, pin, encryptionKey) }

    fun authenticateWithOtp(accessCode: String, otp: String): ApiCall<ChargeResponse> =
        ApiCall { StandInGateway.submitOtp(accessCode, otp) }

    fun authenticateWithPhone(accessCode: String, phone: String): ApiCall<ChargeResponse> =
        ApiCall { StandInGateway.submitPhone(accessCode, phone) }

    fun authenticateWithAddress(
        accessCode: String, address: String, city: String, state: String, zipCode: String,
    ): ApiCall<ChargeResponse> =
        ApiCall { StandInGateway.submitAddress(accessCode, address, city, state, zipCode) }

    fun authenticateWithBirthday(accessCode: String, day: String, month: String, year: String): ApiCall<ChargeResponse> =
        ApiCall { StandInGateway.submitBirthday(accessCode, day, month, year) }

    fun getAddressStateList(countryCode: String): ApiCall<List<AddressState>> =
        ApiCall { StandInGateway.addressStates(countryCode) }

    fun listenFor3dsResult(transactionId: String, listener: RedirectAuthResultListener) =
        StandInGateway.listenFor3dsResult(transactionId, listener)
}

interface RedirectAuthResultListener {
    fun onResult(response: RedirectAuthResponse)
    fun onError(exception: Throwable)
}
