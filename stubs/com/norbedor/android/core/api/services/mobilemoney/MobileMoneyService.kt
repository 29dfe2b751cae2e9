/*
 * Stand-in for the payment provider's core Android SDK mobile-money service. Not the real SDK: it
 * answers from the in-memory gateway in standin/.
 */
package com.norbedor.android.core.api.services.mobilemoney

import com.norbedor.android.core.api.ApiCall
import com.norbedor.android.core.api.models.MobileMoneyChargeResponse
import com.norbedor.android.core.api.standin.StandInGateway

class MobileMoneyService {
    fun charge(transactionId: String, provider: String, phone: String): ApiCall<MobileMoneyChargeResponse> =
        ApiCall { StandInGateway.chargeMobileMoney(transactionId, provider, phone) }
}
