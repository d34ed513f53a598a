/*
 * Checks that MCommentPlugin's "comment" action returns nothing to the page and starts a VIEW
 * Intent for a chat URI.
 */
package com.solrolio.comment

import android.content.Intent
import com.solrolio.CordovaHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MCommentPluginTest {

    @Test
    fun anyActionOpensTheChatUri() {
        val host = CordovaHost()
        val id = host.exec("MCommentPlugin", "comment")
        assertEquals(emptyList<CordovaHost.Result>(), host.results(id))
        // The start is read from the application's shadow, not from the host activity's.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1234567890", intent.dataString)
    }
}
