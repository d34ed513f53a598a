/*
 * Checks WebViewActivity, which is driven by its "hd" extra: an address is loaded as given, and a
 * known page name loads a fixed address. Robolectric loads no page, so the tests call the captured
 * chrome and view clients themselves to simulate progress and page completion. The back button
 * steps through history while the WebView can go back and finishes the activity otherwise.
 * Destroying the activity must also destroy the WebView.
 */
package com.telvivo.solrolio

import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun open(hd: String): WebViewActivity =
        Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("hd", hd)).setup().get()

    /**
     * The WebView is taken as the first child of linearWb; anything placed before it there breaks
     * this cast.
     */
    private fun webView(activity: WebViewActivity) = activity.binding.linearWb.getChildAt(0) as WebView

    @Test
    fun loadsTheHdPageAndShowsItsTitle() {
        val activity = open("https://pages.example/about.html")
        val web = shadowOf(webView(activity))
        assertEquals("https://pages.example/about.html", web.lastLoadedUrl)
        // At 40 the progress bar must be visible and show 40.
        web.webChromeClient.onProgressChanged(webView(activity), 40)
        assertEquals(View.VISIBLE, activity.binding.progressBar1.visibility)
        assertEquals(40, activity.binding.progressBar1.progress)
        web.webChromeClient.onProgressChanged(webView(activity), 100)
        web.webViewClient.onPageFinished(webView(activity), web.lastLoadedUrl)
        // The title shown must equal the WebView's own title once the page is finished.
        assertEquals(webView(activity).title, activity.binding.tvTitle.text.toString())
        assertEquals(View.GONE, activity.binding.progressBar1.visibility)
    }

    @Test
    fun namedPagesLoadTheirFixedAddresses() {
        assertEquals("https://agreement.vendor.example/privacy.html", shadowOf(webView(open("隐私协议"))).lastLoadedUrl)
        assertEquals("https://agreement.vendor.example/otherSDK.html", shadowOf(webView(open("第三方SDK说明"))).lastLoadedUrl)
    }

    @Test
    fun backStepsThroughHistoryThenClosesAndThePageIsDestroyed() {
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("hd", "https://pages.example/a.html")).setup()
        val activity = controller.get()
        val web = shadowOf(webView(activity))
        // The shadow's flag decides what canGoBack returns, so one click goes back and the next,
        // with no history, finishes.
        web.setCanGoBack(true)
        activity.binding.imgBack.performClick()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        activity.binding.imgBack.performClick()
        assertEquals(true, activity.isFinishing)
        // Walking the controller to destroy runs onDestroy, which must destroy the WebView for the
        // last check to pass.
        controller.pause().stop().destroy()
        assertEquals(true, web.wasDestroyCalled())
    }
}
