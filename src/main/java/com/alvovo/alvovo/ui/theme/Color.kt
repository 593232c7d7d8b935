package com.alvovo.alvovo.ui.theme

import androidx.compose.ui.graphics.Color

// The app's primary color: both system bars and the refresh indicator's background
val AlvoVoPrimary = Color(0xFF1565C0)

// The refresh indicator's arrow
val AlvoVoWhite = Color(0xFFFFFFFF)
