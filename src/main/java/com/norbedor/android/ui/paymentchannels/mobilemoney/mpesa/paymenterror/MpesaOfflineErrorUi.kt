/*
 * Shows an error screen for an offline M-Pesa payment: a message block above a stack of buttons,
 * laid out in one centred column. The screen holds no state, and each button just passes its click
 * to a lambda from the caller. The isStatusRequery flag decides whether a third button appears
 * above the retry and switch buttons.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.paymenterror

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.PaymentErrorUi
import com.norbedor.android.ui.components.buttons.PrimaryButton
import com.norbedor.android.ui.components.buttons.SecondaryButton
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Each callback runs directly on click, so the caller decides what happens next, such as
 * navigation or re-query logic.
 */
@Composable
fun MpesaOfflineErrorUi(
    message: String,
    isStatusRequery: Boolean,
    onPaymentCompleted: () -> Unit,
    onSwitchToOnline: () -> Unit,
    onRetryOffline: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes after fillMaxWidth, so the content is inset inside a column that fills the
    // full width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PaymentErrorUi(message = message)

        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

        // Only offered while the payment status is being re-checked
        if (isStatusRequery) {
            // This button is always enabled while it is shown, so repeated taps reach
            // onPaymentCompleted each time.
            PrimaryButton(
                buttonText = stringResource(R.string.pstk_mpesa_offline_completed_payment_button_text),
                onClick = onPaymentCompleted,
                isEnabled = true,
            )

            Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))
        }

        // Unlike the primary button, this button gets an explicit full-width modifier and a silver
        // border colour.
        SecondaryButton(
            text = stringResource(R.string.pstk_mpesa_retry_offline),
            onClick = onRetryOffline,
            modifier = Modifier.fillMaxWidth(),
            borderColor = PaystackTheme.colors.neutralColors.silver,
            contentColor = PaystackTheme.colors.primaryColors.navy01,
        )
        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))
        // This button has no border and the retry button has one. They share the same text colour.
        SecondaryButton(
            text = stringResource(R.string.pstk_switch_to_mpesa_express),
            onClick = onSwitchToOnline,
            modifier = Modifier.fillMaxWidth(),
            showBorder = false,
            contentColor = PaystackTheme.colors.primaryColors.navy01,
        )
    }
}

/**
 * isStatusRequery is true here, so the preview shows all three buttons.
 */
@Preview(showBackground = true)
@Composable
private fun MpesaOfflineErrorUiPreview() {
    // The preview is wrapped in PaystackTheme, the same theme whose dimensions and colours the
    // screen reads.
    PaystackTheme {
        MpesaOfflineErrorUi(
            message = "Payment could not be confirmed",
            isStatusRequery = true,
            onPaymentCompleted = {},
            onSwitchToOnline = {},
            onRetryOffline = {},
        )
    }
}
