/*
 * Checks MOnlinePlugin's online-time reporting. onlineStart followed by onlineStop for one user
 * yields a span posted to /log/online/api. A post that fails is kept as a file under
 * UPLOAD_ONLINE_TIME and is resent with the same times at a later onlineStart. The dispatcher
 * holds a failing reply on the `late` latch so the test controls when the failure arrives, and it
 * records posts under a lock because it runs on the server's thread.
 */
package com.solrolio.online

import com.solrolio.CordovaHost
import com.telvivo.solrolio.Constants
import com.telvivo.solrolio.FixedHosts
import com.telvivo.solrolio.waitUntil
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MOnlinePluginTest {
    /**
     * Supplies a directory for each test, deleted afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var hosts: FixedHosts
    private val posts = mutableListOf<RecordedRequest>()
    @Volatile
    private var failing = false
    /**
     * Count 1: a failing reply waits on it until the test counts it down.
     */
    private val late = CountDownLatch(1)

    @Before
    fun setUp() {
        Constants.UPLOAD_ONLINE_TIME = folder.root.path + "/online/"
        hosts = FixedHosts("api.example") { request ->
            if (request.requestUrl!!.encodedPath != "/log/online/api") return@FixedHosts null
            synchronized(posts) { posts += request }
            // Blocks the server thread for at most 5 s, so the 500 arrives only after the second
            // user has started.
            if (failing) late.await(5, TimeUnit.SECONDS)
            // The status is chosen after the wait, from the value `failing` has at that moment.
            MockResponse().setResponseCode(if (failing) 500 else 200).setBody("{}")
        }
    }

    @After
    fun tearDown() = hosts.close()

    private fun posted() = synchronized(posts) { posts.toList() }

    private fun saved() = File(Constants.UPLOAD_ONLINE_TIME).listFiles()?.toList() ?: emptyList()

    @Test
    fun onlineSpanIsPostedAndAFailedOneIsSentAtTheNextStart() {
        val user = """["{\"uid\":\"u1\",\"tid\":\"t1\"}"]"""
        val host = CordovaHost()
        val start = host.exec("MOnlinePlugin", "onlineStart", user)
        // Set before onlineStop, so the span that the stop posts fails.
        failing = true
        val stop = host.exec("MOnlinePlugin", "onlineStop", user)
        // Neither call reports a callback result.
        assertEquals(emptyList<CordovaHost.Result>(), host.results(start) + host.results(stop))
        // The post fails only once another user has started.
        host.exec("MOnlinePlugin", "onlineStart", """["{\"uid\":\"u2\",\"tid\":\"t2\"}"]""")
        late.countDown()
        waitUntil { saved().size == 1 }
        // single() also checks that exactly one post has arrived so far.
        val span = posted().single().requestUrl!!
        assertEquals("u1", span.queryParameter("uid"))
        // tid is sent as tenant_id.
        assertEquals("t1", span.queryParameter("tenant_id"))
        assertTrue(span.queryParameter("start_time")!!.toLong() <= span.queryParameter("end_time")!!.toLong())

        failing = false
        // A new host makes the next start; by then failures are off, so the saved span is resent.
        CordovaHost().exec("MOnlinePlugin", "onlineStart", user)
        waitUntil { saved().isEmpty() }
        // Index 1 is the resend, after the failed original.
        val resent = posted()[1].requestUrl!!
        assertEquals("u1", resent.queryParameter("uid"))
        // The resent span carries the original start and end times, not new ones.
        assertEquals(span.queryParameter("start_time"), resent.queryParameter("start_time"))
        assertEquals(span.queryParameter("end_time"), resent.queryParameter("end_time"))
    }
}
