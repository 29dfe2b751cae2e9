/*
 * Hosts the card payment checkout as a state machine that swaps one step screen for another.
 * CardPaymentUi builds a shared view model factory, gets the CardPaymentViewModel, and observes
 * its CardPaymentsState. CardPaymentFlow picks the screen for each state: card details, PIN,
 * address, phone, date of birth, OTP, redirect, pending or error. Each step reports back through
 * callbacks into the CardPaymentViewModel, which emits the next state. Step view models are
 * created from the same factory inside a view model store owner supplied by CardPaymentViewModel.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.core.api.models.AccessCodeData
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.LoadingScreen
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.auth.address.AddressForm
import com.norbedor.android.ui.paymentchannels.card.auth.otp.OtpAuthForm
import com.norbedor.android.ui.paymentchannels.card.auth.phone.PhoneNumberAuthForm
import com.norbedor.android.ui.paymentchannels.card.auth.pin.PinForm
import com.norbedor.android.ui.paymentchannels.card.auth.redirect.RedirectAuth
import com.norbedor.android.ui.paymentchannels.card.cardform.views.CardDetails
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.views.DateOfBirthView
import com.norbedor.android.ui.paymentchannels.card.dateofbirth.views.DateOfBirthViewModel

@Composable
fun CardPaymentUi(
    transactionAccessData: AccessCodeData,
    modifier: Modifier = Modifier,
    onComplete: (Charge) -> Unit,
    onError: (Throwable) -> Unit,
) {

    // The context is handed to the factory, so it is read from the composition before the factory
    // is built.
    val context = LocalContext.current
    /**
     * ViewModel Factory for creating the card payment ViewModels,
     * carrying the completion and error callbacks
     */
    val factory = CardViewModelsProviderFactory(
        context, transactionAccessData, onComplete, onError
    )

    // With a null key, the default class-based key is used, so recompositions get the same
    // CardPaymentViewModel instance from the current store owner.
    val cardPaymentViewModel: CardPaymentViewModel = viewModel(
        key = null,
        factory = factory
    )
    // Each new state emitted by the view model recomposes this function and moves CardPaymentFlow
    // to the matching step.
    val cardPaymentsState by cardPaymentViewModel.cardPaymentsState.collectAsState()

    // Nested viewModel() calls, such as the one in the date of birth step, resolve against
    // cardFlowViewModelStoreOwner instead of the screen's owner, so step view models live as long
    // as that owner does.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides cardPaymentViewModel.cardFlowViewModelStoreOwner
    ) {
        CardPaymentFlow(
            viewModelFactory = factory,
            cardPaymentsState = cardPaymentsState,
            isTestTransaction = transactionAccessData.isTestTransaction,
            onChargeResult = cardPaymentViewModel::processCardChargeResponse,
            process3dsResult = cardPaymentViewModel::process3dsResponse,
            onRestartPayment = cardPaymentViewModel::cardPaymentRestart,
            modifier = modifier
        )
    }

}

@Composable
private fun CardPaymentFlow(
    viewModelFactory: CardViewModelsProviderFactory,
    cardPaymentsState: CardPaymentsState,
    isTestTransaction: Boolean,
    onChargeResult: (Result<Charge>) -> Unit,
    process3dsResult: (Result<TransactionStatus>) -> Unit,
    onRestartPayment: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // The content lambda uses its own state parameter rather than cardPaymentsState, so during a
    // transition the outgoing screen keeps rendering with its old state while the new one animates
    // in.
    AnimatedContent(targetState = cardPaymentsState, label = "CardPaymentHostAnim") { state ->
        when (state) {
            is CardPaymentsState.CardDetails -> {
                /**
                 * Each destination gets the ViewModel factory so it can
                 * create its own view model.
                 */
                CardDetails(
                    viewModelsProviderFactory = viewModelFactory,
                    onResult = onChargeResult,
                    modifier = modifier
                )
            }

            is CardPaymentsState.CardPin -> {
                // Restarting from the PIN step goes to cardPaymentRestart, the same handler the
                // other steps use for cancel or reset.
                PinForm(
                    viewModelFactory = viewModelFactory,
                    onChargeResult = onChargeResult,
                    onRestartTransaction = onRestartPayment,
                    modifier = modifier
                )
            }

            is CardPaymentsState.AddressAuthentication -> {
                // The country code carried by the state is passed to the form rather than looked
                // up here.
                AddressForm(
                    viewModelsProviderFactory = viewModelFactory,
                    countryCode = state.countryCode,
                    onResult = onChargeResult,
                    onCancel = onRestartPayment,
                    modifier = modifier
                )
            }

            // PhoneNumberAuth and Pending are matched by equality rather than type checks, and no
            // restart callback is passed to this form.
            CardPaymentsState.PhoneNumberAuth -> {
                PhoneNumberAuthForm(
                    viewModelFactory = viewModelFactory,
                    onChargeResult = onChargeResult,
                    modifier = modifier
                )
            }

            is CardPaymentsState.DateOfBirthAuthentication -> {
                // The view model sends the date entered; the charge it gets back moves the flow on.
                val dateOfBirthModel: DateOfBirthViewModel = viewModel(factory = viewModelFactory)
                DateOfBirthView(
                    model = dateOfBirthModel,
                    onComplete = { dateOfBirthModel.chargeResult.value?.let(onChargeResult) },
                    onCancel = onRestartPayment,
                    modifier = modifier
                )
            }

            is CardPaymentsState.Error -> {
                // The test flag lets the error screen treat test transactions differently from
                // live ones.
                CardPaymentError(
                    errorMessage = state.message,
                    isTestTransaction = isTestTransaction,
                    resetCardPayment = onRestartPayment,
                    modifier = modifier
                )
            }

            is CardPaymentsState.OtpAuth -> {
                OtpAuthForm(
                    otpInstruction = state.instruction ?: stringResource(R.string.pstk_otp_instruction),
                    viewModelFactory = viewModelFactory,
                    resetCardPayment = onRestartPayment,
                    onChargeResult = onChargeResult,
                    modifier = modifier
                )
            }

            is CardPaymentsState.RedirectAuth -> {
                // The redirect step reports a TransactionStatus through process3dsResult rather
                // than a Charge through onChargeResult.
                RedirectAuth(
                    authUrl = state.authUrl,
                    viewModelFactory = viewModelFactory,
                    process3dsResult = process3dsResult,
                    onRestartPayment = onRestartPayment,
                    modifier = modifier
                )
            }

            CardPaymentsState.Pending -> {
                // Pending has no callbacks, so the flow only leaves this screen when the view
                // model emits a different state.
                LoadingScreen(
                    modifier = modifier,
                    loadingMessage = stringResource(R.string.pstk_checking_transaction_status)
                )
            }
        }
    }
}
