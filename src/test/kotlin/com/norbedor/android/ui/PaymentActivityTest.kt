package com.norbedor.android.ui

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.norbedor.android.ui.HostedPayment.Companion.text
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun validCardPaysAndTheHostGetsTheCharge() = HostedPayment(compose).use { payment ->
        payment.pay("4000000000000002")
        payment.waitFor("You paid NGN 100.50 to Demo Store")
        val result = payment.result()
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(payment.transaction.reference, result.resultData.getStringExtra(PaymentActivity.EXTRA_REFERENCE))
        assertEquals("Success", result.resultData.getStringExtra(PaymentActivity.EXTRA_STATUS))
    }
}
