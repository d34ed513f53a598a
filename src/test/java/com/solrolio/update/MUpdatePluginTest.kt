/*
 * Checks the update plugin's init against an online setting, upgrade_mode, which is stored in
 * shared preferences before each run. init starts an update dialog activity whose intent says
 * whether the update is forced. initAndPress builds that activity, presses one dialog button, and
 * runs pending main-looper work so the outcome can be checked.
 */
package com.solrolio.update

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import com.solrolio.CordovaHost
import com.umeng.update.UpdateDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MUpdatePluginTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun onlineUpgradeMode(value: String) {
        // commit writes synchronously, so the following init sees the value.
        app.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString("upgrade_mode", value).commit()
    }

    /** Runs init and presses [button] on the update dialog it shows; returns whether it was forced. */
    private fun initAndPress(host: CordovaHost, button: Int): Boolean {
        assertEquals(emptyList<CordovaHost.Result>(), host.results(host.exec("MUpdatePlugin", "init")))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(UpdateDialogActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(UpdateDialogActivity::class.java, intent).setup()
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        // Runs anything the button posted to the main looper before the test checks the host
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
        return intent.getBooleanExtra("force", false)
    }

    @Test
    fun listedVersionIsForcedAndAnyButtonButUpdateFinishesThePage() {
        // With this list the dialog is forced.
        onlineUpgradeMode("0;1")
        val host = CordovaHost()
        assertTrue(initAndPress(host, DialogInterface.BUTTON_POSITIVE))
        assertFalse(host.activity.isFinishing)
        // A second init on the same host opens a fresh dialog. On a forced update, the negative
        // button finishes the host and shows a toast, while the positive one leaves the host open.
        assertTrue(initAndPress(host, DialogInterface.BUTTON_NEGATIVE))
        assertTrue(host.activity.isFinishing)
        assertEquals("版本紧急更新,请更新最新程序!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun otherVersionsGetTheNormalUpdateAndNoParameterNone() {
        onlineUpgradeMode("7;8")
        val host = CordovaHost()
        assertFalse(initAndPress(host, DialogInterface.BUTTON_NEGATIVE))
        assertFalse(host.activity.isFinishing)

        // An empty setting makes init start no dialog at all.
        onlineUpgradeMode("")
        host.exec("MUpdatePlugin", "init")
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
