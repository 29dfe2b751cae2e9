/*
 * Checks that format reads amounts in minor units, so 4302106 becomes "43,021.06" with grouping
 * and two decimals, after the code and a space.
 */
package com.norbedor.android.ui.utilities

import org.junit.Assert.assertEquals
import org.junit.Test

class CurrencyFormatterTest {
    @Test
    fun minorUnitsShowWithGroupingAndTwoDecimals() {
        assertEquals("NGN 100.50", CurrencyFormatter.format(10050, "NGN"))
        assertEquals("KES 43,021.06", CurrencyFormatter.format(4302106, "KES"))
        assertEquals("GHS 1,000,000.00", CurrencyFormatter.format(100000000, "GHS"))
        assertEquals("NGN 0.05", CurrencyFormatter.format(5, "NGN"))
    }
}
