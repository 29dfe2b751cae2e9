/*
 * Draws the M-Pesa payment flow by showing one screen per MpesaPaymentState taken from the view
 * model. Every button on those screens calls a view model method that sets the next state, so the
 * flow lives in the view model and this composable only renders it. The phone number is collected
 * as its own flow, beside the state. The amount is formatted once per composition and shared by
 * the phone form and the paybill screen. Two private composables draw the phone number form and
 * the waiting screen.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.LoadingScreen
import com.norbedor.android.ui.components.buttons.PrimaryButton
import com.norbedor.android.ui.components.progressbars.LoadingIndicator
import com.norbedor.android.ui.utilities.CurrencyFormatter
import com.norbedor.android.ui.components.views.inputs.PrimaryTextInputField
import com.norbedor.android.ui.components.views.text.CountdownText
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline.MpesaOfflineUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline.PayWithLipaSteps
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror.MpesaOfflineErrorUi
import com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror.MpesaPaymentErrorUi
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The M-Pesa payment: express payment to a phone number, or paybill payment. [onComplete] gets the
 * completed charge, [onError] a status check the server refused.
 */
@Composable
fun MpesaPaymentUi(
    transactionAccessData: AccessCodeData,
    onComplete: (Charge) -> Unit,
    onError: (Throwable) -> Unit,
    modifier: Modifier = Modifier,
) {
    // viewModel returns the instance already stored for this owner on later compositions; the
    // factory, with the callbacks it captures, runs only when that first instance is created.
    val viewModel: MpesaPaymentViewModel = viewModel(
        factory = MpesaPaymentViewModel.Factory(transactionAccessData, onComplete, onError)
    )
    // Every state change recomposes this function, and the when below picks the screen for the new
    // state.
    val state by viewModel.state.collectAsState()
    // Collected apart from state, so typing changes the field but not the screen shown.
    val phoneNumber by viewModel.phoneNumber.collectAsState()
    // For example, 150000 in KES becomes "KES 1,500.00".
    val amount = CurrencyFormatter.format(transactionAccessData.amount, transactionAccessData.currency)

    // The content key is the state's class, so the countdown ticks and copy flags update the
    // screen in place instead of animating a new one in.
    AnimatedContent(targetState = state, contentKey = { it::class }, label = "MpesaPayment") {
        // The when covers every MpesaPaymentState, so a new state fails to compile until it gets a
        // branch here. In the error branch, a PaymentError shows its server message when it has
        // one. A null message or TimedOut falls back to a string resource. Retry charges the
        // number still held, while trying another number clears it first.
        when (it) {
            is MpesaPaymentState.PhoneNumber -> MpesaPhoneNumberForm(
                phoneNumber = phoneNumber,
                amount = amount,
                isCharging = it.isCharging,
                onPhoneNumberChanged = viewModel::setPhoneNumber,
                onPay = viewModel::chargePhoneNumber,
                modifier = modifier,
            )
            is MpesaPaymentState.AwaitingApproval -> MpesaAwaitingApproval(
                secondsLeft = it.secondsLeft,
                modifier = modifier,
            )
            is MpesaPaymentState.PaymentError, MpesaPaymentState.TimedOut -> MpesaPaymentErrorUi(
                message = (it as? MpesaPaymentState.PaymentError)?.message
                    ?: stringResource(
                        if (it is MpesaPaymentState.TimedOut) R.string.pstk_mpesa_payment_timed_out
                        else R.string.pstk_mpesa_payment_failed
                    ),
                onSwitchToOffline = viewModel::switchToOffline,
                onRetrySameNumber = viewModel::chargePhoneNumber,
                onTryAnotherNumber = viewModel::tryAnotherNumber,
                modifier = modifier,
            )
            // Shown while checkPayment waits on the server, after an approved approval event or
            // after the customer reports a paybill payment.
            MpesaPaymentState.CheckingPayment -> LoadingScreen(
                modifier = modifier,
                loadingMessage = stringResource(R.string.pstk_checking_transaction_status),
            )
            is MpesaPaymentState.Offline -> MpesaOfflineUi(
                amount = amount,
                paybillNumber = transactionAccessData.paybillNumber.orEmpty(),
                accountNumber = transactionAccessData.reference,
                showPaybillNumberCopyIcon = !it.isPaybillNumberCopied,
                showAccountNumberCopyIcon = !it.isAccountNumberCopied,
                onShowPayWithLipaSteps = viewModel::showLipaSteps,
                onPaymentCompleted = viewModel::checkOfflinePayment,
                onSwitchToOnline = viewModel::switchToOnline,
                onPaybillNumberCopied = viewModel::onPaybillNumberCopied,
                onAccountNumberCopied = viewModel::onAccountNumberCopied,
                modifier = modifier,
            )
            // Going back builds a fresh Offline state, so both copied flags return to false and
            // the copy icons show again.
            MpesaPaymentState.LipaSteps -> PayWithLipaSteps(
                onBackClick = viewModel::switchToOffline,
                modifier = modifier,
            )
            // Checking again runs the same status check as the paybill screen, and on another miss
            // it lands back here.
            MpesaPaymentState.OfflinePaymentNotReceived -> MpesaOfflineErrorUi(
                message = stringResource(R.string.pstk_mpesa_offline_payment_not_received),
                isStatusRequery = true,
                onPaymentCompleted = viewModel::checkOfflinePayment,
                onSwitchToOnline = viewModel::switchToOnline,
                onRetryOffline = viewModel::switchToOffline,
                modifier = modifier,
            )
        }
    }
}

