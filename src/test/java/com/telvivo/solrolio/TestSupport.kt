package com.telvivo.solrolio

import android.os.Looper
import com.solrolio.CordovaHost
import com.solrolio.download.GXBManager
import com.solrolio.download.db.DBOpenHelper
import com.solrolio.download.model.DownloadQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Every page starts the download plugin: begin, as a new process does, with no download manager,
 * queue or database helper (Robolectric keeps statics from one test to the next).
 */
fun freshDownloads() {
    CordovaHost.field(GXBManager::class.java, "manager").set(null, null)
    DownloadQueue.getInstance().closeQueue()
    Constants.isReceiver = false
    CordovaHost.field(DBOpenHelper::class.java, "sInstatnce").set(null, null)
}

/** Consent given at an earlier launch: the app starts as it then does, with its SDKs set up. */
fun consentGiven() {
    Preferences.setValue("isFirst", 1)
    AppHolder.instance.onCreate()
}

/** Runs the main looper until [condition] holds, while other threads (network, IO) do their part. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** Lets the main thread run what has arrived for [ms] ms. */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    waitUntil { System.currentTimeMillis() > end }
}

/** A local server for the code's requests, answering each by [answer] (null: 404). */
fun localServer(answer: (RecordedRequest) -> MockResponse?): MockWebServer = MockWebServer().apply {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest) = answer(request) ?: MockResponse().setResponseCode(404)
    }
    start()
}

/**
 * Answers the code's fixed https hosts from this machine: a local server is the JVM's proxy,
 * tunnels each CONNECT and serves TLS with a certificate for [hosts] that the JVM trusts.
 */
class FixedHosts(vararg hosts: String, answer: (RecordedRequest) -> MockResponse?) : java.io.Closeable {
    val server = MockWebServer()
    private val previousProxy = java.net.ProxySelector.getDefault()
    private val previousFactory = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory()
    val clientCertificates: okhttp3.tls.HandshakeCertificates

    init {
        val root = okhttp3.tls.HeldCertificate.Builder().certificateAuthority(0).build()
        val certificate = okhttp3.tls.HeldCertificate.Builder().signedBy(root)
            .apply { hosts.forEach { addSubjectAlternativeName(it) } }.build()
        val serverCertificates = okhttp3.tls.HandshakeCertificates.Builder()
            .heldCertificate(certificate, root.certificate).build()
        clientCertificates = okhttp3.tls.HandshakeCertificates.Builder().addTrustedCertificate(root.certificate).build()
        server.useHttps(serverCertificates.sslSocketFactory(), true)
        val tunnel = MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.UPGRADE_TO_SSL_AT_END)
        server.dispatcher = object : Dispatcher() {
            // Each connection starts with the CONNECT that opens its tunnel.
            override fun peek() = tunnel

            override fun dispatch(request: RecordedRequest) =
                if (request.method == "CONNECT") tunnel else answer(request) ?: MockResponse().setResponseCode(404)
        }
        server.start()
        java.net.ProxySelector.setDefault(java.net.ProxySelector.of(java.net.InetSocketAddress(server.hostName, server.port)))
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(clientCertificates.sslSocketFactory())
    }

    override fun close() {
        java.net.ProxySelector.setDefault(previousProxy)
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory)
        server.shutdown()
    }
}
