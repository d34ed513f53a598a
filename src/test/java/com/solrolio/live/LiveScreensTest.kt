/*
 * Drives the live screens through Robolectric activity controllers, with no server involved. The
 * tests cover the splash screen's delayed launch of PilotActivity, the absence of that launch when
 * the splash is left early, and TestActivity's layout. The main looper stays paused, so delayed
 * posts run only when ShadowLooper.idleMainLooper moves its clock forward.
 */
package com.solrolio.live

import android.view.View
import android.widget.TextView
import com.solrolio.live.live.DWApplication
import com.solrolio.live.live.SplashActivity
import com.solrolio.live.live.activity.PilotActivity
import com.solrolio.live.live.activity.TestActivity
import com.telvivo.solrolio.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.webrtc.SurfaceViewRenderer

@RunWith(RobolectricTestRunner::class)
class LiveScreensTest {

    @Test
    fun splashOpensPilotAfterASecond() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(0, DWApplication.mAppStatus)
        // Nothing has started yet, because the delay has not elapsed.
        assertNull(shadowOf(splash).nextStartedActivity)
        // Moving the clock forward exactly one second is enough to run the delayed launch.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(PilotActivity::class.java.name, intent.component!!.className)
        assertTrue(splash.isFinishing)
        // The started intent is passed on, so PilotActivity is built with whatever it carries.
        val pilot = Robolectric.buildActivity(PilotActivity::class.java, intent).setup().get()
        assertEquals("直播", pilot.findViewById<TextView>(R.id.id_list_title).text.toString())
    }

    @Test
    fun splashLeftWithinASecondOpensNothing() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        controller.get().onBackPressedDispatcher.onBackPressed()
        // The splash is fully torn down before the second passes, and the delayed launch must not
        // fire afterwards.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun testActivityShowsTheLiveLayout() {
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertTrue(screen.findViewById<View>(R.id.svr_remote_render) is SurfaceViewRenderer)
        // isShown is true only if the view and all of its ancestors are visible.
        assertTrue(screen.findViewById<View>(R.id.live_portrait_container_viewpager).isShown)
    }
}