/**
 * Stateless: the text, the charging flag and both callbacks come from MpesaPaymentUi, which takes
 * them from the view model.
 */
@Composable
private fun MpesaPhoneNumberForm(
    phoneNumber: String,
    amount: String,
    isCharging: Boolean,
    onPhoneNumberChanged: (String) -> Unit,
    onPay: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        // The 13-character limit fits the longest accepted form, "+254" plus nine digits, as in
        // "+254712345678".
        PrimaryTextInputField(
            text = phoneNumber,
            onTextChanged = onPhoneNumberChanged,
            label = stringResource(R.string.pstk_mpesa_phone_number_label),
            placeholder = stringResource(R.string.pstk_mpesa_phone_number_placeholder),
            modifier = Modifier.fillMaxWidth(),
            maxLength = 13,
            keyboardType = KeyboardType.Phone,
        )
        // A spacing of double is 16 dp.
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
        // Enabled only once the text fully matches the M-Pesa pattern, so "0712345678" enables it
        // and "071234567" does not. It shows loading while the charge is being sent.
        PrimaryButton(
            buttonText = stringResource(R.string.pstk_component_pay_button_pay_amount, amount),
            onClick = onPay,
            isEnabled = isValidMpesaPhoneNumber(phoneNumber),
            isLoading = isCharging,
        )
    }
}

/**
 * Redrawn each second as the view model counts secondsLeft down. It stays on screen without a
 * transition because the content key is the state's class.
 */
@Composable
private fun MpesaAwaitingApproval(secondsLeft: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Sized to the theme's 24 dp loading indicator size.
        LoadingIndicator(
            modifier = Modifier.size(PaystackTheme.dimensions.loadingIndicatorSize),
            color = PaystackTheme.colors.secondaryColors.stackGreen,
        )
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
        Text(
            text = stringResource(R.string.pstk_mpesa_awaiting_approval_instruction),
            style = PaystackTheme.typography.body.body14R,
            textAlign = TextAlign.Center,
        )
        // A spacing of single is 8 dp, half the gap above the instruction.
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.single))
        // Seconds become milliseconds in Long arithmetic, so 60 seconds left gives 60000.
        CountdownText(
            timeMillis = secondsLeft * 1000L,
            prefix = stringResource(R.string.pstk_mpesa_awaiting_approval_time_left),
        )
    }
}
