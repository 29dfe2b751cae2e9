/*
 * Shows the PIN step through the shared one-value form, with a numeric password keyboard and a
 * cancel button that calls onRestartTransaction. The view model comes from the card factory unless
 * a model is passed in.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.pin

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
 * Asks for the card PIN; cancelling restarts the card payment.
 */
@Composable
fun PinForm(
    viewModelFactory: CardViewModelsProviderFactory,
    onChargeResult: (Result<Charge>) -> Unit,
    onRestartTransaction: () -> Unit,
    modifier: Modifier = Modifier,
    model: PinViewModel = viewModel(factory = viewModelFactory),
) {
    // PIN_LENGTH is passed as the field's cap. PinViewModel requires exactly that many digits, so
    // "123" or "12a4" keeps the authorize button disabled.
    AuthInputForm(
        model = model,
        title = stringResource(R.string.pstk_card_pin_title),
        label = stringResource(R.string.pstk_card_pin_label),
        placeholder = stringResource(R.string.pstk_card_pin_placeholder),
        keyboardType = KeyboardType.NumberPassword,
        onChargeResult = onChargeResult,
        onCancel = onRestartTransaction,
        modifier = modifier,
        maxLength = PIN_LENGTH
    )
}
