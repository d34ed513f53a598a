/*
 * Checks MnetworkPlugin's "network" action against a mock server. A fresh reply is delivered and
 * kept. A repeat call with the same path and parameters gets the kept copy and then the new reply.
 * Different parameters have a copy of their own. Offline, the callback gets an error and no
 * request is sent. The dispatcher records each query string in order and answers /api/courses with
 * whatever `body` holds at that moment.
 */
package com.solrolio.network

import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import com.solrolio.CordovaHost
import com.telvivo.solrolio.FixedHosts
import com.telvivo.solrolio.waitUntil
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class MnetworkPluginTest {
    /**
     * Volatile because the server thread reads it while the test thread changes it.
     */
    @Volatile
    private var body = "first"
    /**
     * Synchronized because the server thread appends while the test thread reads.
     */
    private val queries = java.util.Collections.synchronizedList(mutableListOf<String?>())
    private lateinit var hosts: FixedHosts

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        hosts = FixedHosts("api.example") { request ->
            queries += request.requestUrl!!.query
            if (request.requestUrl!!.encodedPath == "/api/courses") MockResponse().setBody(body) else null
        }
    }

    @After
    fun tearDown() = hosts.close()

    @Test
    fun freshBodyIsCachedAndALaterCallGetsTheCopyThenTheFreshOne() {
        val host = CordovaHost()
        val first = host.exec("MnetworkPlugin", "network", """["/api/courses", {"page":1}]""")
        waitUntil { host.results(first).isNotEmpty() }
        // Result holds the call id, success, status and payload; each expected payload has an "s"
        // before the body text.
        assertEquals(listOf(CordovaHost.Result(first, true, 1, "sfirst")), host.results(first))

        body = "second"
        val second = host.exec("MnetworkPlugin", "network", """["/api/courses", {"page":1}]""")
        // One call gets two results: the kept copy first, then the network reply.
        waitUntil { host.results(second).size == 2 }
        assertEquals(listOf("sfirst", "ssecond"), host.results(second).map { it.payload })
        assertEquals(listOf(true, true), host.results(second).map { it.ok })

        // Other parameters have a copy of their own.
        body = "third"
        val other = host.exec("MnetworkPlugin", "network", """["/api/courses", {"page":2}]""")
        waitUntil { host.results(other).isNotEmpty() }
        assertEquals(listOf("sthird"), host.results(other).map { it.payload })
        // Three requests in all: the repeat call still reached the server, and the page 2 call
        // sent its own query.
        assertEquals(listOf("page=1", "page=1", "page=2"), queries.toList())
    }

    @Test
    fun offlineTheCallbackGetsTheErrorMessage() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val host = CordovaHost()
        // Here the parameters are passed as the string "{}", not as an object.
        val id = host.exec("MnetworkPlugin", "network", """["/api/courses", "{}"]""")
        waitUntil { host.results(id).isNotEmpty() }
        assertEquals(listOf(CordovaHost.Result(id, false, 9, "s网络连接失败，请重试")), host.results(id))
        // The offline call never reached the server.
        assertEquals(0, hosts.server.requestCount)
    }
}
