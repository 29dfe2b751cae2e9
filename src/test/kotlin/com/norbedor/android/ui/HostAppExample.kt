/*
 * Runs one card payment end to end as a host app would. StandInGateway.createTransaction returns
 * an access code, and an Intent carries it to PaymentActivity, which is launched for a result.
 * Compose finders then type the card into the form and press pay, and the test prints the screens
 * and the result the host receives. The three text fields are filled in the order they appear on
 * screen, and the pay button is found by the amount it shows. Nothing is asserted; the test only
 * prints.
 */
package com.norbedor.android.ui

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.standin.StandInGateway
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What a host app does to take a payment: its server creates the transaction, the app starts
 * [PaymentActivity] with the access code and reads the result. The customer's part is played by
 * typing the success test card into the form.
 */
@RunWith(RobolectricTestRunner::class)
class HostAppExample {
    /**
     * The rule is empty because the content comes from the activity that ActivityScenario starts,
     * not from setContent.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun payWithTheSuccessTestCard() {
        // The amount is in minor units, so 10050 is shown as 100.50, which is the text the pay
        // button is found by below.
        val accessCode = StandInGateway.createTransaction(
            amount = 10050,
            currency = "NGN",
            merchantName = "Demo Store",
            channels = listOf(PaymentChannel.CARD),
            isTest = true,
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaymentActivity::class.java)
            .putExtra(PaymentActivity.EXTRA_ACCESS_CODE, accessCode)

        ActivityScenario.launchActivityForResult<PaymentActivity>(intent).use { scenario ->
            lateinit var activity: PaymentActivity
            // Keeps the activity so the test can wait on isFinishing before it reads the result.
            scenario.onActivity { activity = it }

            // The customer: card number, expiry, CVV, then the pay button.
            val fields = compose.onAllNodes(hasSetTextAction())
            // Waits until all three editable fields exist, because the form is drawn only after
            // loading, so reading the fields at once could find none.
            compose.waitUntil(TimeoutMs) { fields.fetchSemanticsNodes().size == 3 }
            fields[0].performTextInput("4000000000000002")
            fields[1].performTextInput("12/34")
            fields[2].performTextInput("123")
            printScreen("Card form")
            compose.onNode(hasClickAction() and hasText("100.50", substring = true)).performClick()

            // Waits for a text naming the merchant before printing; the success message names it.
            compose.waitUntil(TimeoutMs) {
                compose.onAllNodes(hasText("Demo Store", substring = true))
                    .fetchSemanticsNodes().isNotEmpty()
            }
            printScreen("Success screen")

            // The activity finishes by itself after the success screen, so this wait comes before
            // scenario.result is read.
            compose.waitUntil(TimeoutMs) { activity.isFinishing }
            val result = scenario.result
            // Maps the result code to a name for printing; a code missing from the map prints as
            // null.
            val codeName = mapOf(
                Activity.RESULT_OK to "RESULT_OK",
                Activity.RESULT_CANCELED to "RESULT_CANCELED",
                PaymentActivity.RESULT_ERROR to "RESULT_ERROR",
            )[result.resultCode]
            println("The host got: $codeName")
            // Prints every extra as a string; Bundle.getString yields null for an extra of another
            // type.
            result.resultData?.extras?.let { extras ->
                extras.keySet().forEach { key -> println("  $key = ${extras.getString(key)}") }
            }
        }
    }

    /** Prints the texts on screen, the bottom sheet's window included. */
    private fun printScreen(title: String) {
        println("$title:")
        // hasText with an empty substring matches every node carrying any text or editable text,
        // so this lists them all, from every window.
        compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().forEach { node ->
            val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            // Editable text is printed in brackets after the node's labels, so typed input stands
            // apart from labels.
            val input = node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[$it]") }
            println("  " + (texts + input.orEmpty()).joinToString(" "))
        }
    }

    private companion object {
        const val TimeoutMs = 10_000L
    }
}
