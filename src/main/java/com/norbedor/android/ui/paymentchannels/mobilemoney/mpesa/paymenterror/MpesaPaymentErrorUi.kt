/*
 * Renders the M-Pesa payment failure screen as a centered column: the error message, then three
 * stacked actions spaced apart. It holds no state. Each button only calls the matching callback
 * from the caller, who decides what switching, retrying or changing numbers does.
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

@Composable
internal fun MpesaPaymentErrorUi(
    message: String,
    onSwitchToOffline: () -> Unit,
    onRetrySameNumber: () -> Unit,
    onTryAnotherNumber: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so full width and double-spacing padding are added
    // on top of whatever it already sets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PaymentErrorUi(message = message)

        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

        // The label comes from the pay-bill string, but the click calls onSwitchToOffline.
        // isEnabled is fixed to true, so this action is always tappable.
        PrimaryButton(
            buttonText = stringResource(R.string.pstk_switch_to_mpesa_pay_bill),
            onClick = { onSwitchToOffline() },
            isEnabled = true,
        )

        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

        // A silver border sets this button apart from the borderless one below. Both use navy
        // content color.
        SecondaryButton(
            text = stringResource(R.string.pstk_retry_mpesa_payment_with_same_number),
            onClick = onRetrySameNumber,
            modifier = Modifier.fillMaxWidth(),
            borderColor = PaystackTheme.colors.neutralColors.silver,
            contentColor = PaystackTheme.colors.primaryColors.navy01,
        )

        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

        // showBorder is false, so this is the only one of the two secondary buttons drawn without
        // an outline.
        SecondaryButton(
            text = stringResource(R.string.pstk_try_mpesa_payment_with_another_number),
            onClick = onTryAnotherNumber,
            modifier = Modifier.fillMaxWidth(),
            showBorder = false,
            contentColor = PaystackTheme.colors.primaryColors.navy01,
        )
    }
}

/**
 * Wrapped in PaystackTheme because the composable reads theme spacing and colors. The callbacks
 * are empty lambdas.
 */
@Preview
@Composable
private fun MpesaPaymentErrorUiPreview() {
    PaystackTheme {
        MpesaPaymentErrorUi(
            message = "Invalid M-Pesa Number. Please check your M-Pesa Number and try again",
            onSwitchToOffline = {},
            onRetrySameNumber = {},
            onTryAnotherNumber = {},
        )
    }
}
