/*
 * Checks CardType.fromNumber against number prefixes, including the edges of each range: 2221 and
 * 2720 are MASTERCARD while 2220 and 2721 are UNKNOWN, 650002 through 650027 are VERVE while
 * 650028 is not, and a lone 5 or an empty string gives UNKNOWN.
 */
package com.norbedor.android.ui.components.views.inputs.validators

import com.norbedor.android.ui.components.views.inputs.validators.CardType.AMERICAN_EXPRESS
import com.norbedor.android.ui.components.views.inputs.validators.CardType.MASTERCARD
import com.norbedor.android.ui.components.views.inputs.validators.CardType.UNKNOWN
import com.norbedor.android.ui.components.views.inputs.validators.CardType.VERVE
import com.norbedor.android.ui.components.views.inputs.validators.CardType.VISA
import org.junit.Assert.assertEquals
import org.junit.Test

class CardTypeTest {
    /**
     * Each number is used as the assertion message, so a failing prefix names itself.
     */
    @Test
    fun schemeComesFromTheNumberPrefix() = mapOf(
        "4" to VISA, "5100" to MASTERCARD, "5599" to MASTERCARD, "2221" to MASTERCARD,
        "2720" to MASTERCARD, "2220" to UNKNOWN, "2721" to UNKNOWN, "56" to UNKNOWN,
        "5060990" to VERVE, "506198" to VERVE, "506199" to UNKNOWN, "650002" to VERVE,
        "650027" to VERVE, "650028" to UNKNOWN, "34" to AMERICAN_EXPRESS, "37" to AMERICAN_EXPRESS,
        "35" to UNKNOWN, "5" to UNKNOWN, "" to UNKNOWN,
    ).forEach { (number, type) -> assertEquals(number, type, CardType.fromNumber(number)) }
}
