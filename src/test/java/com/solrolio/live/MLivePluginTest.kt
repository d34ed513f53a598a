/*
 * Calls MLivePlugin's "live" action through CordovaHost with a JSON string argument and checks the
 * login. Complete credentials report success and start PcLivePlayActivity, whose title and control
 * bar are checked. A missing field shows a toast naming the field and starts nothing. Results
 * arrive asynchronously, so the tests poll with waitUntil.
 */
package com.solrolio.live

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.solrolio.CordovaHost
import com.solrolio.live.live.activity.PcLivePlayActivity
import com.telvivo.solrolio.R
import com.telvivo.solrolio.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MLivePluginTest {
    /**
     * The application's shadow, so nextStartedActivity sees activities started from any context.
     */
    private val app = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun liveLogsInAndOpensTheRoomNamedByIntroduce() {
        val host = CordovaHost()
        // The argument array holds one string that itself contains the JSON object, so its quotes
        // are escaped twice.
        val call = host.exec("MLivePlugin", "live",
            """["{\"roomId\":\"R1\",\"username\":\"Ann\",\"introduce\":\"Physics live\",\"password\":\"pw\"}"]""")
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is captured the first
        // time it appears.
        waitUntil { app.nextStartedActivity?.also { intent = it } != null }
        // The page's call succeeds (status 1, OK), no invalid action.
        assertEquals(listOf(1), host.results(call).map { it.status })
        assertEquals(PcLivePlayActivity::class.java.name, intent!!.component!!.className)

        // Built from the captured intent, so the room gets the "introduce" value as its title.
        val room = Robolectric.buildActivity(PcLivePlayActivity::class.java, intent).setup().get()
        assertEquals("Physics live", room.findViewById<TextView>(R.id.tv_portrait_live_title).text.toString())
        // A tap on the player hides its control bar (ButterKnife's debounce re-enables clicks on the main looper).
        room.findViewById<View>(R.id.rl_pc_live_top_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, room.findViewById<View>(R.id.rl_pc_portrait_layout).visibility)
    }

    @Test
    fun loginWithAFieldMissingShowsTheErrorAndOpensNothing() {
        // Same call with the password field left out.
        CordovaHost().exec("MLivePlugin", "live", """["{\"roomId\":\"R1\",\"username\":\"Ann\",\"introduce\":\"x\"}"]""")
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("登录失败：缺少 password", ShadowToast.getTextOfLatestToast())
        // The failed login starts no activity.
        assertNull(app.nextStartedActivity)
    }
}
