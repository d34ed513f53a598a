/*
 * Checks the app's first screen under Robolectric, starting the activity that the manifest names
 * as launcher. Because statics outlive a test, each test first resets the application through
 * newProcess. The consent dialog is reached through ShadowDialog.getLatestDialog. On a first
 * launch the dialog shows a privacy link and no DRM port exists yet. Confirming stores isFirst 1,
 * opens MainActivity and leaves a port after the next application start. Cancelling finishes the
 * activity with nothing stored.
 */
package com.telvivo.solrolio

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** Starts the launcher activity that the manifest names, as the launcher would. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test when the manifest declares no launcher activity; loading the
        // component by class name keeps the test free of the splash class's name.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create through resume, so a dialog the activity opens during those steps is
        // already showing on return.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** A new process: nothing set up yet (statics outlive a test here), then the application starts. */
    private fun newProcess() {
        // Stopping the server before dropping the reference closes its loopback socket, so
        // repeated tests do not pile up open ports.
        AppHolder.drmServer?.stop()
        AppHolder.drmServer = null
        AppHolder.drmServerPort = 0
        // Reruns onCreate on the existing application object, so it reads whatever consent the
        // preferences hold at this point.
        AppHolder.instance.onCreate()
    }

    private fun privacyText(): TextView {
        val dialog = ShadowDialog.getLatestDialog()
        // Fails if the latest dialog was already dismissed.
        assertTrue(dialog.isShowing)
        return dialog.findViewById(R.id.tv1)
    }

    @Test
    fun firstLaunchShowsConsentWithPrivacyLink() {
        newProcess()
        val splash = launch()
        // Before consent no DRM server has been started, so the port keeps the 0 that newProcess
        // left.
        assertEquals(0, AppHolder.drmServerPort)
        val text = privacyText()
        // What the first screen shows (the README's start command prints it).
        val shown = mutableListOf<CharSequence>()
        fun collect(view: android.view.View) {
            if (view is TextView) shown += view.text
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(text.rootView)
        println("First screen (${splash.javaClass.simpleName}): " + shown.joinToString(" | "))
        // single() fails unless the whole text carries exactly one ClickableSpan.
        val span = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single()
        assertEquals("《隐私政策与用户协议》", text.text.subSequence((text.text as Spanned).getSpanStart(span), (text.text as Spanned).getSpanEnd(span)).toString())
        span.onClick(text)
        // nextStartedActivity removes the intent it returns from the shadow's queue.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("隐私协议", next.getStringExtra("hd"))
    }

    @Test
    fun confirmStoresConsentAndOpensListThenLaterLaunchesSkipTheDialog() {
        newProcess()
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // The default 0 is what an absent key yields, so 1 can only come from the confirm click.
        assertEquals(1, Preferences.getValue<Int>("isFirst", 0))
        assertTrue(AppHolder.drmServerPort > 0)

        // Without this reset, the check below would still find the first launch's dialog.
        ShadowDialog.reset()
        newProcess()
        // The port is set by onCreate alone now, because consent is already stored.
        assertTrue(AppHolder.drmServerPort > 0)
        val again = launch()
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelClosesWithoutConsent() {
        val splash = launch()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        // Runs the work the click posted to the main looper before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        assertEquals(0, Preferences.getValue<Int>("isFirst", 0))
    }
}
