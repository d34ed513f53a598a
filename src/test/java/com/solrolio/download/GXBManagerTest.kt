/*
 * Tests the download path under Robolectric. Chapter rows are saved through DownloadVideoNode,
 * wrapped in DownloadTask and handed to the DownloadQueue singleton, which fetches the chapter
 * detail, subtitle and video from a mock HTTPS server that FixedHosts sets up. setUp runs before
 * each test: it resets download state, points the Constants paths at a fresh temporary folder,
 * installs on OKHttpUtils a client that trusts the mock's certificate, and reports Wi-Fi. Most
 * tests then create a CordovaHost, and startRestoresRowsAndQueuesOnlyUnfinishedOnWifi shows that
 * this loads saved rows into GXBManager.mDownloadTasks. tearDown destroys GXBManager and closes
 * the server, so no singleton state or server carries over to the next test.
 */
package com.solrolio.download

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.solrolio.CordovaHost
import com.solrolio.download.db.DBOpenHelper
import com.solrolio.download.model.DownloadQueue
import com.solrolio.download.model.DownloadTask
import com.solrolio.download.model.DownloadVideoNode
import com.solrolio.download.model.OKHttpUtils
import com.telvivo.solrolio.Constants
import com.telvivo.solrolio.FixedHosts
import com.telvivo.solrolio.freshDownloads
import com.telvivo.solrolio.waitUntil
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class GXBManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The bytes count 0, 1, …, 127, -128, … and wrap every 256, so a truncated or reordered
     * download fails the byte-for-byte comparison.
     */
    private val video = ByteArray(200_000) { it.toByte() }
    /**
     * The dispatcher reads this each time it builds a video response. When it is true the body
     * trickles out at 4096 bytes every 50 ms, so 200,000 bytes take 49 chunks, about 2.45 s, which
     * leaves time to watch a download in flight.
     */
    private var throttled = false
    private lateinit var hosts: FixedHosts

    @Before
    fun setUp() {
        freshDownloads()
        // Each test gets its own folder, so a file left by one test cannot satisfy another test's
        // exists() check.
        val folder = Files.createTempDirectory("download").toString()
        // Both paths end in a slash because the tests build file names by plain concatenation, for
        // example DOWNLOAD_PATH + "Intro.mp4".
        Constants.DOWNLOAD_PATH = "$folder/video/"
        Constants.VIDEO_SRT_PATH = "$folder/"
        // Chapters 42 and 43 share one detail, whose questionList is itself a JSON string. 46
        // answers with an empty body and 47 gives a file path without a dot. Unlisted paths get
        // null, which the failing-detail test treats as a 404. Only intro_trans720p.mp4 is served,
        // so a download completes only if the client asks for that name rather than the intro.mp4
        // in the detail.
        hosts = FixedHosts("api.example", "files.example") { request ->
            when (request.requestUrl!!.encodedPath) {
                "/class/7/chapter/42", "/class/7/chapter/43" -> MockResponse().setBody(
                    """{"questionList":"[{\"id\":1}]","data":{"title":"Intro","video":{"srt":"https://files.example/v/intro.srt","file":"https://files.example/v/intro.mp4"}}}"""
                )
                "/class/7/chapter/46" -> MockResponse().setBody("")
                "/class/7/chapter/47" -> MockResponse().setBody(
                    """{"data":{"title":"Dotless","video":{"srt":"","file":"/v/dotless"}}}"""
                )
                "/v/intro.srt" -> MockResponse().setBody("1\n00:00:00,000 --> 00:00:01,000\nHi\n")
                "/v/intro_trans720p.mp4" -> MockResponse().setBody(Buffer().write(video))
                    .apply { if (throttled) throttleBody(4096, 50, TimeUnit.MILLISECONDS) }
                else -> null
            }
        }
        // Replaces the shared client, so every download goes to the mock over TLS and trusts its
        // certificate.
        OKHttpUtils.client = OkHttpClient.Builder()
            .sslSocketFactory(hosts.clientCertificates.sslSocketFactory(), hosts.clientCertificates.trustManager).build()
        // Wi-Fi is the starting state: the restore test needs it to queue unfinished rows, and
        // leavingWifiPausesTheRunningDownload switches away from it.
        network(ConnectivityManager.TYPE_WIFI)
    }

    @After
    fun tearDown() {
        // Clears the manager singleton so that the next test's CordovaHost does not see this
        // test's tasks.
        GXBManager.destroy()
        hosts.close()
    }

    /**
     * Only swaps the shadow's active network for a connected one of the given type and sends no
     * broadcast; a caller that needs the app to react sends CONNECTIVITY_ACTION itself, as
     * leavingWifiPausesTheRunningDownload does.
     */
    private fun network(type: Int) {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
    }

    /** A stored chapter row, as the page's download button leaves it. */
    private fun savedNode(chapterId: Int, state: Int = 0, videoName: String? = null) = DownloadVideoNode(app).apply {
        classId = "7"
        setChapterId(chapterId)
        token = "t"
        setState(state)
        setVideoName(videoName)
        // Persists the row; GXBManager later reads it back by chapter id, as in getNode(app,
        // "42").
        saveFileToLocal()
    }

    /** Queues chapter 42 with the plugin's listener, as the page's download does. */
    private fun queueChapter(): DownloadTask {
        val task = DownloadTask(savedNode(42), MDownloadPlugin.downloadListener)
        DownloadQueue.getInstance().addTask(listOf(task))
        return task
    }

    @Test
    fun queuedChapterIsFetchedWithSubtitleAndStoredDone() {
        CordovaHost()
        val task = queueChapter()
        val srt = File(Constants.VIDEO_SRT_PATH + "Intro.srt")
        // All three conditions are polled together because the video, the subtitle and the queue's
        // own counters finish independently; state 4 is the value the restore test stores for a
        // finished row.
        waitUntil { task.node.state == 4 && srt.exists() && DownloadQueue.getInstance().downloadingTaskCount == 0 }

        // The file is named from the detail title plus the ".mp4" of its file URL, not from the
        // served name intro_trans720p.mp4.
        assertArrayEquals(video, File(Constants.DOWNLOAD_PATH + "Intro.mp4").readBytes())
        assertEquals("Hi", srt.readLines()[2])
        // With one video fully fetched, the current and total downloading sizes both equal its
        // 200,000 bytes.
        assertEquals(video.size.toLong(), SPUtils.getCurrentDownloadingFileSize(app))
        assertEquals(video.size.toLong(), SPUtils.getTotalDownloadingFileSize(app))
        // The questionList string is stored as received, keyed by the chapter id as text.
        assertEquals("[{\"id\":1}]", SPUtils.getQuestionData("42", app))
        val node = GXBManager.getInstance().getNode(app, "42")
        assertEquals(4, node.state)
        assertEquals("Intro.mp4", node.videoName)
    }

    @Test
    fun chapterDetailThatCannotBeReadFailsTheTaskAndTheNextOneStarts() {
        CordovaHost()
        // Empty body, a file path without a dot, a 404; then a good chapter waiting for a slot.
        val tasks = listOf(46, 47, 48, 42).map { DownloadTask(savedNode(it), MDownloadPlugin.downloadListener) }
        val queue = DownloadQueue.getInstance()
        queue.addTask(tasks)
        // Only chapter 42 is awaited; a downloading count of 0 also shows that the three broken
        // tasks have left their slots.
        waitUntil { tasks[3].node.state == 4 && queue.downloadingTaskCount == 0 }
        // Compared as sets because the failures can finish in any order.
        assertEquals(tasks.take(3).toSet(), queue.failedTaskQueue.toSet())
    }

    @Test
    fun waitingTaskWaitsForAFreeSlotAndAResumedTaskLeavesPausing() {
        val queue = DownloadQueue.getInstance()
        // No CordovaHost and no listener here: every slot is filled directly with chapters 50, 51,
        // … to test the queue's bookkeeping alone.
        repeat(queue.maxDownloadSize) { queue.addDownloadingTask(DownloadTask(savedNode(50 + it))) }
        // Offered straight to waitingTasks, bypassing addTask.
        val waiting = DownloadTask(savedNode(43)).also { queue.waitingTasks.offer(it) }
        // A completion with no task frees nothing, so with every slot still taken the waiting task
        // must stay waiting once the main looper has run.
        queue.completeTask(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(queue.isTaskWaiting(waiting))

        val paused = queue.pauseTask(DownloadTask(savedNode(44)))
        // Resuming a paused task while every slot is full moves it to waiting and clears both its
        // pausing mark and its cancelled flag.
        queue.beginTask(paused)
        assertTrue(queue.isTaskWaiting(paused))
        assertFalse(queue.isTaskPausing(paused))
        assertFalse(paused.isCancelled)
    }

    @Test
    fun rowsSavedAfterTheDatabaseIsDeletedAreKept() {
        savedNode(41)
        DBOpenHelper.getInstance(app).deleteDB()
        savedNode(43)
        // A new helper, not the singleton, reads the "downloadinfo" table directly; use closes it
        // afterwards.
        val rows = DBOpenHelper(app).use { helper ->
            helper.readableDatabase.query("downloadinfo", arrayOf("chapterId"), null, null, null, null, null)
                .use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } }
        }
        // Only row 43 remains: the row saved after the deletion is kept, and row 41 went with the
        // deleted database.
        assertEquals(listOf(43), rows)
    }

    @Test
    fun startRestoresRowsAndQueuesOnlyUnfinishedOnWifi() {
        throttled = true // chapter 43 is still downloading when checked
        File(Constants.DOWNLOAD_PATH).mkdirs()
        // Row 41 is finished (state 4, with a file name), while row 43 keeps the default state 0.
        savedNode(41, 4, "Done.mp4")
        savedNode(43)

        CordovaHost()
        val tasks = GXBManager.mDownloadTasks
        assertEquals(setOf(41, 43), tasks.keys)
        assertEquals("Done.mp4", tasks[41]!!.node.videoName)
        // Finished rows are restored into the map but not queued; only unfinished ones are queued.
        assertFalse(DownloadQueue.getInstance().hasTask(tasks[41]))
        assertTrue(DownloadQueue.getInstance().hasTask(tasks[43]))
    }

    @Test
    fun leavingWifiPausesTheRunningDownload() {
        throttled = true
        CordovaHost()
        val task = queueChapter()
        // Waits for the first bytes, so that the network change lands mid-download.
        waitUntil { task.node.downloadSize > 0 }

        network(ConnectivityManager.TYPE_MOBILE)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The paused download is counted in failureTaskCount.
        waitUntil { DownloadQueue.getInstance().failureTaskCount == 1 }
        assertTrue(DownloadQueue.getInstance().isTaskPausing(task))
        assertTrue(task.node.downloadSize < video.size)
        // The stored row keeps state 0 and is not marked finished.
        assertEquals(0, GXBManager.getInstance().getNode(app, "42").state)
    }

    @Test
    fun deleteTaskRemovesFileAndRow() {
        File(Constants.DOWNLOAD_PATH).mkdirs()
        // The file on disk matches the videoName of the row saved next.
        val file = File(Constants.DOWNLOAD_PATH + "Done.mp4").apply { writeBytes(video) }
        savedNode(41, 4, "Done.mp4")
        CordovaHost()

        DownloadQueue.getInstance().deleteTask(GXBManager.mDownloadTasks[41])
        assertFalse(file.exists())
        // getNode returns null once the row is gone.
        assertNull(GXBManager.getInstance().getNode(app, "41"))
    }
}
