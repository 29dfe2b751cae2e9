/*
 * Shows the OTP step through the shared one-value form, with a number keyboard, otpInstruction as
 * the title, and a cancel button that calls resetCardPayment. The view model comes from the card
 * factory unless a model is passed in.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.R
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.paymentchannels.card.auth.AuthInputForm

/**
 * Asks for the OTP under [otpInstruction]; cancelling restarts the card payment.
 */
@Composable
fun OtpAuthForm(
    otpInstruction: String,
    viewModelFactory: CardViewModelsProviderFactory,
    resetCardPayment: () -> Unit,
    onChargeResult: (Result<Charge>) -> Unit,
    modifier: Modifier = Modifier,
    model: OtpViewModel = viewModel(factory = viewModelFactory),
) {
    // No maxLength is set, so the field has no cap. OtpViewModel accepts any non-empty run of
    // digits.
    AuthInputForm(
        model = model,
        title = otpInstruction,
        label = stringResource(R.string.pstk_otp_label),
        placeholder = stringResource(R.string.pstk_otp_placeholder),
        keyboardType = KeyboardType.Number,
        onChargeResult = onChargeResult,
        onCancel = resetCardPayment,
        modifier = modifier
    )
}
