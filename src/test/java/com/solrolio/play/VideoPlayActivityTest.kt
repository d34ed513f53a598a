/*
 * Drives VideoPlayActivity and its companion screens (AskActivity, ExaminationActivity,
 * ExaminationResultActivity and FlashActivity) through MPlayPlugin actions run by CordovaHost,
 * against one mock server that answers for three host names. A typical test runs an action, takes
 * the intent it started and builds the activity from that intent. Playback then starts when a
 * connectivity broadcast arrives on Wi-Fi, and ShadowMediaPlayer reports every clip as 120 s long.
 * The dispatcher records every request and is steered by volatile flags: logsFail makes
 * learning-log posts fail, postDelay slows POST replies and detailBroken drops the lesson title.
 * setUp resets Constants to per-test folders and settings and routes socket.io through the mock's
 * TLS client.
 */
package com.solrolio.play

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.view.View
import android.widget.ExpandableListView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.solrolio.CordovaHost
import com.solrolio.download.model.DownloadVideoNode
import com.telvivo.solrolio.Constants
import com.telvivo.solrolio.FixedHosts
import com.telvivo.solrolio.freshDownloads
import com.telvivo.solrolio.settle
import com.telvivo.solrolio.R
import com.telvivo.solrolio.waitUntil
import io.socket.client.IO
import io.vov.vitamio.widget.VideoView
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoPlayActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var hosts: FixedHosts
    /**
     * Appended on the server thread under its own lock; posted() reads it under the same lock.
     */
    private val requests = mutableListOf<RecordedRequest>()
    @Volatile
    private var logsFail = false
    @Volatile
    private var postDelay = 0L
    @Volatile
    private var detailBroken = false
    /**
     * Goes into every chapter detail as questionList; the quiz test fills it before anything is
     * opened.
     */
    private var questions = JSONArray()

    private fun detail(chapterId: String) = JSONObject()
        .put("data", JSONObject().put("title", "Lesson $chapterId").put("video", JSONObject()
            .put("videoId", "v$chapterId").put("cover", "").put("srt", "")
            .put("file", "https://video.example/c$chapterId/lesson.mp4").put("learnStatus", "1").put("maxViewTime", 30)))
        .put("questionList", questions)

    /**
     * One unit with one part holding chapters 11 (learnStatus "2") and 12 ("0"); it is passed as
     * the play data so the player can move between them.
     */
    private val catalogue = JSONArray().put(JSONObject().put("title", "Unit 1").put("canOpen", true)
        .put("itemList", JSONArray().put(JSONObject().put("title", "Part 1").put("chapterList", JSONArray()
            .put(JSONObject().put("title", "Lesson 11").put("chapterId", "11").put("learnStatus", "2"))
            .put(JSONObject().put("title", "Lesson 12").put("chapterId", "12").put("learnStatus", "0"))))))

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        freshDownloads()
        // Fresh folders for each test; the trailing slash is needed because file paths are built
        // by concatenation.
        Constants.SECTION_LOG_PATH = folder.newFolder("log").path + "/"
        Constants.VIDEO_SRT_PATH = folder.newFolder("srt").path + "/"
        Constants.DOWNLOAD_PATH = folder.newFolder("download").path + "/"
        // A fixed quality setting; with it, the first source the tests expect is the _trans480p
        // variant.
        Constants.isHighDisplay = 2
        // The extension in every expected stream URL; the error case switches it to ".mp4".
        Constants.VIDEO_FORMAT = ".m3u8"
        // Reset because the speed test leaves this global at 1.5.
        Constants.CURRENT_PLAYSPEED = 1.0f
        // Every media source reports 120,000 ms of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(120_000, 0) }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        hosts = FixedHosts("cmp-app.example", "api.example", "anti-cheat.example") { request ->
            synchronized(requests) { requests += request }
            val path = request.requestUrl!!.encodedPath
            // A path under /class/ gets the detail for its last segment, so /class/…/11 returns
            // chapter 11. /log/video/ posts fail while logsFail is set, and always for chapter 99.
            // Other POSTs get "{}" after postDelay, and anything else gets null.
            when {
                path.startsWith("/class/") -> MockResponse().setBody(detail(path.substringAfterLast('/'))
                    .apply { if (detailBroken) getJSONObject("data").remove("title") }.toString())
                path.startsWith("/log/video/") && (logsFail || path.startsWith("/log/video/99/")) -> MockResponse().setResponseCode(500)
                request.method == "POST" -> MockResponse().setBody("{}").setHeadersDelay(postDelay, java.util.concurrent.TimeUnit.MILLISECONDS)
                else -> null
            }
        }
        val client = OkHttpClient.Builder()
            .sslSocketFactory(hosts.clientCertificates.sslSocketFactory(), hosts.clientCertificates.trustManager).build()
        // socket.io clients made after this point use the client that trusts the mock's
        // certificate.
        IO.setDefaultOkHttpCallFactory(client)
        IO.setDefaultOkHttpWebSocketFactory(client)
    }

    @After
    fun tearDown() = hosts.close()

    /**
     * Takes a snapshot under the lock of the recorded POSTs whose path starts with the given
     * prefix.
     */
    private fun posted(path: String) = synchronized(requests) { requests.filter { it.method == "POST" && it.requestUrl!!.encodedPath.startsWith(path) } }

    /**
     * A ten-item argument list: index 5 is the data (the catalogue JSON or a file path), index 6
     * the type ("0" for a chapter, "1" for a local file in these tests) and index 9 the
     * learnStatus.
     */
    private fun playArgs(type: String, data: String, learnStatus: String = "1") =
        JSONArray(listOf("c1", "11", "s1", "t1", "tok", data, type, "Lesson 11", "u1", learnStatus)).toString()

    /** Runs the plugin action as the page does and opens the player it starts. */
    private fun open(action: String, args: String): VideoPlayActivity {
        val host = CordovaHost()
        host.exec("MPlayPlugin", action, args)
        val intent = shadowOf(host.activity).nextStartedActivity
        return Robolectric.buildActivity(VideoPlayActivity::class.java, intent).setup().get()
    }

    private fun videoView(player: VideoPlayActivity) = player.findViewById<VideoView>(R.id.videoview)

    /**
     * Reads VideoView's private "player" field by reflection; the result is null before a player
     * exists, so source() is null too.
     */
    private fun mediaPlayer(player: VideoPlayActivity) =
        CordovaHost.field(VideoView::class.java, "player").get(videoView(player)) as android.media.MediaPlayer?

    private fun source(player: VideoPlayActivity) = mediaPlayer(player)?.let { shadowOf(it).dataSource }

    /** The network broadcast that starts playback on Wi-Fi. */
    private fun startPlaying(player: VideoPlayActivity) {
        // Together with the Wi-Fi network set in setUp, this broadcast starts playback; the wait
        // returns once it is playing.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { videoView(player).isPlaying }
    }

    private fun click(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun chapterPlaysItsStreamWithTheCatalogue() {
        val player = open("play", playArgs("0", catalogue.toString()))
        // The first source is chapter 11's stream at 480p with the .m3u8 extension.
        waitUntil { source(player) == DataSource.toDataSource("https://video.example/c11/lesson_trans480p.m3u8") }
        assertEquals("Lesson 11", player.findViewById<TextView>(R.id.section_name).text)
        val list = player.findViewById<ExpandableListView>(R.id.id_tree)
        val rows = list.expandableListAdapter.getChildView(0, 0, false, null, list) as android.view.ViewGroup
        // Tapping child 2 switches to Lesson 12, so child 1 is Lesson 11, the current chapter,
        // drawn in color_7A86EC.
        assertEquals(3, rows.childCount)
        val current = rows.getChildAt(1).findViewById<TextView>(R.id.id_treenode_label)
        assertEquals(player.resources.getColor(R.color.color_7A86EC), current.currentTextColor)
        startPlaying(player)

        rows.getChildAt(2).performClick()
        waitUntil { source(player) == DataSource.toDataSource("https://video.example/c12/lesson_trans480p.m3u8") }
        assertEquals("Lesson 12", player.findViewById<TextView>(R.id.section_name).text)
        waitUntil { videoView(player).isPlaying }
    }

    @Test
    fun localFileResumesFromItsSavedProgress() {
        val file = folder.newFile("lesson.mp4")
        // The key joins the playArgs values u1, s1, c1 and 11; 40 is in seconds, since playback
        // must resume at or past 40,000 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences("progress_file", Context.MODE_PRIVATE).edit().putInt("u1s1c111", 40).commit()
        val player = open("play", playArgs("1", file.path))
        // The expected data source for a local path carries an extra leading slash.
        assertEquals(DataSource.toDataSource("/" + file.path), source(player))
        startPlaying(player)
        assertTrue(videoView(player).currentPosition >= 40_000)
    }

    @Test
    fun downloadedChapterPlaysItsFile() {
        // The file content is irrelevant: a row with state 4 and this videoName makes the player
        // use the file instead of the stream.
        File(Constants.DOWNLOAD_PATH, "Lesson 11.mp4").writeText("video")
        DownloadVideoNode(RuntimeEnvironment.getApplication()).apply {
            chapterId = 11
            videoName = "Lesson 11.mp4"
            state = 4
        }.saveFileToLocal()
        val player = open("play", playArgs("0", catalogue.toString()))
        assertEquals(DataSource.toDataSource("/" + Constants.DOWNLOAD_PATH + "Lesson 11.mp4"), source(player))
        assertEquals("Lesson 11", player.findViewById<TextView>(R.id.section_name).text)
    }

    @Test
    fun weClassPlaysThePromotionalVideoAndReportsIt() {
        val args = JSONArray().put(JSONObject().put("uid", "u1").put("access_token", "tok").put("classId", "c1")
            .put("className", "Intro").put("promotionalVideo", "https://video.example/promo.mp4")).toString()
        val player = open("playWeClass", args)
        assertEquals(DataSource.toDataSource("https://video.example/promo.mp4"), source(player))
        // Playing the promotional video is reported with the page's access token.
        waitUntil { posted("/discovery/playVideo/api").isNotEmpty() }
        assertEquals("tok", posted("/discovery/playVideo/api")[0].requestUrl!!.queryParameter("access_token"))
    }

    @Test
    fun controlsPauseSeekWithinWatchedQualityAndSpeed() {
        val player = open("play", playArgs("0", catalogue.toString()))
        waitUntil { source(player) != null }
        startPlaying(player)

        click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
        assertFalse(videoView(player).isPlaying)
        assertEquals(R.drawable.video_play, shadowOf(player.findViewById<android.widget.ImageView>(io.vov.vitamio.R.id.mediacontroller_play_pause).drawable).createdFromResId)
        click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
        waitUntil { videoView(player).isPlaying }

        val bar = player.findViewById<SeekBar>(R.id.seekbar)
        val seek = shadowOf(bar).onSeekBarChangeListener
        // Simulates a drag (start, set progress, stop), then runs the main looper so the seek
        // takes effect.
        fun seekTo(progress: Int) {
            seek.onStartTrackingTouch(bar)
            bar.progress = progress
            seek.onStopTrackingTouch(bar)
            ShadowLooper.idleMainLooper()
        }
        // Progress 900 would be 108 s of 120 s, past what has been watched, so the seek stops at
        // the 30 s maxViewTime and shows the first-look tip.
        seekTo(900)
        assertEquals(30L, videoView(player).currentPosition / 1000)
        assertEquals(player.getString(R.string.video_firstLook_tip), ShadowToast.getTextOfLatestToast())
        // Progress 100 maps to 100/1000 × 120 s = 12 s, which is inside the watched range and is
        // taken as asked.
        seekTo(100)
        assertEquals(12L, videoView(player).currentPosition / 1000)

        click(player, R.id.play_display)
        // The quality popup is kept as the button's tag; mode3 selects 720p.
        val qualities = player.findViewById<View>(R.id.play_display).tag as PopupWindow
        qualities.contentView.findViewById<View>(R.id.mode3).performClick()
        assertEquals(DataSource.toDataSource("https://video.example/c11/lesson_trans720p.m3u8"), source(player))
        assertEquals("高清", player.findViewById<TextView>(R.id.play_display).text)
        assertFalse(qualities.isShowing)
        waitUntil { videoView(player).isPlaying }

        waitUntil { videoView(player).duration > 0 }
        click(player, R.id.play_speed)
        (player.findViewById<View>(R.id.play_speed).tag as PopupWindow).contentView.findViewById<View>(R.id.mode2).performClick()
        assertEquals(1.5f, Constants.CURRENT_PLAYSPEED)
        assertEquals("1.5X", player.findViewById<TextView>(R.id.play_speed).text)

        // After an error (the .mp4 stream failing too) the reload resumes where playing was.
        Constants.VIDEO_FORMAT = ".mp4"
        val played = videoView(player).currentPosition / 1000
        // An error reloads the same quality with the new extension and resumes within 1 s of where
        // playing was.
        shadowOf(mediaPlayer(player)!!).invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        waitUntil { source(player) == DataSource.toDataSource("https://video.example/c11/lesson_trans720p.mp4") }
        assertTrue(Math.abs(videoView(player).currentPosition / 1000 - played) <= 1)
    }

    @Test
    fun subtitleFollowsThePlayingPosition() {
        // One cue from 1 s to 3 s, found by the lesson title.
        File(Constants.VIDEO_SRT_PATH, "Lesson 11.srt").writeText("1\n00:00:01,000 --> 00:00:03,000\nHello there\n\n")
        val player = open("play", playArgs("0", catalogue.toString()))
        startPlaying(player)
        waitUntil { player.findViewById<TextView>(2).text.toString() == "Hello there" }
    }

    @Test
    fun endOfEpisodeOffersNextReplayAndPrevious() {
        val player = open("play", playArgs("0", catalogue.toString(), learnStatus = "1"))
        startPlaying(player)
        // Completing chapter 11 shows the end page with a countdown to the next chapter.
        shadowOf(mediaPlayer(player)!!).invokeCompletionListener()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.play_over_tip_page).visibility)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.playnext_count_down).visibility)

        click(player, R.id.nextItem_layout)
        waitUntil { source(player) == DataSource.toDataSource("https://video.example/c12/lesson_trans480p.m3u8") }
        startPlaying(player)
        shadowOf(mediaPlayer(player)!!).invokeCompletionListener()
        // Chapter 12 is the last one, so there is no countdown, and "next" shows the last-item
        // tip.
        assertEquals(View.GONE, player.findViewById<View>(R.id.playnext_count_down).visibility)
        click(player, R.id.nextItem_layout)
        assertEquals(player.getString(R.string.play_over_lastItem_tip), ShadowToast.getTextOfLatestToast())

        click(player, R.id.replayItem_layout)
        assertEquals(View.GONE, player.findViewById<View>(R.id.play_over_tip_page).visibility)
        // Replay hides the end page and restarts from 0.
        assertEquals(0L, videoView(player).currentPosition)
        click(player, R.id.lastItem_layout)
        waitUntil { source(player) == DataSource.toDataSource("https://video.example/c11/lesson_trans480p.m3u8") }
    }

    @Test
    fun quizAtItsTimeNodeShowsTheResultAndPlaybackResumes() {
        // One question at the 3 s mark; answer a2 ("4") is the correct one.
        questions = JSONArray().put(JSONObject().put("questionId", "q1").put("questionType", "multiple_choice")
            .put("name", "Q1").put("questionName", "<p>2+2?</p>").put("comment", "four").put("videoTimeNode", 3)
            .put("answerList", JSONArray()
                .put(JSONObject().put("answerId", "a1").put("quizQuestionId", "q1").put("text", "3").put("correct", "0"))
                .put(JSONObject().put("answerId", "a2").put("quizQuestionId", "q1").put("text", "4").put("correct", "1"))))
        // The controller is kept so the test can pause and resume the player as leaving for the
        // quiz would.
        val controller = Robolectric.buildActivity(VideoPlayActivity::class.java,
            CordovaHost().run { exec("MPlayPlugin", "play", playArgs("0", catalogue.toString())); shadowOf(activity).nextStartedActivity })
        val player = controller.setup().get()
        startPlaying(player)
        // Waits for a quiz started for a result, then pauses the player as leaving it would;
        // playback must have stopped.
        fun nextQuiz(): Intent {
            var quizIntent: Intent? = null
            waitUntil {
                quizIntent = shadowOf(player).nextStartedActivityForResult?.intent
                quizIntent?.component?.className == ExaminationActivity::class.java.name
            }
            controller.pause()
            assertFalse(videoView(player).isPlaying)
            return quizIntent!!
        }
        fun returnToPlayer(quizIntent: Intent, quiz: android.app.Activity) {
            // Hands the quiz's result code and intent back to the player, then resumes it.
            shadowOf(player).receiveResult(quizIntent, shadowOf(quiz).resultCode, shadowOf(quiz).resultIntent)
            controller.resume()
        }
        // Left by back, the quiz comes again when the video passes its second.
        val left = nextQuiz()
        // Leaving by back submits nothing, so the same quiz must come again.
        returnToPlayer(left, Robolectric.buildActivity(ExaminationActivity::class.java, left).setup().get().apply { onBackPressed() })

        val quizIntent = nextQuiz()
        val quiz = Robolectric.buildActivity(ExaminationActivity::class.java, quizIntent).setup().get()
        val options = quiz.findViewById<android.widget.ListView>(R.id.exam_options)
        // Row 1 is the option "4", the correct answer.
        options.adapter.getView(1, null, options).performClick()
        quiz.findViewById<View>(R.id.exam_commit).performClick()
        assertTrue(quiz.isFinishing)
        val resultIntent = shadowOf(quiz).nextStartedActivity
        val result = Robolectric.buildActivity(ExaminationResultActivity::class.java, resultIntent).setup().get()
        val list = result.findViewById<android.widget.ListView>(R.id.examination_listview)
        val title = list.adapter.getView(0, null, list)
        assertEquals("答对 1 题", title.findViewById<TextView>(R.id.result_right_lable).text)
        assertEquals("答错 0 题", title.findViewById<TextView>(R.id.result_wrong_lable).text)

        returnToPlayer(quizIntent, quiz)
        waitUntil { videoView(player).isPlaying }
        // A submitted quiz does not open again.
        videoView(player).seekTo(1000)
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        // Drains every pending start-for-result; generateSequence stops at the first null, and
        // none of the starts may be a quiz.
        assertTrue(generateSequence { shadowOf(player).nextStartedActivityForResult }
            .none { it.intent.component!!.className == ExaminationActivity::class.java.name })
    }

    @Test
    fun askPostsTitleAndMessageAndAnEmptyTitleShowsItsTip() {
        val player = open("play", playArgs("0", catalogue.toString()))
        waitUntil { source(player) != null }
        click(player, R.id.ask)
        val ask = Robolectric.buildActivity(AskActivity::class.java, shadowOf(player).nextStartedActivity).setup().get()
        ask.findViewById<TextView>(R.id.content_edit).text = "Why?"
        // The content alone is refused with the empty-title tip.
        click(ask, R.id.ask_commit)
        assertEquals(ask.getString(R.string.title_null_tip), ShadowToast.getTextOfLatestToast())
        ask.findViewById<TextView>(R.id.title_edit).text = "A question"
        click(ask, R.id.ask_commit)
        waitUntil { ask.isFinishing }
        // Exactly one post, which names the chapter in its query and carries the title and content
        // in its body.
        val post = posted("/topic/saveTopicByChapter/api").single()
        assertEquals("11", post.requestUrl!!.queryParameter("chapterId"))
        val body = post.body.readUtf8()
        assertTrue(body, body.contains("A question") && body.contains("Why?"))
    }

    @Test
    fun askTitlePastedPastItsLimitIsCutToIt() {
        val title = Robolectric.buildActivity(AskActivity::class.java).setup().get().findViewById<android.widget.EditText>(R.id.title_edit)
        title.setText("a".repeat(118))
        title.setSelection(118)
        // 118 + 10 characters exceed the 120-character limit, so only "01" is kept, and the cursor
        // sits at the end, at 120.
        title.text.append("0123456789")
        assertEquals("a".repeat(118) + "01", title.text.toString())
        assertEquals(120, title.selectionStart)
    }

    private fun controller(args: String) = Robolectric.buildActivity(VideoPlayActivity::class.java,
        CordovaHost().run { exec("MPlayPlugin", "play", args); shadowOf(activity).nextStartedActivity }).setup()

    @Test
    fun offlineResumeLoadsTheLessonAndSaysThereIsNoNetwork() {
        // Offline from the start, so the broadcast below cannot begin playback.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val controller = controller(playArgs("0", catalogue.toString()))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()
        // Cleared so that only the toast from the resume is checked.
        ShadowToast.reset()
        controller.pause().resume()
        assertEquals("Lesson 11", controller.get().findViewById<TextView>(R.id.section_name).text)
        assertEquals(controller.get().getString(R.string.no_network_check_label), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDestroyedPlayerStopsItsTimersAndCountdown() {
        val playing = controller(playArgs("0", catalogue.toString()))
        startPlaying(playing.get())
        playing.pause().stop().destroy()
        // After destroy, neither handler still holds its periodic runnable.
        assertFalse(playing.get().loghandler.hasCallbacks(playing.get().runnable))
        assertFalse(playing.get().maxprogresshandler.hasCallbacks(playing.get().maxrunnable))

        val ended = controller(playArgs("0", catalogue.toString()))
        startPlaying(ended.get())
        shadowOf(mediaPlayer(ended.get())!!).invokeCompletionListener()
        val countdown = ended.get().findViewById<TextView>(R.id.playnext_count_down).text.toString()
        ended.pause().stop().destroy()
        // Two seconds later the countdown text is unchanged, so the countdown stopped with the
        // activity.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(countdown, ended.get().findViewById<TextView>(R.id.playnext_count_down).text.toString())
    }

    @Test
    fun anIncompleteLessonShowsTheLoadError() {
        detailBroken = true
        val player = open("play", playArgs("0", catalogue.toString()))
        waitUntil { ShadowToast.getTextOfLatestToast() == player.getString(R.string.getvideo_error) }
        // The loading indicator is hidden along with the error.
        assertEquals(View.GONE, player.findViewById<View>(R.id.video_start_loading).visibility)
    }

    @Test
    fun mediaKeyPausesAndBackKeyLeavesWithTheLearningTimeSent() {
        val player = open("play", playArgs("0", catalogue.toString()))
        startPlaying(player)
        val playPause = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        player.dispatchKeyEvent(playPause)
        assertFalse(videoView(player).isPlaying)
        // Pausing sends the learning time once, and leaving with back sends it a second time.
        waitUntil { posted("/log/learnTime/11/api").size == 1 }
        player.dispatchKeyEvent(playPause)
        waitUntil { videoView(player).isPlaying }
        player.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        assertTrue(player.isFinishing)
        waitUntil { posted("/log/learnTime/11/api").size == 2 }
    }

    @Test
    fun aSeekDuringALogUploadGoesWithTheNextLog() {
        val player = open("play", playArgs("0", catalogue.toString()))
        startPlaying(player)
        // POST replies are slowed by 1 s, so the seek below happens while the pause's log upload
        // is still in flight.
        postDelay = 1000
        click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
        waitUntil { posted("/log/video/11/api").size == 1 }
        val bar = player.findViewById<SeekBar>(R.id.seekbar)
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        postDelay = 0
        // Waits longer than the 1 s delay, so the first upload finishes before the next play and
        // pause.
        settle(1500)
        click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
        waitUntil { videoView(player).isPlaying }
        click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
        waitUntil { posted("/log/video/11/api").size == 2 }
        val states = JSONArray(posted("/log/video/11/api").last().body.readUtf8())
        // The seek made during the first upload shows up in the second log.
        assertTrue(states.toString(), (0 until states.length()).any { states.getJSONObject(it).getString("state") == "seek" })
    }

    @Test
    fun conflictFromTheSocketPausesAndShowsTheDialog() {
        val player = open("play", playArgs("0", catalogue.toString()))
        startPlaying(player)
        // Calls every listener registered for checkConflict directly, without a server event.
        SocketUtils.getInstance().mSocket.listeners("checkConflict").forEach { it.call("true|x|u1|0.5") }
        ShadowLooper.idleMainLooper()
        assertFalse(videoView(player).isPlaying)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("检测到账号在多个设备播放视频，请在其它设备退出播放。",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text)
    }

    @Test
    fun learningLogIsPostedAndAFailedOneIsSavedThenSentLater() {
        logsFail = true
        val player = open("play", playArgs("0", catalogue.toString()))
        startPlaying(player)
        click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
        // The failed log is saved under the lesson title.
        waitUntil { File(Constants.SECTION_LOG_PATH, "Lesson 11").exists() }
        val states = JSONArray(posted("/log/video/11/api").last().body.readUtf8())
        // The log holds the states play, pause and listening, in that order.
        assertEquals(listOf("play", "pause", "listening"), (0 until states.length()).map { states.getJSONObject(it).getString("state") })

        // A saved log that the server refuses stays saved through every re-send.
        Utils.saveObject("Other", com.solrolio.play.model.PlaySectionModel().apply { chapterId = "99"; title = "Other" }, Constants.SECTION_LOG_PATH)
        logsFail = false
        // Running the flash action here re-sends the saved logs: Lesson 11's goes through and is
        // removed, while chapter 99's is posted and stays.
        CordovaHost().exec("MPlayPlugin", "flash", JSONArray(listOf("", "", "", "", "", "{\"filePath\":\"/a.swf\"}")).toString())
        waitUntil { !File(Constants.SECTION_LOG_PATH, "Lesson 11").exists() && posted("/log/video/99/api").size == 1 }
        assertEquals("u1", posted("/log/video/11/api").last().requestUrl!!.queryParameter("userId"))

        // The player re-sends the saved logs before its own; one accepted sends them all again.
        fun playThenPause() {
            click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
            waitUntil { videoView(player).isPlaying }
            click(player, io.vov.vitamio.R.id.mediacontroller_play_pause)
        }
        logsFail = true
        playThenPause()
        waitUntil { File(Constants.SECTION_LOG_PATH, "Lesson 11").exists() && posted("/log/video/99/api").size == 2 }
        logsFail = false
        playThenPause()
        // Chapter 99 is posted twice more once a log is accepted, and Lesson 11's file is removed.
        waitUntil { posted("/log/video/99/api").size == 4 && !File(Constants.SECTION_LOG_PATH, "Lesson 11").exists() }
        assertTrue(File(Constants.SECTION_LOG_PATH, "Other").exists())
    }

    @Test
    fun unity3dOpensTheInstalledAppElseItsDownloadPage() {
        val app = JSONObject().put("androidDownloadUrl", "https://store.example/vr.apk").put("androidPackageName", "com.example.vr")
        val args = JSONArray(listOf("", "", "", "", "", app.toString())).toString()
        val host = CordovaHost()
        val id = host.exec("MPlayPlugin", "unity3d", args)
        // The action reports no callback result.
        assertEquals(emptyList<CordovaHost.Result>(), host.results(id))
        // When the app is not installed, its download URL is opened.
        assertEquals("https://store.example/vr.apk", shadowOf(host.activity).nextStartedActivity.dataString)

        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = "com.example.vr" })
        host.exec("MPlayPlugin", "unity3d", args)
        // Once the package is installed, the player activity inside it is opened instead.
        assertEquals("com.unity3d.player.UnityPlayerActivity", shadowOf(host.activity).nextStartedActivity.component!!.className)

        // startApp opens an app at the activity its launcher shows.
        val main = android.content.ComponentName("com.example.vr", "com.example.vr.Main")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // startApp returns true and opens the activity behind the launcher filter.
        assertTrue(MPlayPlugin.startApp(host.activity, "com.example.vr"))
        assertEquals(main, shadowOf(host.activity).nextStartedActivity.component)
    }

    @Test
    fun flashOpensItsFile() {
        CordovaHost().exec("MPlayPlugin", "flash", JSONArray(listOf("", "", "", "", "", "{\"filePath\":\"file:///sdcard/a.swf\"}")).toString())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val flash = Robolectric.buildActivity(FlashActivity::class.java, intent).setup().get()
        // The content's first child is a WebView that loads filePath unchanged.
        val web = flash.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView
        assertEquals("file:///sdcard/a.swf", shadowOf(web).lastLoadedUrl)
    }
}
