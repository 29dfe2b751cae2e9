/*
 * Tests two view models against a TransactionRepository that answers only
 * getSupportedPaymentChannels and getByAccessCode. The first test checks PaymentProcessViewModel's
 * choice of channel, and the second checks PaymentContainerViewModel's error state. Every other
 * repository call reaches a dynamic proxy that throws, so a test fails if a view model calls
 * anything else.
 */
package com.norbedor.android.ui

import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.models.PaymentChannel.CARD
import com.norbedor.android.core.api.models.PaymentChannel.MOBILE_MONEY
import com.norbedor.android.ui.data.transaction.TransactionRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PaymentViewModelsTest {
    private val transaction =
        AccessCodeData("1", "ac", "ref1", 100, "KES", "Shop", listOf(MOBILE_MONEY, CARD), true, "key", null)

    /**
     * Every method of this proxy throws with the method's name, so it can back delegation while
     * answering nothing.
     */
    private val unused = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TransactionRepository::class.java)) {
        _, method, _ -> error("unexpected ${method.name}")
    } as TransactionRepository

    /** Loads [transaction] and supports [supported]; any other call fails. */
    private fun repository(vararg supported: PaymentChannel) =
        object : TransactionRepository by unused {
            override fun getSupportedPaymentChannels() = supported.toList()
            override suspend fun getByAccessCode(accessCode: String) = Result.success(transaction)
        }

    @Test
    fun theTransactionsFirstSupportedChannelIsPaid() {
        // The third argument becomes the failure's message when no channel matches, as the last
        // assertion checks.
        fun channel(repository: TransactionRepository) =
            PaymentProcessViewModel(transaction, repository, "none").paymentChannel
        assertEquals(CARD, channel(repository(CARD)).getOrThrow())
        // The transaction lists MOBILE_MONEY before CARD, so with both supported the transaction's
        // order decides and MOBILE_MONEY is paid, not the repository's first entry.
        assertEquals(MOBILE_MONEY, channel(repository(CARD, MOBILE_MONEY)).getOrThrow())
        assertEquals("none", channel(repository()).exceptionOrNull()?.message)
    }

    @Test
    fun anErrorWithoutMessageIsShownByNameAndKeepsTheTransaction() {
        val viewModel = PaymentContainerViewModel("ac", repository())
        val error = IllegalStateException()
        viewModel.onError(error)
        // An exception without a message is shown by its fully qualified class name.
        assertEquals(PaymentContainerState.Error(error, "java.lang.IllegalStateException"), viewModel.paymentContainerState.value)
        // The transaction was filled from getByAccessCode without a call from the test, and
        // onError leaves it in place.
        assertEquals("ref1", viewModel.transactionAccessData.value?.reference)
    }
}
