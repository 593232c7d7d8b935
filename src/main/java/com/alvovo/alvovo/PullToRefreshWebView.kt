package com.alvovo.alvovo

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvovo.alvovo.ui.theme.AlvoVoPrimary
import com.alvovo.alvovo.ui.theme.AlvoVoWhite

/**
 * A wrapper around WebView that adds pull to refresh functionality.
 *
 * @param view The WebView to wrap
 * @param isRefreshing Whether the content is currently refreshing
 * @param onRefresh Callback when the user pulls to refresh
 * @param modifier Modifier for the containing Box
 */
@Composable
fun PullToRefreshWebView(
    view: WebView?,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Track whether pull-to-refresh should be enabled based on WebView's scroll position
    var canPullToRefresh by remember { mutableStateOf(true) }
    var scrollY by remember { mutableIntStateOf(0) }

    // Monitor WebView scroll position
    LaunchedEffect(view) {
        // Keyed on view, so each new WebView gets its own listener, which replaces any scroll
        // listener already set on it. Writing state here recomposes and reruns update, which
        // toggles isEnabled.
        view?.setOnScrollChangeListener { _, _, newScrollY, _, _ ->
            scrollY = newScrollY
            // Only enable pull-to-refresh when WebView is at the top
            canPullToRefresh = newScrollY == 0
        }
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Factory runs once per layout instance, and update then applies isRefreshing and
        // canPullToRefresh on each recomposition.
        AndroidView(
            factory = { context ->
                SwipeRefreshLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // Set refresh indicator colors to match app theme
                    setColorSchemeColors(AlvoVoWhite.toArgb())
                    setProgressBackgroundColorSchemeColor(AlvoVoPrimary.toArgb())

                    // Set up the refresh listener
                    setOnRefreshListener {
                        // canPullToRefresh is read when the gesture completes, so a pull that
                        // started while the page was scrolled down never calls onRefresh.
                        if (canPullToRefresh) {
                            onRefresh()
                        }
                    }

                    // Add the WebView as the child if it's not null
                    if (view != null) {
                        // Remove the WebView from its current parent if it has one
                        (view.parent as? ViewGroup)?.removeView(view)
                        // A View may have only one parent and addView throws if it still has one,
                        // hence the removal above.
                        addView(view)
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { swipeRefreshLayout ->
                // Update the refreshing state
                swipeRefreshLayout.isRefreshing = isRefreshing
                // Update whether pull-to-refresh is enabled
                swipeRefreshLayout.isEnabled = canPullToRefresh

                // Make sure the WebView is added if it wasn't already
                if (view != null && swipeRefreshLayout.childCount == 0) {
                    // Remove the WebView from its current parent if it has one
                    (view.parent as? ViewGroup)?.removeView(view)
                    // Update runs on every recomposition, and the childCount check keeps the
                    // WebView from being added twice.
                    swipeRefreshLayout.addView(view)
                }
            }
        )
    }
}
