/*
 * Renders the offline M-Pesa paybill screen: a centred instruction, a tappable line that asks for
 * the Lipa steps, a card with the amount, paybill number and account number, and two buttons to
 * confirm payment or switch to the online flow. The code holds no screen state of its own; the
 * caller passes the values, the two copy-icon flags and all callbacks. A tap on a copy icon sends
 * the shown value from MpesaPaybillDetails up to MpesaOfflineUi, which writes it to the system
 * clipboard and then calls the caller's callback. The caller can then set the matching flag to
 * false, and that row shows a confirmation message in place of the icon.
 */
package com.norbedor.android.ui.paymentchannels.mobilemoney.mpesa.offline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.norbedor.android.ui.R
import com.norbedor.android.ui.components.buttons.PrimaryButton
import com.norbedor.android.ui.components.buttons.SecondaryButton
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * Stateless entry point. Each show...CopyIcon flag picks icon (true) or confirmation text (false)
 * for its row, and only the caller decides when a flag changes back.
 */
@Composable
internal fun MpesaOfflineUi(
    amount: String,
    paybillNumber: String,
    accountNumber: String,
    showPaybillNumberCopyIcon: Boolean,
    showAccountNumberCopyIcon: Boolean,
    onShowPayWithLipaSteps: () -> Unit,
    onPaymentCompleted: () -> Unit,
    onSwitchToOnline: () -> Unit,
    onPaybillNumberCopied: () -> Unit,
    onAccountNumberCopied: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once per composition and captured by the copy lambdas below, so the write to the
    // clipboard happens at tap time, not while composing.
    val clipboardManager = LocalClipboardManager.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.pstk_mpesa_offline_instruction),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PaystackTheme.dimensions.spacing.triple),
            style = PaystackTheme.typography.body.body16M,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.single))
        // Remembered so the same interaction source survives recompositions. It is passed together
        // with indication = null, so a tap on the link text shows no ripple or other visual
        // feedback.
        val clickableInteractionSource = remember { MutableInteractionSource() }
        // Styled in the information colour and made clickable so it works as a link. It hands the
        // tap straight to onShowPayWithLipaSteps.
        Text(
            text = stringResource(id = R.string.pstk_mpesa_offline_with_lipa_instruction),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = PaystackTheme.dimensions.spacing.triple)
                .clickable(
                    interactionSource = clickableInteractionSource,
                    indication = null,
                    onClick = onShowPayWithLipaSteps,
                ),
            color = PaystackTheme.colors.feedbackColors.information02,
            style = PaystackTheme.typography.body.body14M,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.triple))
        // The child gets wrapped callbacks rather than the caller's own. This keeps clipboard
        // access in one place, while the child only reports which string was tapped.
        MpesaPaybillDetails(
            amount = amount,
            paybillNumber = paybillNumber,
            accountNumber = accountNumber,
            showPaybillNumberCopyIcon = showPaybillNumberCopyIcon,
            showAccountNumberCopyIcon = showAccountNumberCopyIcon,
            onPaybillNumberCopied = { copyText ->
                clipboardManager.setText(AnnotatedString(copyText))
                onPaybillNumberCopied()
            },
            onAccountNumberCopied = { copyText ->
                clipboardManager.setText(AnnotatedString(copyText))
                onAccountNumberCopied()
            },
        )
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.triple))
        // isEnabled is fixed to true. This screen does not gate the button on any state, so any
        // check that the payment really happened belongs to whatever handles onPaymentCompleted.
        PrimaryButton(
            buttonText = stringResource(id = R.string.pstk_mpesa_offline_completed_payment_button_text),
            onClick = onPaymentCompleted,
            isEnabled = true,
        )
        Spacer(Modifier.height(PaystackTheme.dimensions.spacing.single))
        // Fills the width and uses the navy content colour. Apart from that, it only forwards the
        // tap to onSwitchToOnline.
        SecondaryButton(
            text = stringResource(id = R.string.pstk_switch_to_mpesa_express),
            onClick = onSwitchToOnline,
            modifier = Modifier.fillMaxWidth(),
            contentColor = PaystackTheme.colors.primaryColors.navy01,
        )
    }
}

/**
 * Draws the rounded card with three label/value rows: amount, paybill number and account number.
 * It does not use the clipboard itself. Each copy callback receives exactly the string shown in
 * its row.
 */
