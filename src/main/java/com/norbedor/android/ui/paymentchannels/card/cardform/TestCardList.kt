/*
 * Renders a list of test cards as tappable, bordered rows. Each row shows a radio indicator and
 * the card's name. A card-scheme logo fades in beside the name only while that row is selected and
 * its scheme is not UNKNOWN. The list holds no selection state: the caller passes in the selected
 * index, receives the tapped index through the callback, and must recompose with the new index for
 * the selection to show.
 */
package com.norbedor.android.ui.paymentchannels.card.cardform

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norbedor.android.ui.components.views.inputs.validators.CardType
import com.norbedor.android.ui.paymentchannels.card.cardform.models.TestCard
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A null selectedIndex, or an index outside the list's range, leaves every row unselected; an
 * empty list draws an empty column.
 */
@Composable
internal fun TestCardList(
    testCards: List<TestCard>,
    selectedIndex: Int?,
    onCardSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.double),
        horizontalAlignment = Alignment.Start
    ) {
        // The reported index is the card's position in testCards, so tapping the third card calls
        // onCardSelected(2); the caller must resolve it against the same list order.
        testCards.forEachIndexed { index, card ->
            val isSelected = selectedIndex != null && index == selectedIndex

            TestCardItem(
                card = card,
                isSelected = isSelected,
                modifier = Modifier.clickable { onCardSelected(index) }
            )
        }
    }
}

@Composable
private fun TestCardItem(
    card: TestCard,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(PaystackTheme.dimensions.borderRadius.large)
    // Border and clip come before the caller's modifier, so the click ripple is clipped to the
    // rounded shape. Padding comes after it, so the clickable area covers the padded row.
    Row(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = PaystackTheme.colors.neutralColors.silver,
                shape = shape
            )
            .clip(shape)
            .then(modifier)
            .padding(PaystackTheme.dimensions.spacing.double),
        horizontalArrangement = Arrangement.spacedBy(PaystackTheme.dimensions.spacing.single),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is driven by the row's click handler, so the radio button itself has no click action
        RadioButton(
            selected = isSelected,
            onClick = null,
            colors = RadioButtonDefaults.colors(
                selectedColor = PaystackTheme.colors.secondaryColors.stackGreen,
                unselectedColor = PaystackTheme.colors.primaryColors.navy01
            )
        )

        // Weight 1f gives the name all the remaining width, which pushes the logo to the row's
        // end.
        Text(
            text = stringResource(card.nameRes),
            modifier = Modifier.weight(1f),
            style = PaystackTheme.typography.body.body14R
        )

        // Once the fade-out finishes, the logo is removed from the layout, so unselected rows and
        // rows with an UNKNOWN scheme reserve no space for it.
        AnimatedVisibility(
            visible = isSelected && card.cardScheme != CardType.UNKNOWN,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Image(
                painter = painterResource(card.cardScheme.logoRes),
                contentDescription = stringResource(card.cardScheme.nameRes),
                modifier = Modifier.width(PaystackTheme.dimensions.spacing.quad)
            )
        }
    }
}
