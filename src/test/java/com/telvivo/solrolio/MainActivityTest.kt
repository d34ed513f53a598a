/*
 * Covers the video list screen, the player screen and the settings screen against a local server
 * that signs and pages a three-video catalogue. The server accepts only /api/videos with a correct
 * hash, records each page asked, and can be made to fail. This lets tests check refresh, load-more
 * and a failed load. Rows inside a RecyclerView are reached by laying it out at a fixed size. The
 * player test drives playback through the surface listener and the play/pause button, then checks
 * highlighting, switching videos, and release of the player on destroy.
 */
package com.telvivo.solrolio

import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.solrolio.live.live.activity.SettingActivity
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: MockWebServer
    /**
     * Pages are recorded on the server thread and read on the test thread, so every access goes
     * through synchronized.
     */
    private val pages = mutableListOf<Int>()
    /**
     * When set, every request gets a 500.
     */
    private var failing = false

    /**
     * duration is in seconds: video(2) has 120, which the player shows as 02:00.
     */
    private fun video(n: Int) = mapOf(
        "category" to "c", "desp" to "d", "duration" to 60 * n, "id" to "vid$n",
        "image" to "http://127.0.0.1:1/$n.png", "image-alternate" to emptyList<Any>(),
        "imageindex" to 0, "tags" to "", "title" to "Video $n"
    )

    @Before
    fun startServer() {
        consentGiven()
        server = localServer { request ->
            val url = request.requestUrl!!
            if (url.encodedPath != "/api/videos" || failing) return@localServer MockResponse().setResponseCode(500)
            val page = url.queryParameter("page")!!.toInt()
            // The signed text lists format, num_per_page, page, userid and time in this order and
            // ends with salt=, to which a salt is appended before hashing. Any other order or
            // value gives a 403.
            val signed = "format=json&num_per_page=10&page=$page&userid=${url.queryParameter("userid")}" +
                "&time=${url.queryParameter("time")}&salt="
            // The hash is checked with either screen's salt.
            if (url.queryParameter("hash") !in listOf("YOUR_SALT", "YOUR_API_KEY").map { EncryptionUtil.getDigest(signed + it) }) {
                return@localServer MockResponse().setResponseCode(403)
            }
            synchronized(pages) { pages += page }
            // Page 1 holds videos 1 and 2, and any later page holds video 3, matching total 3.
            val videos = if (page == 1) listOf(video(1), video(2)) else listOf(video(3))
            MockResponse().setBody(Gson().toJson(mapOf("videos" to mapOf("total" to 3, "video" to videos))))
        }
        // Points the app at this server before any screen is built.
        Url.baseUrl = server.url("/").toString()
    }

    @After
    fun stopServer() = server.shutdown()

    private fun pagesAsked() = synchronized(pages) { pages.toList() }

    private fun titles(rv: RecyclerView) = (rv.adapter as MainActivity.VideoAdapter).data.map { it.title }

    private fun row(rv: RecyclerView, position: Int): android.view.View {
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows, so a holder
        // exists for the position.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun listAndBannerFillFromPageOneThenRefreshAndLoadMore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { titles(main.binding.rv).size == 2 }
        assertEquals(listOf("Video 1", "Video 2"), titles(main.binding.rv))
        // The banner shows the same two videos as the list.
        assertEquals(2, main.binding.banner.realCount)

        main.binding.rl.autoRefresh()
        // A refresh asks for page 1 again and replaces the list instead of appending to it.
        waitUntil { pagesAsked() == listOf(1, 1) && main.binding.rl.state == RefreshState.None }
        assertEquals(listOf("Video 1", "Video 2"), titles(main.binding.rv))

        main.binding.rl.autoLoadMore()
        waitUntil { titles(main.binding.rv).size == 3 }
        assertEquals(listOf(1, 1, 2), pagesAsked())
        // After the load, the current page is 2.
        assertEquals(2, main.page)

        failing = true
        main.binding.rl.autoLoadMore()
        waitUntil { main.binding.rl.state == RefreshState.None }
        // A failed load leaves the page number and the list as they were.
        assertEquals(2, main.page)
        assertEquals(3, titles(main.binding.rv).size)
    }

    @Test
    fun tappingAVideoOpensThePlayerOnIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { titles(main.binding.rv).size == 2 }
        row(main.binding.rv, 1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, intent.component!!.className)
        // The player gets the tapped video serialized as JSON in entity; row 1 is vid2.
        assertEquals("vid2", Gson().fromJson(intent.getStringExtra("entity"), Video::class.java).id)
    }

    @Test
    fun playerHighlightsItsVideoPlaysPausesAndSwitches() {
        // Every data source reports a 60 s duration with no preparing delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val intent = android.content.Intent().putExtra("entity", Gson().toJson(video(2)))
        val controller = Robolectric.buildActivity(PlayVideoActivity::class.java, intent).setup()
        val player = controller.get()
        val binding = player.binding
        assertEquals("Video 2", binding.tvName.text)
        assertEquals("02:00", binding.tvPortraitVideoTime.text)
        waitUntil { player.adapter.data.size == 2 }
        fun titleColor(position: Int) = row(binding.rv, position).findViewById<TextView>(R.id.tv_title).currentTextColor
        assertEquals(Color.parseColor("#9B9B9B"), titleColor(0))
        // The playing video, at position 1, is drawn in the highlight color and the rest in gray.
        assertEquals(Color.parseColor("#F9AB10"), titleColor(1))

        // Playback is started by reporting the surface available; the pause icon shows once it
        // plays.
        binding.tvPlayVideo.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        waitUntil { shadowOf(binding.ivPlayPause.drawable).createdFromResId == R.mipmap.iv_pause }
        binding.ivPlayPause.performClick()
        assertEquals(R.mipmap.iv_play, shadowOf(binding.ivPlayPause.drawable).createdFromResId)
        // Ten seconds pass while paused; the chronometer must not count them.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        binding.ivPlayPause.performClick()
        assertEquals(R.mipmap.iv_pause, shadowOf(binding.ivPlayPause.drawable).createdFromResId)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The timer counts played time only, as the player does.
        val shown = SystemClock.elapsedRealtime() - binding.chronmeter.base
        // Allows under a second of difference between the chronometer and the player position.
        assertTrue(Math.abs(shown - findPlayer(player).currentPosition) < 1000)

        row(binding.rv, 0).performClick()
        assertEquals("Video 1", binding.tvName.text)
        // Videos play through the local DRM server, addressed by its port and the video id.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:${AppHolder.drmServerPort}/vid1"), shadowOf(findPlayer(player)).dataSource)
        assertEquals(Color.parseColor("#F9AB10"), titleColor(0))
        assertEquals(Color.parseColor("#9B9B9B"), titleColor(1))
        // Leaving the screen frees the player.
        waitUntil { findPlayer(player).isPlaying }
        // Waits until playing, so destroy releases a running player.
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(findPlayer(player)).state)
    }

    private fun findPlayer(activity: PlayVideoActivity): android.media.MediaPlayer {
        // A by lazy property keeps its Lazy in a field named after it plus $delegate; reading
        // value gives the player, creating it if not yet made.
        val field = PlayVideoActivity::class.java.getDeclaredField("player\$delegate").apply { isAccessible = true }
        return (field.get(activity) as Lazy<*>).value as android.media.MediaPlayer
    }

    @Test
    fun settingsIconOpensSettingsAndBackClosesIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens settings from the main screen's icon; no server answer is awaited for this.
        main.binding.imgSetting.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        assertEquals("设置", settings.findViewById<TextView>(R.id.id_list_title).text)
        settings.findViewById<android.view.View>(R.id.id_list_back).performClick()
        // ButterKnife's click debouncing turns clicks back on through the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(settings.isFinishing)
    }
}
