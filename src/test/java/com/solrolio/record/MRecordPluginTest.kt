/*
 * Exercises the recording plugin end to end. Each test records from a simulated microphone, stops,
 * and follows the finished file to an upload server and, for topic recordings, to a post on the
 * app server. setUp points the record and sound folders into a temporary folder and installs a
 * microphone that delivers sound at real pace. It also starts a local upload server whose answer a
 * test may replace, and routes the app server's host to a recording server. Queues collect
 * requests made on server threads so tests can wait for them. The last test covers playback, its
 * end notice and stopping it.
 */
package com.solrolio.record

import android.media.MediaPlayer
import android.os.Looper
import com.solrolio.CordovaHost
import com.telvivo.solrolio.Constants
import com.telvivo.solrolio.FixedHosts
import com.telvivo.solrolio.localServer
import com.telvivo.solrolio.waitUntil
import java.io.File
import java.net.Proxy
import java.net.ProxySelector
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MRecordPluginTest {
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * Thread-safe queues, because requests arrive on the servers' threads while the test thread
     * reads them.
     */
    private val uploads = LinkedBlockingQueue<RecordedRequest>()
    private val posts = LinkedBlockingQueue<RecordedRequest>()
    private lateinit var oss: MockWebServer
    /**
     * A var so a test can swap in a failing answer before recording; the default answer succeeds
     * with an ETag header.
     */
    private var ossAnswer = MockResponse().setHeader("ETag", "\"e\"")
    private lateinit var hosts: FixedHosts

    @Before
    fun setUp() {
        Constants.AUDIORECORD_PATH = temp.newFolder("record").path
        Constants.AUDIOSOUND_PATH = temp.newFolder("sound").path
        // The microphone: 10 ms of 44.1 kHz 16-bit mono sound a read, at its pace.
        val microphone = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                // Each read takes about 10 ms, so a one-second recording yields roughly 100 reads.
                Thread.sleep(10)
                // 882 bytes is 10 ms of sound: 44100 samples/s x 0.01 s x 2 bytes = 882. The bytes
                // are filled with 7, so the data is not all zero.
                return minOf(sizeInBytes, 882).also { audioData.fill(7, offsetInBytes, offsetInBytes + it) }
            }
        }
        ShadowAudioRecord.setSourceProvider { microphone }
        oss = localServer { uploads += it; ossAnswer }
        // Uploads go to the local server, addressed by its port.
        Constants.ALIYUN_ENDPOINT = "http://127.0.0.1:${oss.port}"
        hosts = FixedHosts("app-server.example") { posts += it; MockResponse().setBody("{}") }
        // The OSS endpoint is this machine: reached directly, not through the hosts' proxy.
        val proxied = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            // Any other URI falls back to the selector that was in place before, so other traffic
            // keeps its routing.
            override fun select(uri: java.net.URI) = if (uri.host == "127.0.0.1") listOf(Proxy.NO_PROXY) else proxied.select(uri)
            override fun connectFailed(uri: java.net.URI?, sa: java.net.SocketAddress?, e: java.io.IOException?) {}
        })
    }

    @After
    fun tearDown() {
        hosts.close()
        oss.shutdown()
        // Removes the microphone source so it does not carry into other tests.
        ShadowAudioRecord.clearSource()
    }

    private fun startRecord(host: CordovaHost, media: String) =
        host.exec("MRecordPlugin", "startRecord", JSONObject.quote(media).let { "[$it]" })

    /** startRecord, a second of sound, mStopRecord (neither an invalid action); returns the recorded file. */
    private fun record(host: CordovaHost, media: String): File {
        val start = startRecord(host, media)
        Thread.sleep(1000)
        val stop = host.exec("MRecordPlugin", "mStopRecord")
        // Both calls answer only through page scripts, never through a plugin result.
        assertEquals(emptyList<CordovaHost.Result>(), host.results(start) + host.results(stop))
        val stopped = host.scripts().single()
        // The stop script carries the file path in single quotes; stripping the call's text leaves
        // the path.
        return File(stopped.removePrefix("window.stopRecord('").removeSuffix("')"))
    }

    @Test
    fun recordingIsUploadedUnderTheDatedKeyAndPostedToTheTopic() {
        val host = CordovaHost()
        val file = record(host, """{"topicId":"t7","accessToken":"tok"}""")
        assertEquals(File(Constants.AUDIORECORD_PATH), file.parentFile)
        // A 44-byte WAV header plus 20 to 200 reads of 882 bytes. One second at 10 ms a read is
        // about 100 reads, so the range allows for timing.
        assertTrue(file.length() in 44 + 20 * 882..44 + 200 * 882)
        assertEquals("RIFF", String(file.readBytes(), 0, 4))

        // Waits for the post; the upload is read right after, so it must already have arrived by
        // then.
        waitUntil { posts.isNotEmpty() }
        val upload = uploads.single()
        // The key's date part is a two-digit year, month and day joined by slashes, matching the
        // folder part of the upload path.
        val date = java.text.SimpleDateFormat("yy/MM/dd").format(java.util.Date())
        assertEquals("PUT", upload.method)
        assertTrue(upload.path, upload.path!!.endsWith("audio/$date/${file.name}"))
        // The whole file goes in a single PUT body.
        assertEquals(file.length(), upload.bodySize)

        val post = posts.single()
        assertEquals("/post/t7/submitPost/api?access_token=tok", post.path)
        val body = JSONObject(post.body.readUtf8())
        assertEquals("Audio", body.getString("type"))
        // One second of recording is reported as 1 in second.
        assertEquals(1, body.getInt("second"))
        // The mediaId is the upload key with a leading slash.
        assertEquals("/audio/$date/${file.name}", body.getString("mediaId"))
    }

    @Test
    fun aRecordingStartedBeforeTheUploadLeavesTheStoppedOneToBeUploadedAndPosted() {
        val host = CordovaHost()
        val file = record(host, """{"topicId":"t1","accessToken":"tok"}""")
        // Starting a new recording right after stopping must not cancel the pending upload or post
        // of the stopped one.
        startRecord(host, """{"topicId":"t2","accessToken":"tok"}""")
        waitUntil { posts.isNotEmpty() }
        assertTrue(uploads.single().path!!.endsWith("/${file.name}"))
        assertEquals("/post/t1/submitPost/api?access_token=tok", posts.single().path)
        // Stops the second recording so it does not keep running past the test.
        host.exec("MRecordPlugin", "mStopRecord")
    }

    @Test
    fun aSecondStartStopsTheRecordingStillRunning() {
        val host = CordovaHost()
        startRecord(host, """{"topicId":"t1","accessToken":"tok"}""")
        Thread.sleep(200)
        // record starts a second recording while the first runs. The folder must then hold exactly
        // two files, with the first one finished with a WAV header.
        val file = record(host, """{"topicId":"t2","accessToken":"tok"}""")
        val first = File(Constants.AUDIORECORD_PATH).listFiles()!!.single { it != file }
        assertEquals("RIFF", String(first.readBytes(), 0, 4))
    }

    @Test
    fun aRefusedUploadShowsTheServiceMessageAndReportsFailureToThePage() {
        // A 403 whose XML error body names the code; it is set before recording so the upload
        // meets it.
        ossAnswer = MockResponse().setResponseCode(403).setBody("<Error><Code>AccessDenied</Code><Message>denied</Message></Error>")
        val host = CordovaHost()
        record(host, """{"from":"bigbang"}""")
        // Two scripts are expected, the stop notice and then the sound callback; the toast is
        // awaited as well.
        waitUntil { host.scripts().size == 2 && ShadowToast.getLatestToast() != null }
        // Failure reports code 500, the seconds, and the sound key that was attempted.
        assertTrue(host.scripts()[1], host.scripts()[1].startsWith("window.soundCallback('500','1','sound/"))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("AccessDenied"))
    }

    @Test
    fun bigbangRecordingGoesUnderSoundAndReportsCodeAndSecondsToThePage() {
        val host = CordovaHost()
        val file = record(host, """{"from":"bigbang"}""")
        assertEquals(File(Constants.AUDIOSOUND_PATH), file.parentFile)
        waitUntil { host.scripts().size == 2 }
        val date = java.text.SimpleDateFormat("yy/MM/dd").format(java.util.Date())
        // Success reports code 200, one second, and the key without a leading slash.
        assertEquals("window.soundCallback('200','1','sound/$date/${file.name}')", host.scripts()[1])
        assertTrue(uploads.single().path!!.endsWith("sound/$date/${file.name}"))
        // bigbang recordings go only to the upload server; the app server gets no request.
        assertEquals(0, hosts.server.requestCount)
    }

    @Test
    fun playSoundPlaysTheFileAndSoundEndFollowsAtItsEndWhilePauseSoundStopsIt() {
        val host = CordovaHost()
        val sound = temp.newFile("sound.mp3").path
        // Registers the file with a 1000 ms duration and no preparing delay, so it plays at once
        // and ends after one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), ShadowMediaPlayer.MediaInfo(1000, 0))
        val plugin = host.webView.pluginManager.getPlugin("MRecordPlugin")
        // Reads the plugin's private player field on each call, so it sees whichever player is
        // current.
        val player = { CordovaHost.field(MRecordPlugin::class.java, "mediaPlayer").get(plugin) as MediaPlayer? }

        host.exec("MRecordPlugin", "playSound", "[\"$sound\"]")
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()!!).state)
        assertEquals(DataSource.toDataSource(sound), shadowOf(player()!!).dataSource)
        // Advancing the main looper by a second lets playback reach its end and send soundEnd.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf("window.soundEnd()"), host.scripts())

        host.exec("MRecordPlugin", "playSound", "[\"$sound\"]")
        val playing = player()!!
        host.exec("MRecordPlugin", "pauseSound")
        // pauseSound leaves the player in END, the released state, so no end notice follows.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).state)
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // After two more seconds there is still only the first soundEnd.
        assertEquals(1, host.scripts().size)

        // A path that cannot be opened leaves no player behind: the next path plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/missing.mp3"), java.io.IOException("cannot open"))
        // Opening this path throws; the following call must still create and start a fresh player.
        host.exec("MRecordPlugin", "playSound", "[\"/missing.mp3\"]")
        host.exec("MRecordPlugin", "playSound", "[\"$sound\"]")
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()!!).state)
    }
}
