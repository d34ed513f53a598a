package com.solrolio

import android.content.Intent
import android.webkit.WebView
import com.solrolio.browser.BrowserProgressActivity
import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaWebView
import org.apache.cordova.NativeToJsMessageQueue
import org.apache.cordova.engine.SystemWebViewEngine
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The project's CordovaActivity on a page: runs plugin actions through PluginManager.exec as
 * cordova.js does, and keeps the results that reach the page.
 */
class CordovaHost(url: String = "https://page.example/index.html") {
    data class Result(val callbackId: String, val ok: Boolean, val status: Int, val payload: String)

    val activity: BrowserProgressActivity =
        Robolectric.buildActivity(BrowserProgressActivity::class.java, Intent().putExtra("url", url)).setup().get()
    val webView = field(CordovaActivity::class.java, "appView").get(activity) as CordovaWebView
    private val results = mutableListOf<Result>()
    private val scripts = mutableListOf<String>()
    private var next = 0

    init {
        // The page loads: this also stops Cordova's load timeout, which would otherwise fire 20 s
        // later into whichever test then runs.
        val page = webView.view as WebView
        shadowOf(page).webViewClient.onPageStarted(page, url, null)
        shadowOf(page).webViewClient.onPageFinished(page, url)
        val queue = field(SystemWebViewEngine::class.java, "nativeToJsMessageQueue").get(webView.engine) as NativeToJsMessageQueue
        queue.addBridgeMode(object : NativeToJsMessageQueue.BridgeMode() {
            override fun onNativeToJsMessageAvailable(queue: NativeToJsMessageQueue) {
                queue.popAndEncode(false)?.let(::decode)
            }
        })
        queue.setBridgeMode((field(NativeToJsMessageQueue::class.java, "bridgeModes").get(queue) as List<*>).size - 1)
    }

    /** Messages are "LEN MSG" runs; a plugin result's MSG is "S|F keep status callbackId payload". */
    private fun decode(encoded: String) {
        var at = 0
        while (at < encoded.length) {
            val space = encoded.indexOf(' ', at)
            val len = encoded.substring(at, space).toInt()
            val message = encoded.substring(space + 1, space + 1 + len)
            at = space + 1 + len
            if (message[0] == 'J') synchronized(scripts) { scripts += message.substring(1) }
            if (message[0] != 'S' && message[0] != 'F') continue
            val parts = message.split(' ', limit = 3)
            synchronized(results) {
                results += Result(parts[1], message[0] == 'S', parts[0].substring(2).toInt(), parts.getOrElse(2) { "" })
            }
        }
    }

    /** Runs service.action with the JSON array [args]; returns the callback id. */
    fun exec(service: String, action: String, args: String = "[]"): String {
        val callbackId = service + next++
        webView.pluginManager.exec(service, action, callbackId, args)
        return callbackId
    }

    fun results(callbackId: String) = synchronized(results) { results.filter { it.callbackId == callbackId } }

    /** The scripts the plugins sent to the page (sendJavascript), in order. */
    fun scripts() = synchronized(scripts) { scripts.toList() }

    /** The last URL (a "javascript:" call included) loaded into the page. */
    fun lastLoaded(): String? = shadowOf(webView.view as WebView).lastLoadedUrl

    companion object {
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
    }
}
