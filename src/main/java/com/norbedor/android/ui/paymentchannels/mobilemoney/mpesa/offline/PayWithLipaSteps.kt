/*
 * Shows the Lipa payment instructions as a centred heading, a rounded panel listing each step from
 * a string array resource, and a back button. Each step is drawn as a row with a small green dot
 * before its text. The composable holds no state: the caller supplies the back callback and the
 * outer modifier, and the steps appear in the order the resource lists them.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.buttons.SecondaryButton
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The caller's modifier applies only to the outer column, while each child builds its own
 * modifier. Tapping the button calls onBackClick directly.
 */
@Composable
fun PayWithLipaSteps(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Step order and count come entirely from this array resource. An empty array leaves the panel
    // showing only its padding.
    val steps = stringArrayResource(id = R.array.pstk_lipa_steps)

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(id = R.string.pstk_how_to_lipa_steps),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PaystackTheme.dimensions.spacing.triple),
            style = PaystackTheme.typography.body.body16M,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.double))

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = ShapeDefaults.Large,
            color = PaystackTheme.colors.primaryColors.navy06,
        ) {
            Column(
                modifier = Modifier.padding(PaystackTheme.dimensions.spacing.double),
                verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.single),
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows are separated twice: by the column's spacedBy of one single spacing and by
                // each row's own bottom padding of one single spacing. The visible gap between
                // steps is therefore two single units, and one unit also follows the last row.
                steps.forEach { step ->
                    Row(
                        modifier = Modifier.padding(bottom = PaystackTheme.dimensions.spacing.single),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The end padding comes before size and background in the chain. The
                        // coloured circle therefore stays half a spacing unit across, with an
                        // uncoloured single-unit gap between it and the text.
                        Box(
                            modifier = Modifier
                                .padding(end = PaystackTheme.dimensions.spacing.single)
                                .size(PaystackTheme.dimensions.spacing.half)
                                .background(
                                    color = PaystackTheme.colors.secondaryColors.stackGreen,
                                    shape = CircleShape,
                                ),
                        )
                        Text(
                            text = step,
                            color = PaystackTheme.colors.primaryColors.stackBlue,
                            style = PaystackTheme.typography.body.body14R,
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.triple))

        // Enabled is fixed to true, so the button stays clickable whatever the surrounding payment
        // state.
        SecondaryButton(
            text = stringResource(id = R.string.pstk_from_lipa_steps_back_to_payment),
            onClick = onBackClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            borderColor = PaystackTheme.colors.neutralColors.silver,
            contentColor = PaystackTheme.colors.primaryColors.navy01,
        )
    }
}

@Preview(name = "Lipa step")
@Composable
private fun PayWithLipaPreview() {
    Surface { }
}
