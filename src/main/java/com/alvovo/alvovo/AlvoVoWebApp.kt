package com.alvovo.alvovo

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * Shows the web app in one WebView that a pull at the top of the page reloads.
 *
 * @param websiteUrl The page to load
 */
@Composable
fun AlvoVoWebApp(websiteUrl: String) {
    val context = LocalContext.current
    var isRefreshing by remember { mutableStateOf(false) }

    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            // Pages open inside the WebView, and a finished page ends the refresh
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    isRefreshing = false
                }
            }
            loadUrl(websiteUrl)
        }
    }

    PullToRefreshWebView(
        view = webView,
        isRefreshing = isRefreshing,
        onRefresh = {
            isRefreshing = true
            webView.reload()
        },
        // MainActivity draws edge to edge, so keep the page clear of the system bars
        modifier = Modifier.systemBarsPadding()
    )
}