@Composable
private fun MpesaPaybillDetails(
    amount: String,
    paybillNumber: String,
    accountNumber: String,
    showPaybillNumberCopyIcon: Boolean,
    showAccountNumberCopyIcon: Boolean,
    onPaybillNumberCopied: (copyText: String) -> Unit,
    onAccountNumberCopied: (copyText: String) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = ShapeDefaults.Large,
        color = PaystackTheme.colors.primaryColors.navy06,
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = PaystackTheme.dimensions.spacing.double,
                vertical = PaystackTheme.dimensions.spacing.triple,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The amount row has no weighted column and no copy control, so the amount can only be
            // read, not copied.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(id = R.string.pstk_mpesa_offline_amount_label),
                        color = PaystackTheme.colors.primaryColors.navy02,
                        style = PaystackTheme.typography.body.body12R,
                    )
                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.half))
                    Text(
                        text = amount,
                        color = PaystackTheme.colors.primaryColors.navy01,
                        style = PaystackTheme.typography.body.body14M,
                    )
                }
            }

            Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(id = R.string.pstk_paybill_business_number),
                        color = PaystackTheme.colors.primaryColors.navy02,
                        style = PaystackTheme.typography.body.body12R,
                    )
                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.half))
                    Text(
                        text = paybillNumber,
                        color = PaystackTheme.colors.primaryColors.navy01,
                        style = PaystackTheme.typography.body.body14M,
                    )
                }
                // Weight 1f gives this column all the width left over after the label column. With
                // End alignment, that pins the icon or message to the card's right edge.
                Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    // Example: with the flag true, the copy icon shows. After a tap, if the caller
                    // sets it to false, the next recomposition shows CopyToClipboardConfirmMessage
                    // in the same spot.
                    if(showPaybillNumberCopyIcon) {
                        // Sends paybillNumber, the same value drawn in the text on the left, so
                        // what is copied matches what the user sees.
                        IconButton(
                            onClick = { onPaybillNumberCopied(paybillNumber) },
                        ) {
                            // contentDescription is null, so accessibility services get no label
                            // for this icon.
                            Image(
                                painter = painterResource(id = R.drawable.pstk_ic_copy_to_clipboard),
                                contentDescription = null
                            )
                        }
                    } else {
                        CopyToClipboardConfirmMessage()
                    }

                }
            }

            Spacer(Modifier.height(PaystackTheme.dimensions.spacing.double))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(id = R.string.pstk_paybill_account_number),
                        color = PaystackTheme.colors.primaryColors.navy02,
                        style = PaystackTheme.typography.body.body12R,
                    )
                    Spacer(modifier = Modifier.height(PaystackTheme.dimensions.spacing.half))
                    Text(
                        text = accountNumber,
                        color = PaystackTheme.colors.primaryColors.navy01,
                        style = PaystackTheme.typography.body.body14M,
                    )
                }
                // This mirrors the paybill row but reads its own flag and callback. That lets the
                // two rows switch between icon and confirmation independently of each other.
                Column(
                    modifier = Modifier.weight(weight = 1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End,
                ) {
                    if(showAccountNumberCopyIcon) {
                        // Sends accountNumber, the value shown on the left of this row.
                        IconButton(
                            onClick = { onAccountNumberCopied(accountNumber) },
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.pstk_ic_copy_to_clipboard),
                                contentDescription = null
                            )
                        }
                    } else {
                        CopyToClipboardConfirmMessage()
                    }
                }
            }
        }
    }
}

/**
 * A small label used by both copyable rows when their flag is false. It uses the secondary navy
 * colour and a 12-point medium style.
 */
@Composable
private fun CopyToClipboardConfirmMessage() {
    Text(
        text = stringResource(R.string.pstk_clipboard_copy_message),
        color = PaystackTheme.colors.primaryColors.navy02,
        style = PaystackTheme.typography.body.body12M
    )
}

/**
 * Sample values with both flags true, so both copy icons appear. Its callbacks do nothing, but a
 * tapped icon still reaches the clipboard write inside MpesaOfflineUi.
 */
@Preview
@Composable
private fun MpesaOfflineUiPreview() {
    Surface {
        MpesaOfflineUi(
            amount = "KES 43,021.06",
            paybillNumber = "22450",
            accountNumber = "TXN123456",
            showAccountNumberCopyIcon = true,
            showPaybillNumberCopyIcon = true,
            onShowPayWithLipaSteps = {},
            onPaymentCompleted = {},
            onSwitchToOnline = {},
            onPaybillNumberCopied = {},
            onAccountNumberCopied = {},
        )
    }
}
