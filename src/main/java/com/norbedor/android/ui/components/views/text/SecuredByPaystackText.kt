/*
 * Draws the secured-payment badge from a drawable resource, with its size and placement set by the
 * caller's modifier.
 */
package com.norbedor.android.ui.components.views.text

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.norbedor.android.ui.R

@Composable
fun SecuredByPaystackText(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(id = R.drawable.pstk_secured_by_paystack),
        contentDescription = stringResource(id = R.string.pstk_component_content_description_payment_secured),
        modifier = modifier,
    )
}
