/*
 * Robolectric tests of the article screen, run end to end. A FixedHosts server answers the
 * article, comment and vote paths and records each request. ArticlePlugin's articleDetail runs
 * through CordovaHost to obtain the Intent it starts, and that Intent builds
 * ArticleDetailActivity. Mutable fields let a test change the answers between calls: articleStatus
 * and articleCover shape the article, and commentFaults puts failing answers ahead of the comment
 * pages. Requests are answered off the test thread, so tests poll with waitUntil and settle before
 * checking views, toasts and the recorded request lines.
 */
package com.solrolio.article

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrolio.CordovaHost
import com.solrolio.share.share.ShareActivity
import com.telvivo.solrolio.FixedHosts
import com.telvivo.solrolio.R
import com.telvivo.solrolio.settle
import com.telvivo.solrolio.waitUntil
import java.util.Collections
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ArticleDetailActivityTest {
    /** "METHOD path?query body" of each request the hosts answered. */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Read by the server's thread when answering, hence volatile; 500 makes the article request
     * fail.
     */
    @Volatile
    private var articleStatus = 200
    /**
     * Setting this to null drops the cover from the article's JSON.
     */
    @Volatile
    private var articleCover: String? = "/c.png"
    /** Answers given to the next comment requests before the pages themselves. */
    private val commentFaults = java.util.concurrent.ConcurrentLinkedQueue<MockResponse>()
    /**
     * Created fresh in setUp and closed in tearDown, so no test sees another's recorded requests.
     */
    private lateinit var hosts: FixedHosts

    @Before
    fun setUp() {
        hosts = FixedHosts("article-api.example", "app.example") { request ->
            val url = request.requestUrl!!
            // The query is written as it stands and the body follows a space. An open without a
            // token logs "GET /charging/article/42/api?null ", with "null" for the missing query
            // and a trailing space for the empty body, and assertions match these exact strings.
            requests += "${request.method} ${url.encodedPath}?${url.encodedQuery} ${request.body.readUtf8()}"
            // The token "slow" holds the article's headers for a second so a later call can finish
            // first. Comment requests take queued faults before pages, and any other path gets
            // "{}".
            when (url.encodedPath) {
                "/charging/article/42/api" -> MockResponse().setResponseCode(articleStatus).setBody(article())
                    .apply { if (url.queryParameter("access_token") == "slow") setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS) }
                "/charging/comment/article/42/api" -> commentFaults.poll() ?: MockResponse().setBody(page(url.queryParameter("curPage")!!.toInt()))
                else -> MockResponse().setBody("{}")
            }
        }
    }

    @After
    fun tearDown() = hosts.close()

    /**
     * createdAt lies 7,200,000 ms (two hours) in the past, which the screen renders as a relative
     * time. org.json removes a key that is put with null, so a null articleCover leaves no "cover"
     * field.
     */
    private fun article() = JSONObject().put("data", JSONObject().put("articleId", "42").put("title", "Solar roofs")
        .put("desc", "How panels pay").put("author", "Li").put("createdAt", System.currentTimeMillis() - 7_200_000)
        .put("content", "<p>Body</p>").put("cover", articleCover).put("userId", "7").put("voteCount", "3").put("hasVote", "0")).toString()

    /** Three anonymous comments on page 1 (the first with a reply), two on page 2; page 3 is empty. */
    private fun page(n: Int): String {
        // Page n holds 4 - n comments, and ids are "c" + page + index. Page 1 therefore starts
        // with c11, named "Reader 11", which is the row later tests click.
        val comments = if (n > 2) emptyList() else (1..4 - n).map {
            JSONObject().put("anonymity", "1").put("commentId", "c$n$it").put("name", "Reader $n$it").put("content", "Text $n$it")
                .put("userId", "2$it").put("hasVote", "0").put("voteCount", "5").put("position", "0").put("createdAt", 0)
                .apply { if (n == 1 && it == 1) put("postList", org.json.JSONArray().put(JSONObject().put("content", "Thanks"))) }
        }
        // totalPage stays 2 whatever page is asked, so a request for page 3 still gets an ordinary
        // answer with an empty list.
        return JSONObject().put("data", JSONObject().put("paging", JSONObject().put("curPage", n).put("totalPage", 2))
            .put("dataList", org.json.JSONArray(comments))).toString()
    }

    /** Runs articleDetail as the page does and starts the screen it opens, with its first comments. */
    private fun open(token: String = ""): ArticleDetailActivity {
        // A new host per call, so each open has its own plugin activity and started-activity
        // queue.
        val host = CordovaHost()
        val id = host.exec("ArticlePlugin", "articleDetail", """[{"articleId":"42","accessToken":"$token"}]""")
        var intent: Intent? = null
        // nextStartedActivity removes the Intent it returns, so it is kept the moment it appears.
        waitUntil { shadowOf(host.activity).nextStartedActivity?.also { intent = it } != null }
        // The plugin must have reported exactly one result, a success, to the page.
        assertEquals(listOf(true), host.results(id).map { it.ok })
        val activity = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        // Waits for both the adapter's count and the laid-out children, so getChildAt can reach
        // every first-page row.
        waitUntil { list(activity).adapter?.itemCount == 3 && list(activity).childCount == 3 }
        return activity
    }

    private fun list(activity: ArticleDetailActivity) = activity.findViewById<RecyclerView>(R.id.comment_list)

    /**
     * Counts every comment-page request, including the ones answered with a fault.
     */
    private fun commentRequests() = requests.count { it.startsWith("GET /charging/comment/") }

    /** A finger pulls the comment area up from its bottom. */
    private fun pullUp(activity: ArticleDetailActivity) {
        // Scrolls to the end of the content first; the drag then moves 200 px upward, from y 300
        // to 100, in 50 ms.
        val scroll = activity.findViewById<PullRefreshView>(R.id.scroll_layout)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        val now = SystemClock.uptimeMillis()
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 100f, 0))
    }

    @Test
    fun articleDetailOpensTheScreenWithTheArticle() {
        val activity = open()
        assertEquals("Solar roofs", activity.findViewById<TextView>(R.id.tv_article_title).text.toString())
        assertEquals("作者：Li", activity.findViewById<TextView>(R.id.article_author).text.toString())
        assertEquals("2小时前", activity.findViewById<TextView>(R.id.article_publish_time).text.toString())
        assertEquals("<p>Body</p>", shadowOf(activity.findViewById<WebView>(R.id.article_content)).lastLoadDataWithBaseURL.data)
        // The "?null " ending shows the token-less open sent neither an access_token query nor a
        // body.
        assertTrue(requests.contains("GET /charging/article/42/api?null "))
    }

    @Test
    fun aFailedOrIncompleteArticleOpensNoScreen() {
        // A 500 answer ends in a toast and no started screen.
        articleStatus = 500
        val host = CordovaHost()
        host.exec("ArticlePlugin", "articleDetail", """[{"articleId":"42"}]""")
        waitUntil { ShadowToast.getTextOfLatestToast() == "获取文章失败，稍后再试" }
        assertNull(shadowOf(host.activity).nextStartedActivity)

        // An article without its cover: the page hears of it.
        articleStatus = 200
        articleCover = null
        // The article arrives without a cover, and the plugin's only result to the page is a
        // failure.
        val id = host.exec("ArticlePlugin", "articleDetail", """[{"articleId":"42"}]""")
        waitUntil { host.results(id).isNotEmpty() }
        assertEquals(listOf(false), host.results(id).map { it.ok })
        assertNull(shadowOf(host.activity).nextStartedActivity)
    }

    @Test
    fun eachArticleCallOpensItsScreenWithItsOwnToken() {
        val host = CordovaHost()
        // The slow call goes first but is answered a second later. The quick call's screen
        // therefore starts first, and each Intent carries its own call's token.
        host.exec("ArticlePlugin", "articleDetail", """[{"articleId":"42","accessToken":"slow"}]""")
        host.exec("ArticlePlugin", "articleDetail", """[{"articleId":"42","accessToken":"quick"}]""")
        val tokens = mutableListOf<String?>()
        waitUntil { shadowOf(host.activity).nextStartedActivity?.let { tokens += it.getStringExtra("token") }; tokens.size == 2 }
        assertEquals(listOf("quick", "slow"), tokens)
    }

    @Test
    fun commentsLoadTheNextPageOnPullUpAndStopAtTheLast() {
        val activity = open()
        assertEquals("Reader 11", (list(activity).getChildAt(0).findViewById<TextView>(R.id.tv_nickname)).text.toString())
        // A failed page and an unreadable one: each pull-up ends, so the next asks again.
        commentFaults += listOf(MockResponse().setResponseCode(500), MockResponse().setBody("<html>"))
        for (count in 2..3) {
            pullUp(activity)
            waitUntil { commentRequests() == count }
            // settle lets each failed load finish before the next pull-up, so every pull-up sends
            // a request.
            settle()
        }
        pullUp(activity)
        waitUntil { list(activity).adapter!!.itemCount == 5 && list(activity).childCount == 5 }
        // Past the last page: an empty page, and the comments already shown stay.
        pullUp(activity)
        // The fifth request asks for page 3, which is empty.
        waitUntil { commentRequests() == 5 }
        settle()
        assertEquals(5, list(activity).adapter!!.itemCount)
        assertEquals(View.VISIBLE, list(activity).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_comment_null_tip).visibility)
        // One more pull-up sends nothing, so the screen stops asking after the empty page.
        pullUp(activity)
        settle()
        assertEquals(5, commentRequests())
    }

    @Test
    fun aRowReboundToACommentWithoutRepliesShowsNone() {
        val list = list(open())
        // Row 0 is c11, the only comment with a reply.
        val holder = list.getChildViewHolder(list.getChildAt(0))
        val replies = holder.itemView.findViewById<ListView>(R.id.replay_listview)
        assertEquals(1, replies.adapter.count)
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 1)
        assertEquals(0, replies.adapter?.count ?: 0)
    }

    @Test
    fun likeAndUnlikePostAndDeleteTheVoteAndNeedAToken() {
        var activity = open()
        // Without a token the like is refused on the screen, and the count stays at the article's
        // voteCount of 3.
        activity.findViewById<View>(R.id.iv_praise).performClick()
        assertEquals(activity.getString(R.string.nologin_praise_tip), ShadowToast.getTextOfLatestToast())
        assertEquals("3", activity.findViewById<TextView>(R.id.tv_article_praise_num).text.toString())

        activity = open("tok")
        val praise = activity.findViewById<ImageView>(R.id.iv_praise)
        praise.performClick()
        // 3 + 1 = 4 appears at once, before the POST is even seen by the server.
        assertEquals("4", activity.findViewById<TextView>(R.id.tv_article_praise_num).text.toString())
        assertEquals(R.drawable.article_praise_icon, shadowOf(praise.drawable).createdFromResId)
        waitUntil { requests.contains("POST /chargingVote/article/42/api?access_token=tok ") }
        praise.performClick()
        // A second click undoes the like, showing 3 and sending a DELETE for the same path.
        assertEquals("3", activity.findViewById<TextView>(R.id.tv_article_praise_num).text.toString())
        assertEquals(R.drawable.article_unpraise_icon, shadowOf(praise.drawable).createdFromResId)
        waitUntil { requests.contains("DELETE /chargingVote/article/42/api?access_token=tok ") }
    }

    @Test
    fun aCommentLikeTogglesAndOutlivesARebind() {
        val activity = open("tok")
        var row = list(activity).getChildAt(0)
        val icon = row.findViewById<ImageView>(R.id.iv_praise_icon)
        icon.performClick()
        // The comment's voteCount of 5 plus this like gives 6.
        assertEquals("6", row.findViewById<TextView>(R.id.tv_praise_num).text.toString())
        assertEquals(R.drawable.comment_praise, shadowOf(icon.drawable).createdFromResId)
        waitUntil { requests.contains("POST /chargingVote/comment/c11/api?access_token=tok ") }
        pullUp(activity)
        waitUntil { list(activity).adapter!!.itemCount == 5 && list(activity).childCount == 5 }
        row = list(activity).getChildAt(0)
        // After page 2 loads, the row is bound again and still shows 6, so the like belongs to the
        // comment rather than to the view.
        assertEquals("6", row.findViewById<TextView>(R.id.tv_praise_num).text.toString())
        row.findViewById<ImageView>(R.id.iv_praise_icon).performClick()
        assertEquals("5", row.findViewById<TextView>(R.id.tv_praise_num).text.toString())
        waitUntil { requests.contains("DELETE /chargingVote/comment/c11/api?access_token=tok ") }
    }

    @Test
    fun aNewCommentIsPostedAnonymouslyWithAGeneratedName() {
        val activity = open("tok")
        val root = activity.findViewById<View>(R.id.root_layout)
        // The keyboard opens: the root shrinks by more than a third of the screen.
        activity.onLayoutChange(root, 0, 0, 0, 100, 0, 0, 0, 100_000)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.comment_input_layout).visibility)
        val release = activity.findViewById<View>(R.id.comment_release)
        val input = activity.findViewById<EditText>(R.id.comment_input_edit)
        input.setText("   ")
        // Input of only spaces must keep the release button disabled.
        assertFalse(release.isEnabled)

        activity.findViewById<View>(R.id.nickname_check_layout).performClick()
        // The name is read from the input area's nickname view, which the tap set to a generated
        // name.
        val name = activity.findViewById<View>(R.id.comment_input_layout).findViewById<TextView>(R.id.tv_nickname).text.toString()
        assertTrue(name != activity.getString(R.string.comment_checkname_default))
        input.setText("Nice read")
        // checkedPerformClick fails unless the button is shown and enabled, so this also proves
        // the text enabled it.
        shadowOf(release).checkedPerformClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.comment_commit_success) }
        val post = requests.single { it.startsWith("POST /chargingComment/api?access_token=tok ") }
        val body = JSONObject(post.substringAfter("tok "))
        // anonymity is sent as the number 1, while the comment pages carry it as the string "1".
        assertEquals(listOf(name, "42", "Nice read", 1), listOf(body["name"], body["articleId"], body["content"], body["anonymity"]))
        // A successful post clears the input.
        assertEquals("", input.text.toString())
    }

    @Test
    fun shareOpensShareActivityAndEachPlatformSharesTheArticle() {
        val activity = open()
        activity.findViewById<View>(R.id.iv_share).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShareActivity::class.java.name, intent.component!!.className)
        val buttons = mapOf("QQ" to R.id.qq_share, "QZone" to R.id.qzone_share, "Wechat" to R.id.wechat_share,
            "WechatMoments" to R.id.wechat_moments_share, "SinaWeibo" to R.id.weibo_share)
        for ((platform, button) in buttons) {
            ShadowToast.reset()
            // A share finishes its ShareActivity, so each platform gets a new one built from the
            // same Intent.
            val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
            share.findViewById<View>(button).performClick()
            waitUntil { share.isFinishing }
            // The last "ShareSDK" log line names the platform and the parameters the share was
            // sent with.
            val shared = ShadowLog.getLogsForTag("ShareSDK").last().msg
            assertTrue(shared, shared.startsWith("$platform share "))
            // Weibo links the cover image; the others link the article.
            val link = if (platform == "SinaWeibo") "url=https://files.example/c.png" else "url=https://app.example/article/42"
            assertTrue(shared, shared.contains(link))
            // Only these three platforms are waited on for the success toast.
            if (platform in listOf("QZone", "WechatMoments", "SinaWeibo")) waitUntil { ShadowToast.getTextOfLatestToast() == "分享成功" }
        }
    }
}
