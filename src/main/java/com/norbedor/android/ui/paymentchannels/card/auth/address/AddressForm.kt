/*
 * Shows the billing-address step of a card payment as a Compose form backed by
 * AddressFormViewModel. The screen reads the model's form state and its result as Compose state,
 * and each field sends edits straight to a model setter, so the text shown is always what the
 * model holds. On entry it asks the model to load the state list for the given country. Once the
 * model produces a result, the screen hands it to the caller. While a submit is running, the
 * fields are swapped for a loading indicator.
 */
package com.norbedor.android.ui.paymentchannels.card.auth.address

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.buttons.PrimaryButton
import com.norbedor.android.ui.components.buttons.StackTextButton
import com.norbedor.android.ui.components.progressbars.LoadingIndicator
import com.norbedor.android.ui.components.views.inputs.PrimaryDropDownMenu
import com.norbedor.android.ui.components.views.inputs.PrimaryTextInputField
import com.norbedor.android.ui.components.views.text.PaymentTitleText
import com.norbedor.android.ui.models.Charge
import com.norbedor.android.ui.paymentchannels.card.CardViewModelsProviderFactory
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Passed as maxLength, so a zip code is capped at 10 characters.
 */
private const val ZIP_CODE_CHARACTER_LIMIT = 10

/**
 * By default the model comes from viewModel with the card factory, so it is tied to the nearest
 * ViewModelStoreOwner and keeps its state across recompositions; passing a model replaces that
 * lookup.
 */
@Composable
fun AddressForm(
    viewModelsProviderFactory: CardViewModelsProviderFactory,
    countryCode: String,
    onResult: (Result<Charge>) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    model: AddressFormViewModel = viewModel(factory = viewModelsProviderFactory)
) {
    // Each new value from either flow recomposes this screen, so the form follows the model's
    // state directly.
    val state by model.state.collectAsState()
    val result by model.result.collectAsState()

    // Keyed on countryCode, so this runs on first composition and again only when the country
    // changes, cancelling the earlier load; ordinary recompositions do not reload the list.
    LaunchedEffect(countryCode) {
        model.loadStateList(countryCode)
    }

    // Runs when the result value changes; null, the value before any submit, is skipped. A later
    // result equal to the previous one leaves the key unchanged, so onResult is not called for it
    // again.
    LaunchedEffect(result) {
        result?.let { onResult(it) }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PaymentTitleText(
            modifier = Modifier.padding(horizontal = PaystackTheme.dimensions.spacing.triple),
            titleText = stringResource(id = R.string.pstk_card_payment_address_title)
        )

        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

        // The lambda receives the current target of isSubmitting, so true fades the form out and
        // shows the spinner, and false brings the fields back with their values still held by the
        // model.
        Crossfade(state.isSubmitting, label = "AddressFormAnim") {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (it) {
                    // Adds space above the spinner, since it takes the place of the form's first
                    // field below the title.
                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.triple))
                    LoadingIndicator(
                        modifier = Modifier.size(PaystackTheme.dimensions.spacing.quad),
                        color = PaystackTheme.colors.primaryColors.navy04,
                    )
                } else {
                    PrimaryTextInputField(
                        text = state.streetAddress,
                        onTextChanged = model::setStreetAddress,
                        label = stringResource(id = R.string.pstk_card_payment_address_street_label),
                        placeholder = stringResource(id = R.string.pstk_card_payment_address_street_placeholder),
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

                    PrimaryTextInputField(
                        text = state.zipCode,
                        onTextChanged = model::setZipCode,
                        label = stringResource(id = R.string.pstk_card_payment_address_zipcode_label),
                        placeholder = stringResource(id = R.string.pstk_card_payment_address_zipcode_placeholder),
                        modifier = Modifier.fillMaxWidth(),
                        maxLength = ZIP_CODE_CHARACTER_LIMIT,
                        keyboardType = KeyboardType.Number
                    )

                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(
                            PaystackTheme.dimensions.spacing.double
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The dropdown lists only names, and map keeps the order, so the index it
                        // returns points at the same entry in stateList that setSelectedState
                        // receives. Until loadStateList fills the list, there are no items to
                        // pick.
                        PrimaryDropDownMenu(
                            items = state.stateList.map { item -> item.name },
                            onSelectedIndexChanged = { index -> model.setSelectedState(index) },
                            modifier = Modifier.weight(1f),
                            selectedIndex = state.selectedStateIndex,
                            label = stringResource(id = R.string.pstk_card_payment_address_state_label)
                        )

                        // Both this field and the dropdown have weight 1f, so they split the row
                        // width equally once the spacing is taken out.
                        PrimaryTextInputField(
                            text = state.city,
                            onTextChanged = model::setCity,
                            label = stringResource(id = R.string.pstk_card_payment_address_city_label),
                            placeholder = stringResource(id = R.string.pstk_card_payment_address_city_placeholder),
                            modifier = Modifier.weight(1f)
                        )
                    }

                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

                    // Submitting is only possible once the model reports the form valid. isLoading
                    // can be true here while the form is fading out after a submit.
                    PrimaryButton(
                        buttonText = stringResource(id = R.string.pstk_component_pay_button_complete_payment),
                        onClick = model::submitAddress,
                        isEnabled = state.isFormValid,
                        isLoading = state.isSubmitting
                    )

                    // Cancel goes straight to the caller's onCancel and does not pass through the
                    // model. Because it sits in the non-submitting branch, it is hidden while a
                    // submit is running.
                    StackTextButton(
                        text = stringResource(id = R.string.pstk_card_payment_cancel_transaction),
                        onClick = onCancel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(PaystackTheme.dimensions.spacing.double)
                    )
                }
            }
        }
    }
}
