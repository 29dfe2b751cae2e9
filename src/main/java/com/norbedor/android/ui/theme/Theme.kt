/*
 * Chooses a Material 3 color scheme, applies it together with typography through MaterialTheme,
 * and tints the hosting Activity's status bar to match the chosen primary color.
 */
package com.norbedor.android.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

@Composable
internal fun PaystackTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    // Branches are checked in order, so API S and above always gets a wallpaper-based dynamic
    // scheme and darkColors or lightColors only apply below S; for example, API 30 with
    // useDarkTheme true gives darkColors.
    val colorScheme = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && useDarkTheme -> dynamicDarkColorScheme(
            LocalContext.current
        )

        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !useDarkTheme -> dynamicLightColorScheme(
            LocalContext.current
        )

        useDarkTheme -> darkColors

        else -> lightColors
    }


    val view = LocalView.current

    // This runs after every successful composition, so the status bar follows scheme changes; the
    // safe cast yields null outside an Activity, and both window steps are then skipped.
    SideEffect {

        val window = (view.context as? Activity)?.window

        window?.statusBarColor = colorScheme.primary.toArgb()

        window?.let {
            WindowCompat.getInsetsController(it, view)
                .isAppearanceLightStatusBars =
                useDarkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography, content = content
    )

}
