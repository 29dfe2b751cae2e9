package com.norbedor.android.ui.utilities

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object CurrencyFormatter {

    /**
     * Formats [amount], in minor units, as the currency code then the amount with two decimals and
     * grouped thousands: 4302106 in KES gives "KES 43,021.06".
     */
    fun format(amount: Long, currencyCode: String): String {
        val decimalFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US))
        return "$currencyCode ${decimalFormat.format(BigDecimal.valueOf(amount, 2))}"
    }
}
