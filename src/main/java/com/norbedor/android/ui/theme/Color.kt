/*
 * Holds the library's fixed colour values. A theme class groups four palettes, and two Material 3
 * colour schemes serve light and dark mode. Palette tones are plain Color values set once at
 * construction. The schemes write their colours as their own literals, even where they match a
 * palette tone, so editing a palette entry leaves the schemes unchanged, and the reverse.
 */
package com.norbedor.android.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import com.norbedor.android.ui.theme.colors.FeedbackColors
import com.norbedor.android.ui.theme.colors.NeutralColors
import com.norbedor.android.ui.theme.colors.PrimaryColors
import com.norbedor.android.ui.theme.colors.SecondaryColors

/**
 * Default tones. Within each family 01 is the darkest tone and the highest number the lightest.
 */
internal class PaystackColors {
    /**
     * stackBlue and ceruleanBlue stand outside the numbered navy and blue families.
     */
    val primaryColors = PrimaryColors(
        stackBlue = Color(0xFF011B33),
        navy01 = Color(0xFF0B1F33),
        navy02 = Color(0xFF3E4C5C),
        navy03 = Color(0xFF5E6B79),
        navy04 = Color(0xFF8A94A0),
        navy05 = Color(0xFFC3C9D0),
        navy06 = Color(0xFFF1F3F6),
        ceruleanBlue = Color(0xFF0BA4DB),
        blue01 = Color(0xFF0A4F8C),
        blue02 = Color(0xFF1366B5),
        blue03 = Color(0xFF2F86D6),
        blue04 = Color(0xFF6FAEE6),
        blue05 = Color(0xFFB5D6F3),
        blue06 = Color(0xFFE8F2FB),
    )

    val secondaryColors = SecondaryColors(
        stackGreen = Color(0xFF3BB75E),
        green01 = Color(0xFF1E6B34),
        green02 = Color(0xFF29924A),
        green03 = Color(0xFF5CC77B),
        green04 = Color(0xFFA6E0B7),
        green05 = Color(0xFFE5F6EA),
    )

    /**
     * Neutrals are named rather than numbered and run from black through the grays to white.
     */
    val neutralColors = NeutralColors(
        black = Color(0xFF000000),
        grease = Color(0xFF1F1F1F),
        charcoal = Color(0xFF3A3A3A),
        gray01 = Color(0xFF5C5C5C),
        gray02 = Color(0xFF8C8C8C),
        silver = Color(0xFFD0D5DB),
        cloud = Color(0xFFF4F5F7),
        white = Color(0xFFFFFFFF),
    )

    /**
     * Each feedback family has five steps, 01 darkest to 05 lightest, matching the palette rule.
     */
    val feedbackColors = FeedbackColors(
        error01 = Color(0xFF7A1212),
        error02 = Color(0xFFD32F2F),
        error03 = Color(0xFFE57373),
        error04 = Color(0xFFF5B7B7),
        error05 = Color(0xFFFDECEC),
        warning01 = Color(0xFF7A4B00),
        warning02 = Color(0xFFB26F00),
        warning03 = Color(0xFFF2A83B),
        warning04 = Color(0xFFF8D49A),
        warning05 = Color(0xFFFFF6E5),
        information01 = Color(0xFF0B3D66),
        information02 = Color(0xFF1565C0),
        information03 = Color(0xFF64A6E8),
        information04 = Color(0xFFB9D8F5),
        information05 = Color(0xFFEAF3FC),
        success01 = Color(0xFF14532D),
        success02 = Color(0xFF2E7D32),
        success03 = Color(0xFF5CB85C),
        success04 = Color(0xFFB4E0B4),
        success05 = Color(0xFFEAF7EA),
    )
}

/**
 * These literals equal stackBlue, stackGreen, white, navy01 and error02 from the palettes. Colour
 * roles not set here keep the lightColorScheme defaults.
 */
internal val lightColors = lightColorScheme(
    primary = Color(0xFF011B33),
    secondary = Color(0xFF3BB75E),
    background = Color(0xFFFFFFFF),
    surface = Color(0xFFFFFFFF),
    onBackground = Color(0xFF0B1F33),
    onSurface = Color(0xFF0B1F33),
    error = Color(0xFFD32F2F),
)

/**
 * The dark scheme takes lighter tones than the light scheme: blue05, green03 and error03 from the
 * palettes, with navy01 as background and navy06 for content on it.
 */
internal val darkColors = darkColorScheme(
    primary = Color(0xFFB5D6F3),
    secondary = Color(0xFF5CC77B),
    background = Color(0xFF0B1F33),
    surface = Color(0xFF0B1F33),
    onBackground = Color(0xFFF1F3F6),
    onSurface = Color(0xFFF1F3F6),
    error = Color(0xFFE57373),
)
