/*
 * Renders a payment screen driven by a container view model: it collects the container state and
 * the transaction access data, then draws a top bar with a close button, an animated main area
 * chosen by the current state, and a footer text. When the state is terminal, a delayed effect
 * reports a Success charge or an Error and its reference through the caller's callbacks. The
 * nested payment-process screen sends its completion and failure back into the same container view
 * model.
 */
package com.norbedor.android.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.components.LoadingScreen
import com.norbedor.android.ui.components.PaymentErrorUi
import com.norbedor.android.ui.components.success.PaymentSuccessful
import com.norbedor.android.ui.components.views.text.SecuredByPaystackText
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.theme.PaystackTheme
import kotlinx.coroutines.delay

/**
 * Wait, in milliseconds, between reaching a terminal state and calling the completion or error
 * callback.
 */
private const val AutoCloseTimeOutMs = 2_000L

@Composable
fun PaymentContainerUi(
    viewModel: PaymentContainerViewModel,
    modifier: Modifier = Modifier,
    onPaymentComplete: (Charge) -> Unit,
    onPaymentCancelled: () -> Unit,
    onError: (Throwable, String?) -> Unit,
) {
    val context = LocalContext.current
    // Each new emission from either flow triggers recomposition with the latest value.
    val paymentUiState by viewModel.paymentContainerState.collectAsState()
    val transactionAccessData by viewModel.transactionAccessData.collectAsState()
    // The effect only exists while the state is terminal; if the state leaves that branch, the
    // pending coroutine is cancelled before any callback fires.
    if (paymentUiState.isTerminal()) {
        // The constant key starts the effect once per entry into the terminal branch, so a change
        // from one terminal state to another does not restart the 2,000 ms timer.
        LaunchedEffect("autoClose") {
            delay(timeMillis = AutoCloseTimeOutMs)

            // The delegated state is read after the delay, so the callback receives whichever
            // value is current when the timer ends. Any other terminal state matches else and
            // reports nothing.
            when (val state = paymentUiState) {
                is PaymentContainerState.Success -> onPaymentComplete(state.charge)
                is PaymentContainerState.Error -> onError(
                    state.error,
                    transactionAccessData?.reference,
                )

                else -> {}
            }
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top bar content
        Row(
            modifier = Modifier
                .padding(
                    start = PaystackTheme.dimensions.spacing.half,
                    top = PaystackTheme.dimensions.spacing.half,
                    end = PaystackTheme.dimensions.spacing.half,
                    bottom = 0.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Cancels directly in every state, including during the auto-close wait.
            IconButton(
                onClick = onPaymentCancelled,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = PaystackTheme.colors.neutralColors.gray01,
                ),
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }

        Spacer(
            modifier = Modifier
                .height(height = PaystackTheme.dimensions.spacing.double),
        )

        // Weight 1f gives this column all height left after the top bar and spacer, and
        // SpaceBetween pins the footer to its bottom.
        Column(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(bottom = PaystackTheme.dimensions.spacing.double),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Content animates whenever the state value changes to a value that is not equal to
            // the previous one.
            AnimatedContent(
                targetState = paymentUiState,
                label = "MainContentCrossfade",
            ) { paymentState ->
                when (paymentState) {
                    is PaymentContainerState.Initialization -> LoadingScreen()

                    is PaymentContainerState.PaymentProcess -> {

                        // The factory supplies the context and access code only when the view
                        // model is first created in the current store owner; later recompositions
                        // get the existing instance.
                        PaymentProcessUi(
                            viewModel = viewModel(factory = PaymentProcessViewModel.Factory(
                                context = context,
                                accessCode = paymentState.accessCodeData,
                            )),
                            onPaymentComplete = viewModel::onTransactionComplete,
                            onFailure = viewModel::onError,
                        )
                    }

                    is PaymentContainerState.Success ->
                        PaymentSuccessful(
                            amount = paymentState.charge.amount,
                            currencyCode = paymentState.charge.currency,
                            merchantName = paymentState.merchantName,
                        )

                    is PaymentContainerState.Error -> {
                        PaymentErrorUi(
                            message = paymentState.displayText,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }

            // Shown under every state, below the animated content.
            SecuredByPaystackText()
        }
    }
}
