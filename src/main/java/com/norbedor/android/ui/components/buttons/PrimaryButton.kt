package com.norbedor.android.ui.components.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norbedor.android.ui.components.progressbars.LoadingIndicator
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * A full-width primary button that shows a loading indicator in place of its text while loading.
 *
 * @param buttonText The text to be displayed on the button.
 * @param onClick The callback to be invoked when the button is clicked.
 * @param modifier Modifier to be applied to the button.
 * @param isEnabled Whether the button should be enabled or not. Defaults to false.
 * @param isLoading Whether the button should show a loading indicator. Defaults to false.
 */
@Composable
internal fun PrimaryButton(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    isLoading: Boolean = false
) {
    // Loading also disables the button, so the loading state shows the disabled look: the same
    // green at 60% opacity with white content.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = PaystackTheme.colors.secondaryColors.stackGreen,
        contentColor = PaystackTheme.colors.neutralColors.white,
        disabledContainerColor = PaystackTheme.colors.secondaryColors.stackGreen.copy(alpha = 0.6f),
        disabledContentColor = PaystackTheme.colors.neutralColors.white
    )
    // A zero-width transparent stroke replaces the outline OutlinedButton draws by default, so the
    // button looks like a solid fill.
    val border = BorderStroke(
        width = 0.dp,
        color = Color.Transparent
    )
    val contentPadding = PaddingValues(all = PaystackTheme.dimensions.spacing.double)

    // Clicks are blocked while loading even when isEnabled is true, so the button can't be pressed
    // again until loading ends. fillMaxWidth is applied after the caller's modifier.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = isEnabled && isLoading.not(),
        shape = RoundedCornerShape(
            size = PaystackTheme.dimensions.borderRadius.medium
        ),
        colors = buttonColors,
        border = border,
        contentPadding = contentPadding,
    ) {
        // The indicator replaces the text rather than sitting beside it.
        if (isLoading) {
            LoadingIndicator(
                modifier = Modifier.size(PaystackTheme.dimensions.loadingIndicatorSize)
            )
        } else {
            Text(
                text = buttonText,
                style = PaystackTheme.typography.body.body16M,
            )
        }
    }
}
