/*
 * Shows a date-of-birth form: a month dropdown, day and year text fields, an authorize button and
 * a cancel button. All form state comes from the view model's state flows, and each user edit is
 * sent back through the model's setters. The screen then redraws from the updated flows.
 * Authorizing calls the model, which drives the submitting flag and the result flag. While
 * submitting, the form crossfades to a loading indicator, and a true result calls onComplete.
 */
package com.norbedor.android.ui.paymentchannels.card.dateofbirth.views

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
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
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Passed as maxLength to the day field, so at most two characters can be entered.
 */
private const val DAY_CHARACTER_LIMIT = 2

/**
 * Passed as maxLength to the year field, allowing a four-character year.
 */
private const val YEAR_CHARACTER_LIMIT = 4

/**
 * viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so form state
 * outlives recomposition. onComplete is called only on a true result, and onCancel only from the
 * cancel button.
 */
@Composable
fun DateOfBirthView(
    modifier: Modifier = Modifier,
    model: DateOfBirthViewModel = viewModel(),
    onComplete: () -> Unit,
    onCancel: () -> Unit
) {
    // Each collected value recomposes this screen whenever its flow emits a new value.
    val monthsList by model.monthList.collectAsState()
    val selectedMonthIndex by model.selectedMonthIndex.collectAsState()
    val dayText by model.dayText.collectAsState()
    val yearText by model.yearText.collectAsState()
    val isAuthorizationButtonEnabled by model.isAuthorizationButtonEnabled.collectAsState()
    val isSubmitting by model.isSubmitting.collectAsState()
    val result by model.result.collectAsState()
    // Keyed on result, so the effect restarts only when result changes. onComplete therefore runs
    // once per change to true rather than on every recomposition. A false result does nothing.
    LaunchedEffect(result) {
        if (result) onComplete()
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Sits outside the Crossfade, so the title stays fixed while the body switches between
        // form and loading indicator.
        PaymentTitleText(
            modifier = Modifier.padding(
                horizontal = PaystackTheme.dimensions.spacing.double
            ),
            stringResource(id = R.string.pstk_date_of_birth_title)
        )
        // The lambda parameter shadows the outer isSubmitting on purpose. Each faded layer reads
        // its own target state, so outgoing content keeps its branch until it disappears.
        Crossfade(targetState = isSubmitting, label = "DateOfBirthAnim") { isSubmitting ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The whole form, buttons included, is replaced while submitting. Inputs and
                // authorize cannot be used again until the flag goes back to false.
                if (isSubmitting) {
                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.triple))
                    LoadingIndicator(
                        modifier = Modifier.size(PaystackTheme.dimensions.spacing.quad),
                        color = PaystackTheme.colors.primaryColors.navy04
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.pstk_dob_auth_logo),
                        contentDescription = stringResource(R.string.pstk_date_of_birth_auth_logo),
                        modifier = Modifier.fillMaxWidth().padding(
                            PaystackTheme.dimensions.spacing.double
                        ),
                        alignment = Alignment.Center
                    )
                    // Selection is controlled by the model. The dropdown shows selectedMonthIndex
                    // from the flow, and a pick only takes effect once setSelectedMonthIndex
                    // updates it.
                    PrimaryDropDownMenu(
                        items = monthsList,
                        onSelectedIndexChanged = model::setSelectedMonthIndex,
                        selectedIndex = selectedMonthIndex,
                        label = stringResource(id = R.string.pstk_date_of_birth_month_label),
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))
                    // Both fields get weight 1f, so they split the row width equally after the
                    // double spacing gap.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The field shows dayText from the model, so what appears is whatever
                        // setDay stores, not the raw keystrokes.
                        PrimaryTextInputField(
                            text = dayText,
                            onTextChanged = model::setDay,
                            label = stringResource(R.string.pstk_date_of_birth_day_label),
                            placeholder = stringResource(R.string.pstk_date_of_birth_day_placeholder),
                            modifier = Modifier.weight(1f),
                            maxLength = DAY_CHARACTER_LIMIT,
                            keyboardType = KeyboardType.Number
                        )
                        // Same controlled pattern as the day field: the shown text is yearText as
                        // stored by setBirthYear.
                        PrimaryTextInputField(
                            text = yearText,
                            onTextChanged = model::setBirthYear,
                            label = stringResource(R.string.pstk_date_of_birth_year_label),
                            placeholder = stringResource(R.string.pstk_date_of_birth_year_placeholder),
                            modifier = Modifier.weight(1f),
                            maxLength = YEAR_CHARACTER_LIMIT,
                            keyboardType = KeyboardType.Number
                        )
                    }
                    Spacer(
                        modifier = Modifier.height(PaystackTheme.dimensions.spacing.double)
                    )
                    // Enablement comes entirely from the model's flag; this view does no date
                    // validation of its own.
                    PrimaryButton(
                        buttonText = stringResource(R.string.pstk_card_payment_authorize_payment),
                        onClick = model::authorizeDateOfBirth,
                        isEnabled = isAuthorizationButtonEnabled
                    )
                    // Cancel goes straight to the caller's callback and does not pass through the
                    // view model.
                    StackTextButton(
                        text = stringResource(R.string.pstk_card_payment_cancel_transaction),
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth()
                            .padding(
                                PaystackTheme.dimensions.spacing.double
                            ),
                    )
                }
            }
        }
    }
}
