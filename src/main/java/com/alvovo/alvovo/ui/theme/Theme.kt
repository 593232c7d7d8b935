package com.alvovo.alvovo.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The app's Material 3 theme: the device's dynamic colors if dynamicColor is set on Android 12 or
 * newer, else a scheme with AlvoVoPrimary as its primary; dark or light as darkTheme says.
 */
@Composable
fun AlvoVoTheme(
    darkTheme: Boolean,
    dynamicColor: Boolean,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkColorScheme(primary = AlvoVoPrimary)
        else -> lightColorScheme(primary = AlvoVoPrimary)
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
