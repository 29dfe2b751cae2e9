/*
 * Shows the phone step through the shared one-value form, with a phone keyboard and titles from
 * string resources. It forwards the charge answer through onChargeResult.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.phone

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
 * Asks for the phone number linked to the card.
 */
@Composable
fun PhoneNumberAuthForm(
    viewModelFactory: CardViewModelsProviderFactory,
    onChargeResult: (Result<Charge>) -> Unit,
    modifier: Modifier = Modifier,
    model: PhoneNumberAuthViewModel = viewModel(factory = viewModelFactory),
) {
    // onCancel is null, so unlike the PIN and OTP steps this screen has no cancel button, and no
    // length cap is set either.
    AuthInputForm(
        model = model,
        title = stringResource(R.string.pstk_phone_auth_title),
        label = stringResource(R.string.pstk_phone_auth_label),
        placeholder = stringResource(R.string.pstk_phone_auth_placeholder),
        keyboardType = KeyboardType.Phone,
        onChargeResult = onChargeResult,
        onCancel = null,
        modifier = modifier
    )
}
