/*
 * Robolectric tests of MBrowserPlugin's browser and scanBrowser actions. Each action runs through
 * CordovaHost, must send no result back to the page, and starts an activity whose Intent then
 * builds that activity. browser opens BrowserActivity, with its own progress bar and back
 * handling. scanBrowser opens BrowserProgressActivity, whose loading dialog follows the page's
 * load callbacks.
 */
package com.solrolio.browser

import android.view.View
import android.webkit.WebView
import com.solrolio.CordovaHost
import com.telvivo.solrolio.R
import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MBrowserPluginTest {

    @Test
    fun browserShowsTheUrlWithItsProgressAndBackStepsThroughHistory() {
        val host = CordovaHost()
        val id = host.exec("MBrowserPlugin", "browser", """["https://page.example/course?id=3"]""")
        // The callback gets nothing; the page's only sign of the call is the started screen.
        assertEquals(emptyList<CordovaHost.Result>(), host.results(id))
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)

        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val web = browser.findViewById<WebView>(R.id.webview)
        assertEquals("https://page.example/course?id=3", shadowOf(web).lastLoadedUrl)
        val bar = browser.findViewById<WebViewProgressBar>(R.id.progress)
        shadowOf(web).webChromeClient.onProgressChanged(web, 30)
        // The bar keeps its value in a private field, read here by reflection.
        assertEquals(30, CordovaHost.field(WebViewProgressBar::class.java, "progress").get(bar))
        assertEquals(View.VISIBLE, bar.visibility)
        // Reaching 100 hides the bar.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.GONE, bar.visibility)

        shadowOf(web).setCanGoBack(true)
        // With history left, back steps the page back once and leaves the activity open.
        browser.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(browser.isFinishing)
        shadowOf(web).setCanGoBack(false)
        // With no history left, back finishes the activity.
        browser.onBackPressed()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun scanBrowserShowsTheLoadingDialogWhileThePageLoads() {
        val host = CordovaHost()
        val id = host.exec("MBrowserPlugin", "scanBrowser", """["https://page.example/scan"]""")
        // scanBrowserClose is also sent, and neither call may send any result.
        assertEquals(emptyList<CordovaHost.Result>(), host.results(id) + host.results(host.exec("MBrowserPlugin", "scanBrowserClose")))
        val intent = shadowOf(host.activity).nextStartedActivity
        assertEquals(BrowserProgressActivity::class.java.name, intent.component!!.className)

        val scan = Robolectric.buildActivity(BrowserProgressActivity::class.java, intent).setup().get()
        // appView is a protected field of CordovaActivity, so reflection reaches the scan screen's
        // web view.
        val appView = CordovaHost.field(CordovaActivity::class.java, "appView").get(scan) as CordovaWebView
        val web = appView.view as WebView
        assertEquals("https://page.example/scan", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageStarted(web, "https://page.example/scan", null)
        // Starting the page load shows the dialog, and finishing the load hides it.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        shadowOf(web).webViewClient.onPageFinished(web, "https://page.example/scan")
        assertFalse(dialog.isShowing)
    }
}
