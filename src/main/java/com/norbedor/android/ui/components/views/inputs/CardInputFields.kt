package com.norbedor.android.ui.components.views.inputs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.views.inputs.textfield.StackTextField

/**
 * Digits of a complete expiry date: two for the month, two for the year.
 */
private const val EXPIRY_DATE_LENGTH = 4

/**
 * The card number field. It passes on digits only, at most [maxLength] of them, and shows an error
 * once the number is [maxLength] digits long and not valid.
 */
@Composable
fun CardNumberInputField(
    cardNumber: String,
    maxLength: Int,
    onChanged: (String) -> Unit,
    isCardNumberValid: Boolean,
    modifier: Modifier = Modifier,
) {
    StackTextField(
        text = cardNumber,
        onTextChanged = { onChanged(it.filter(Char::isDigit).take(maxLength)) },
        modifier = modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.pstk_card_number_label)) },
        placeholder = { Text(stringResource(R.string.pstk_card_number_placeholder)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        singleLine = true,
        isError = cardNumber.length >= maxLength && !isCardNumberValid,
    )
}

/**
 * The expiry date field. It passes on up to four digits, month then year ("1234" for 12/34), and
 * shows them as MM/YY; it shows an error once four digits are in and the date is not valid.
 */
@Composable
fun CardExpiryInputField(
    modifier: Modifier = Modifier,
    expiryDate: String,
    isExpiryDateValid: Boolean,
    onChanged: (String) -> Unit,
) {
    StackTextField(
        text = expiryDate,
        onTextChanged = { onChanged(it.filter(Char::isDigit).take(EXPIRY_DATE_LENGTH)) },
        modifier = modifier,
        label = { Text(stringResource(R.string.pstk_card_expiry_label)) },
        placeholder = { Text(stringResource(R.string.pstk_card_expiry_placeholder)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        singleLine = true,
        isError = expiryDate.length >= EXPIRY_DATE_LENGTH && !isExpiryDateValid,
        visualTransformation = ExpiryDateTransformation,
    )
}

/**
 * The CVV field. It passes on digits only, at most [maxCvvLength] of them.
 */
@Composable
fun CVVInputField(
    modifier: Modifier = Modifier,
    cvv: String,
    maxCvvLength: Int,
    onChanged: (String) -> Unit,
) {
    StackTextField(
        text = cvv,
        onTextChanged = { onChanged(it.filter(Char::isDigit).take(maxCvvLength)) },
        modifier = modifier,
        label = { Text(stringResource(R.string.pstk_card_cvv_label)) },
        placeholder = { Text(stringResource(R.string.pstk_card_cvv_placeholder)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        singleLine = true,
    )
}

/**
 * Shows the expiry digits with a slash after the month: "123" as "12/3".
 */
private object ExpiryDateTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        val shown = if (digits.length > 2) digits.take(2) + "/" + digits.drop(2) else digits
        return TransformedText(
            AnnotatedString(shown),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int) = if (offset > 2) offset + 1 else offset
                override fun transformedToOriginal(offset: Int) = if (offset > 2) offset - 1 else offset
            },
        )
    }
}
