/*
 * Shows the web app in a Compose activity: content is drawn behind the system bars, both bars are
 * tinted with the primary color with light icons, and the fixed URL is passed to AlvoVoWebApp.
 */
package com.alvovo.alvovo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import com.alvovo.alvovo.ui.theme.AlvoVoPrimary
import com.alvovo.alvovo.ui.theme.AlvoVoTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class MainActivity : ComponentActivity() {
    /**
     * Passed unchanged to AlvoVoWebApp each time the activity creates its content.
     */
    private val websiteUrl = "https://webapp.example/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Draw the content behind the system bars
        enableEdgeToEdge()
        
        setContent {
            AlvoVoTheme(false, false) {
                val systemUiController = rememberSystemUiController()
                // Keyed on Unit, the effect runs once when this content enters composition, not on
                // every recomposition.
                LaunchedEffect(Unit) {
                    systemUiController.setStatusBarColor(
                        color = AlvoVoPrimary,
                        darkIcons = false
                    )
                    // Matches the status bar so both system bars share one color.
                    systemUiController.setNavigationBarColor(
                        color = AlvoVoPrimary,
                        darkIcons = false
                    )
                }
                AlvoVoWebApp(websiteUrl = websiteUrl)
            }
        }
    }
}
