/*
 * Draws the 3DS step: a title, the page address as text, and, while no outcome is known, a loading
 * indicator with a waiting message. The outcome comes from RedirectAuthViewModel, which starts
 * waiting as soon as it is created. Once the outcome arrives it goes to process3dsResult. The
 * cancel button stays visible throughout and calls onRestartPayment.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.redirect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.core.api.models.TransactionStatus
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.buttons.StackTextButton
import com.norbedor.android.ui.components.progressbars.LoadingIndicator
import com.norbedor.android.ui.components.views.text.PaymentTitleText
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Shows the bank's 3DS page address and waits for its outcome, which goes to process3dsResult.
 * Cancelling restarts the card payment.
 */
@Composable
fun RedirectAuth(
    authUrl: String,
    viewModelFactory: CardViewModelsProviderFactory,
    process3dsResult: (Result<TransactionStatus>) -> Unit,
    onRestartPayment: () -> Unit,
    modifier: Modifier = Modifier,
    model: RedirectAuthViewModel = viewModel(factory = viewModelFactory),
) {
    // result is collected so the screen redraws when the outcome arrives.
    val result by model.result.collectAsState()

    // process3dsResult receives each new outcome once while this screen stays up; the initial null
    // is skipped.
    LaunchedEffect(result) { result?.let { process3dsResult(it) } }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PaymentTitleText(titleText = stringResource(R.string.pstk_redirect_auth_title))

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

        // The address is only shown as centered text; this composable does not open it.
        Text(
            text = authUrl,
            style = PaystackTheme.typography.body.body14R,
            textAlign = TextAlign.Center
        )

        // The indicator and waiting text disappear once any outcome arrives, success or failure,
        // leaving the title, the address and the cancel button.
        if (result == null) {
            Spacer(Modifier.height(PaystackTheme.dimensions.spacing.triple))
            LoadingIndicator(
                modifier = Modifier.size(PaystackTheme.dimensions.spacing.quad),
                color = PaystackTheme.colors.primaryColors.navy04
            )
            Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
            Text(
                text = stringResource(R.string.pstk_redirect_auth_waiting),
                style = PaystackTheme.typography.body.body14R
            )
        }

        // Placed outside the if, so the customer can leave at any point, even before an outcome
        // arrives.
        StackTextButton(
            text = stringResource(R.string.pstk_card_payment_cancel_transaction),
            onClick = onRestartPayment,
            modifier = Modifier
                .fillMaxWidth()
                .padding(PaystackTheme.dimensions.spacing.double)
        )
    }
}
