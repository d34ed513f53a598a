/*
 * Tests the share plugin, its share screen and social login. share passes the page's JSON
 * unchanged to a share activity, whose platform buttons send a share and close the screen. The
 * send is observed through the ShareSDK log tag. login reads platform user data that the test
 * stores beforehand in shared preferences. It returns that data to the page as a script call
 * carrying a renamed, string-valued object.
 */
package com.solrolio.share

import android.content.Context
import android.view.View
import com.solrolio.CordovaHost
import com.solrolio.share.share.ShareActivity
import com.telvivo.solrolio.R
import com.telvivo.solrolio.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MSharePluginTest {

    @Test
    fun shareOpensShareActivityWithItsContent() {
        val host = CordovaHost()
        val content = """{"title":"Live now","url":"https://files.example/l.png","text":"Join","linkUrl":"https://app.example/live/5","type":"live"}"""
        // The content string is quoted and wrapped as the single argument of a JSON array.
        val id = host.exec("MSharePlugin", "share", JSONObject.quote(content).let { "[$it]" })
        assertEquals(emptyList<CordovaHost.Result>(), host.results(id))
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, intent.component!!.className)
        // The extra is the page's string exactly as given.
        assertEquals(content, intent.getStringExtra("sharecontent"))

        val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        share.findViewById<View>(R.id.wechat_share).performClick()
        // The test waits for the screen to finish before reading the log, since the click's
        // outcome is checked only through that log.
        waitUntil { share.isFinishing }
        val shared = ShadowLog.getLogsForTag("ShareSDK").last().msg
        // The share maps the content's url to imageUrl and its linkUrl to url.
        for (part in listOf("Wechat share ", "title=Live now", "text=Join", "imageUrl=https://files.example/l.png", "url=https://app.example/live/5")) {
            assertTrue(shared, shared.contains(part))
        }
    }

    @Test
    fun shareWithoutContentStillShares() {
        // Built with no intent, so there is no sharecontent extra.
        val share = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
        share.findViewById<View>(R.id.qq_share).performClick()
        waitUntil { share.isFinishing }
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").last().msg.startsWith("QQ share "))
    }

    @Test
    fun loginWithQqAndWechatGivesThePageTheUsersData() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("sharesdk_QQ", Context.MODE_PRIVATE).edit().putString("userId", "qq-1")
            .putString("nickname", "Ann").putString("gender", "女").putString("figureurl_2", "https://files.example/a.png").commit()
        app.getSharedPreferences("sharesdk_Wechat", Context.MODE_PRIVATE).edit().putString("userId", "wx-1").putString("unionid", "u-9")
            .putString("nickname", "Bo").putString("sex", "1").putString("headimgurl", "https://files.example/b.png").commit()
        val host = CordovaHost()
        val ids = listOf(host.exec("MSharePlugin", "login", """["{\"type\":\"qq\"}"]"""),
            host.exec("MSharePlugin", "login", """["{\"type\":\"wechat\"}"]"""))
        // Neither login answers through a plugin result; the data arrives only as page scripts.
        assertEquals(emptyList<CordovaHost.Result>(), ids.flatMap(host::results))
        waitUntil { host.scripts().size == 2 }

        // The QQ script is expected first, in call order.
        val (qq, wechat) = host.scripts()
        assertTrue(qq, qq.startsWith("window.loginQqData({"))
        // userId is kept, nickname becomes nickName, the stored gender text becomes "1",
        // figureurl_2 becomes icon, and type QQ is added.
        assertEquals(mapOf("userId" to "qq-1", "nickName" to "Ann", "gender" to "1", "icon" to "https://files.example/a.png", "type" to "QQ"),
            data(qq))
        assertTrue(wechat, wechat.startsWith("window.loginWechatData({"))
        // Wechat's unionid becomes unionId, sex "1" becomes gender "0", headimgurl becomes icon,
        // and type is WECHAT.
        assertEquals(mapOf("userId" to "wx-1", "unionId" to "u-9", "nickName" to "Bo", "gender" to "0", "icon" to "https://files.example/b.png",
            "type" to "WECHAT"), data(wechat))
    }

    /** The object a call like window.f({...}) hands to the page. */
    private fun data(script: String) =
        JSONObject(script.substringAfter("(").removeSuffix(")")).let { o -> o.keys().asSequence().associateWith(o::getString) }
}
