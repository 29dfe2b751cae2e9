/*
 * Renders a centred payment success screen showing an icon, a title, and a subtitle built from the
 * formatted amount and the merchant name. A private preview shows it inside the app theme with
 * sample values.
 */
package com.norbedor.android.ui.components.success

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.norbedor.android.ui.R
import com.norbedor.android.ui.theme.PaystackTheme
import com.norbedor.android.ui.utilities.CurrencyFormatter

/**
 * Displays the payment successful screen.
 *
 * @param amount the amount successfully paid.
 * @param currencyCode the currency of the amount paid.
 * @param merchantName the name of the merchant.
 * @param modifier the modifier for the layout.
 */
@Composable
public fun PaymentSuccessful(
    amount: Long,
     currencyCode: String,
     merchantName: String,
    modifier: Modifier = Modifier,
) {
    // The column fills the space it is given and centres its children both vertically and
    // horizontally. The caller's modifier comes before the fill and padding, so the caller can
    // constrain the size but not remove the padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(PaystackTheme.dimensions.spacing.double),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description makes accessibility services skip the icon, leaving the title
        // text to announce the result.
        Image(
            painter = painterResource(id = R.drawable.pstk_ic_success),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.single))
        Text(
            text = stringResource(R.string.pstk_result_screen_success_title),
            style = PaystackTheme.typography.heading.heading3
        )
        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.half))
        // The subtitle string resource takes two format arguments in this order: the amount
        // formatted by CurrencyFormatter with the given currency code, then the merchant name.
        Text(
            text = stringResource(
                R.string.pstk_result_screen_success_subtitle,
                CurrencyFormatter.format(
                    amount = amount,
                    currencyCode = currencyCode,
                ),
                merchantName
            ),
            color = PaystackTheme.colors.primaryColors.navy03,
            style = PaystackTheme.typography.body.body16R
        )
    }
}

/**
 * showSystemUi draws the device frame and system bars around the preview.
 */
@Preview(showSystemUi = true)
@Composable
private fun PaymentSuccessfulPreview() {
    PaystackTheme {
        // The Surface gives the screen a background and a default content colour that the texts
        // without an explicit colour pick up.
        Surface {
            PaymentSuccessful(
                amount = 10050L,
                currencyCode = "NGN",
                merchantName = "ShopLyft"
            )
        }
    }
}
