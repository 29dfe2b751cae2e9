/*
 * Draws the card flow's error screen as one centered column: an optional test badge, the error
 * text, and a try-again button that calls resetCardPayment.
 */
package com.norbedor.android.ui.paymentchannels.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.PaymentErrorUi
import com.norbedor.android.ui.components.WarningBadge
import com.norbedor.android.ui.components.buttons.PrimaryButton
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Why the card payment failed, with a button that starts the card flow again.
 */
@Composable
fun CardPaymentError(
    errorMessage: String,
    isTestTransaction: Boolean,
    resetCardPayment: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The badge and its spacer appear only for test transactions, so a live payment's screen
        // starts straight at the error text.
        if (isTestTransaction) {
            WarningBadge(text = stringResource(R.string.pstk_card_payment_test_badge))
            Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
        }

        // errorMessage is shown as given; this screen adds no text of its own.
        PaymentErrorUi(message = errorMessage)

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

        // There is no input to wait for, so the button is always enabled and only hands control
        // back through resetCardPayment.
        PrimaryButton(
            buttonText = stringResource(R.string.pstk_card_payment_try_again),
            onClick = resetCardPayment,
            isEnabled = true
        )
    }
}
