/*
 * Builds the card-entry screen. CardDetails collects the view model's state and result flows and
 * lays out an animated title, then either a test-card list or a manual card form, then a pay
 * button, and for test transactions a toggle between the two modes. User actions go back to the
 * view model as callbacks, such as setting card fields, choosing a test card, submitting or
 * toggling. The updated state then flows down and redraws the screen. A non-null result is passed
 * to onResult.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.buttons.PrimaryButton
import com.norbedor.android.ui.components.buttons.StackTextButton
import com.norbedor.android.ui.components.views.inputs.CVVInputField
import com.norbedor.android.ui.components.views.inputs.CardExpiryInputField
import com.norbedor.android.ui.components.views.inputs.CardNumberInputField
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.paymentchannels.card.cardform.TestCardList
import com.norbedor.android.ui.paymentchannels.card.cardform.models.CardFormData
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.utilities.CurrencyFormatter

/**
 * These labels are passed to each AnimatedContent so the three animations can be told apart in
 * Compose tooling. They do not change what is drawn.
 */
private const val TitleAnimLabel = "CardScreenTitleAnim"
private const val TestCardsToggleAnimLabel = "TestCardsToggleAnim"
private const val ContentAnimLabel = "CardScreenContentAnim"

@Composable
fun CardDetails(
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    modifier: Modifier = Modifier,
    model: CardDetailsViewModel =
        viewModel(factory = viewModelsProviderFactory),
    onResult: (Result<Charge>) -> Unit
) {
    // Each emission from these flows triggers recomposition, so every child below is driven only
    // by the latest state.
    val state by model.state.collectAsState()
    val result by model.result.collectAsState()

    // Keying the effect on result means the block reruns only when result changes, so the same
    // value is not delivered again on ordinary recompositions. Null values are skipped.
    LaunchedEffect(result) { result?.let { onResult(it) } }

    // The vertical scroll lets the title, form and button stay reachable when they are taller than
    // the available space.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CardDetailInstruction(
            showTestCards = state.showTestCards
        )

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.triple))

        // The lambda branches on its own showTestCards parameter rather than on state. This lets
        // the outgoing content keep drawing its old branch while the transition runs.
        AnimatedContent(
            targetState = state.showTestCards,
            label = ContentAnimLabel
        ) { showTestCards ->
            if (showTestCards) {
                TestCardList(
                    state.testCards,
                    state.selectedTestCardIndex,
                    { index -> model.setSelectedTestCard(index) }
                )
            } else {
                // Each edit calls the matching setter. The fields show whatever the view model
                // puts back into state.cardData, so the displayed values follow the view model,
                // not local field state.
                CardForm(
                    state.cardData,
                    { cardNumber -> model.setCardNumber(cardNumber) },
                    { cardExpiry -> model.setCardExpiry(cardExpiry) },
                    { cvv -> model.setCardCVV(cvv) }
                )
            }
        }

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
        // The label is the pay-amount string with state.amount formatted in state.currency.
        // Whether the button is enabled and whether it shows loading both come from state, so the
        // view model controls when submission can happen.
        PrimaryButton(
            stringResource(
                R.string.pstk_component_pay_button_pay_amount,
                CurrencyFormatter.format(
                    state.amount,
                    state.currency
                )
            ),
            { model.submitCardDetails() },
            Modifier,
            isEnabled = state.payButtonEnabled,
            isLoading = state.isSubmitting
        )

        // The toggle, and the spacer above it, appear only when isTestTransaction is true.
        if (state.isTestTransaction) {
            Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))
            TestCardsToggle(
                state.showTestCards,
                { model.toggleShowTestCards() }
            )
        }
    }
}

@Composable
private fun TestCardsToggle(
    showTestCards: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button text switches between offering another card and offering a test card, depending
    // on the current mode.
    AnimatedContent(
        targetState = showTestCards,
        label = TestCardsToggleAnimLabel
    ) { isUsingTestCards ->
        StackTextButton(
            stringResource(
                if (isUsingTestCards) R.string.pstk_use_another_card else R.string.pstk_use_a_test_card
            ),
            onClick,
            modifier
        )
    }
}

@Composable
private fun CardDetailInstruction(showTestCards: Boolean) {
    // The heading asks the user to pick a test card while the list is shown, and to enter card
    // details otherwise.
    AnimatedContent(
        targetState = showTestCards,
        label = TitleAnimLabel
    ) { isSelectingTestCard ->
        TypedText(
            stringResource(
                if (isSelectingTestCard) R.string.pstk_select_preferred_test_card
                else R.string.pstk_enter_your_card_details
            ),
            style = PaystackTheme.typography.titleMedium
        )
    }
}

@Composable
private fun CardForm(
    data: CardFormData,
    onCardNumberChanged: (String) -> Unit,
    onCardExpiryChanged: (String) -> Unit,
    onCvvChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps one FocusRequester across recompositions. LaunchedEffect(Unit) runs once each
    // time the form enters composition, so the card number field takes focus on first display and
    // again when the form comes back after the test-card list.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The length limit follows data.cardType, so changing the card type changes how many
        // digits are allowed.
        CardNumberInputField(
            data.cardNumber,
            data.cardType.maxPanLength,
            onCardNumberChanged,
            isCardNumberValid = data.isCardNumberValid,
            modifier = Modifier.focusRequester(focusRequester)
        )

        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

        // Both fields use weight(1f), so they split the row width equally, with the double spacing
        // between them.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
            verticalAlignment = Alignment.Top
        ) {
            CardExpiryInputField(
                Modifier.weight(1f),
                expiryDate = data.cardExpiry,
                isExpiryDateValid = data.isExpiryDateValid,
                onCardExpiryChanged
            )
            // The CVV length limit also comes from data.cardType, matching the limit used for the
            // card number.
            CVVInputField(
                Modifier.weight(1f),
                cvv = data.cardCVV,
                maxCvvLength = data.cardType.maxCvvLength,
                onCvvChanged
            )
        }
    }
}
