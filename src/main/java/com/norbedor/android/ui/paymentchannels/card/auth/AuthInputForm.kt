/*
 * Draws the shared form for steps that take one typed value and wires its field and buttons to an
 * AuthInputViewModel. Each text change goes to setText, which revalidates it. The authorize button
 * calls submit, is enabled only while the value is valid, and shows loading while the request
 * runs. When the view model publishes a charge result, the form passes it up through
 * onChargeResult.
 */
package com.norbedor.android.ui.paymentchannels.card.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.buttons.PrimaryButton
import com.norbedor.android.ui.components.buttons.StackTextButton
import com.norbedor.android.ui.components.views.inputs.PrimaryTextInputField
import com.norbedor.android.ui.components.views.text.PaymentTitleText
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The form of a one-value step: a title, the field and the authorize button, plus a cancel button
 * when [onCancel] is given. The charge answer goes to onChargeResult.
 */
@Composable
internal fun AuthInputForm(
    model: AuthInputViewModel,
    title: String,
    label: String,
    placeholder: String,
    keyboardType: KeyboardType,
    onChargeResult: (Result<Charge>) -> Unit,
    onCancel: (() -> Unit)?,
    modifier: Modifier = Modifier,
    maxLength: Int? = null,
) {
    // Both flows are collected, so the form redraws on every change to text, validity or
    // submitting and on each new result.
    val state by model.state.collectAsState()
    val result by model.result.collectAsState()

    // Runs again only when result changes and skips the initial null, so each new charge answer is
    // forwarded once while this form stays on screen.
    LaunchedEffect(result) { result?.let { onChargeResult(it) } }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PaymentTitleText(titleText = title)

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

        // maxLength, when given, is passed to the field as its cap. Whether the value may be sent
        // is still decided only by the view model's rule.
        PrimaryTextInputField(
            text = state.text,
            onTextChanged = model::setText,
            label = label,
            placeholder = placeholder,
            modifier = Modifier.fillMaxWidth(),
            maxLength = maxLength,
            keyboardType = keyboardType
        )

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

        PrimaryButton(
            buttonText = stringResource(R.string.pstk_card_payment_authorize_payment),
            onClick = model::submit,
            isEnabled = state.isValid,
            isLoading = state.isSubmitting
        )

        // The cancel button appears only when a handler is passed; the phone step passes null, so
        // it has none.
        if (onCancel != null) {
            StackTextButton(
                text = stringResource(R.string.pstk_card_payment_cancel_transaction),
                onClick = onCancel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(PaystackTheme.dimensions.spacing.double)
            )
        }
    }
}
