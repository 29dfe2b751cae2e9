package com.norbedor.android.ui

import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.norbedor.android.core.api.models.PaymentChannel
import com.norbedor.android.core.api.standin.StandInGateway
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test helper: a host app's payment. It creates a transaction on the stand-in as a merchant's
 * server would, starts [PaymentActivity] with its access code, and plays the customer.
 */
internal class HostedPayment(
    private val compose: ComposeTestRule,
    amount: Long = 10050,
    currency: String = "NGN",
    channels: List<PaymentChannel> = listOf(PaymentChannel.CARD),
    isTest: Boolean = true,
    accessCode: String? = null,
) : AutoCloseable {
    val accessCode = accessCode
        ?: StandInGateway.createTransaction(amount, currency, "Demo Store", channels, isTest)
    val transaction by lazy { StandInGateway.verifyAccessCode(this.accessCode) }
    private lateinit var activity: PaymentActivity
    private val scenario = ActivityScenario.launchActivityForResult<PaymentActivity>(
        Intent(ApplicationProvider.getApplicationContext(), PaymentActivity::class.java)
            .putExtra(PaymentActivity.EXTRA_ACCESS_CODE, this.accessCode)
    ).also { scenario -> scenario.onActivity { activity = it } }

    /** Waits until [text] is on screen (the bottom sheet's window included). */
    fun waitFor(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        compose.waitUntil(TimeoutMs) {
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodes(hasText(text, substring))[0]
    }

    fun isShown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    fun click(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onNode(hasClickAction() and hasText(text, substring)).performClick()
    }

    /** Types into the text field whose label or text shows [label]. */
    fun type(label: String, text: String) {
        waitFor(label)
        compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
    }

    /** Lets [seconds] pass on the main looper: view model delays and the stand-in's events. */
    fun idle(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    /** Lets the success or error screen's two seconds pass; returns the host's result. */
    fun result(): Instrumentation.ActivityResult {
        compose.mainClock.advanceTimeBy(2_500)
        compose.waitUntil(TimeoutMs) { activity.isFinishing }
        return scenario.result
    }

    fun pay(card: String, expiry: String = "1234", cvv: String = "123") {
        type(text("pstk_card_number_label"), card)
        type(text("pstk_card_expiry_label"), expiry)
        type(text("pstk_card_cvv_label"), cvv)
        click("Pay ", substring = true)
    }

    override fun close() = scenario.close()

    companion object {
        const val TimeoutMs = 10_000L

        /** The library's text of the string resource [name]. */
        fun text(name: String, vararg args: Any): String {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            return context.getString(context.resources.getIdentifier(name, "string", context.packageName), *args)
        }
    }
}
