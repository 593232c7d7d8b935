/*
 * Drives MainActivity under Robolectric and checks the pull-to-refresh WebView it shows, through
 * the Android views that Compose builds. Each test gets a fresh activity. Its fields find the only
 * SwipeRefreshLayout in the window and the WebView inside it, and construction fails if either is
 * missing or repeated. After each step that changes state, idle() runs the main looper so that
 * Compose recomposes before the asserts.
 */
package com.alvovo.alvovo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvovo.alvovo.ui.theme.AlvoVoPrimary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private val layout = refreshLayouts(activity.window.decorView).single()
    private val webView = layout.children.filterIsInstance<WebView>().single()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first walk of the view tree that gathers every SwipeRefreshLayout and does not look
     * inside one once it is found.
     */
    private fun refreshLayouts(view: View): List<SwipeRefreshLayout> = if (view is SwipeRefreshLayout) listOf(view)
        else (view as? ViewGroup)?.children.orEmpty().flatMap(::refreshLayouts).toList()

    // SwipeRefreshLayout calls its listener when the indicator's animation ends, which Robolectric never draws
    private fun pull() {
        // The field is private, so reflection is used to reach the listener that the composable
        // set.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    @Test
    fun launchShowsTheWebAppWithTintedBars() {
        assertEquals("https://webapp.example/", shadowOf(webView).lastLoadedUrl)
        assertEquals(AlvoVoPrimary.toArgb(), activity.window.statusBarColor)
        assertEquals(AlvoVoPrimary.toArgb(), activity.window.navigationBarColor)
    }

    @Test
    fun pullAtTheTopReloadsAndShowsTheIndicatorUntilThePageIsBack() {
        pull()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        assertTrue(layout.isRefreshing)
        // Calling the client directly runs its onPageFinished, which sets isRefreshing back to
        // false.
        webView.webViewClient.onPageFinished(webView, "https://webapp.example/")
        idle()
        assertFalse(layout.isRefreshing)
        // A second pull shows that a refresh can start again after one has ended.
        pull()
        assertEquals(2, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun pullIsOffWhileThePageIsScrolledDown() {
        webView.scrollTo(0, 500)
        idle()
        assertFalse(layout.isEnabled)
        // Even when the listener is called directly, reload must stay uncalled while the page is
        // scrolled down.
        pull()
        assertEquals(0, shadowOf(webView).reloadInvocations)
        webView.scrollTo(0, 0)
        idle()
        assertTrue(layout.isEnabled)
    }
}
