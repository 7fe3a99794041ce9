package com.weldatra.advodroid.activityfeed

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.View
import android.view.MotionEvent
import android.view.WindowManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.CommentsWebViewActivity
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.ui.common.ShareIntentBlankActivity
import com.weldatra.advodroid.workers.useractions.BookmarkContentWorker
import com.weldatra.advodroid.workers.useractions.LikeContentWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.MockResponse

/**
 * A post card's bottom bar on the Home tab: comments open in the comments web view, share opens
 * the share drawer (a post without a short link can't be shared), "more" opens the post's menu
 * (a note's too, without a host), which asks for the post's likes; the menu of the member's own
 * post asks for its stats as well and shows them.
 */
@RunWith(AppTestRunner::class)
class PostActionsTest {
    /** The feed's posts, as the server gives them; a test may give its own before the Home tab opens. */
    @Volatile private var posts = arrayOf(
            """{"id":"c7","type":"feed_item","attributes":{"id":"c7","feed_item_id":"f7","content_type":"link","title":"Story","source_image_alt":"Story","external_content_url":"https://news.example/s","content_host":"news.example","is_commentable":true,"can_share":true,"short_url":"https://sc.example/s/c7","publication_state":"published","published_at":"2026-12-01T10:00:00Z"}}""",
            """{"id":"c8","type":"feed_item","attributes":{"id":"c8","feed_item_id":"f8","content_type":"link","title":"No link","source_image_alt":"No link","external_content_url":"https://news.example/n","can_share":true,"publication_state":"published"}}""",
            """{"id":"c9","type":"feed_item","attributes":{"id":"c9","feed_item_id":"f9","content_type":"note","title":"Memo","source_image_alt":"Memo","author_id":"u1","publication_state":"published"}}""")
    private val home = HomeTab { request ->
        if (request.requestUrl!!.encodedPath == "/api/v2/programs/42/feed/c9/stats")
            MockResponse().setBody("""{"stats":[{"label":"Views","value":12},{"label":"Shares","value":3}]}""")
        else feedAnswer(request, *posts)
    }
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = home.start()

    @After
    fun tearDown() = home.close()

    /** The Home tab's list, once it shows the posts. */
    private fun list(): View {
        val list = home.list(home.open(), 0)
        awaitMain { home.texts(list).takeIf { "No link" in it } }
        startedActivities()
        return list
    }

    /** Taps the [index]th control described as [description] on the list; gives the screen it started. */
    private fun View.tapOn(description: String, index: Int = 0): Intent {
        awaitMain { composeNodes(this).filter {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true
        }.getOrNull(index) }.tap()
        return awaitMain { startedActivities().lastOrNull() }
    }

    private fun View.withText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun commentsOpenInTheCommentsView() {
        val intent = list().tapOn(app.getString(R.string.comments))
        val screen = Robolectric.buildActivity(CommentsWebViewActivity::class.java, intent).setup().get()
        assertFalse(screen.isFinishing)
        assertTrue(shadowOf(screen.findViewById<WebView>(R.id.webview)).lastLoadedUrl!!.contains("c7"))
    }

    @Test
    fun sharedLinkIsRecordedWithTheServer() {
        val list = list()
        val drawer = Robolectric.buildActivity(ShareIntentBlankActivity::class.java, list.tapOn(app.getString(R.string.share))).setup().get()
        val sheet = awaitMain { (drawer.supportFragmentManager.fragments.firstOrNull() as? DialogFragment)?.dialog }
        awaitMain { sheet.window!!.decorView.withText(app.getString(R.string.copy_link)) }.performClick()
        val share = awaitMain { home.requests.firstOrNull { it.requestUrl!!.encodedPath.endsWith("/engagements") } }
        assertEquals("POST /api/v2/contents/c7/engagements 42", "${share.method} ${share.requestUrl!!.encodedPath} ${share.requestUrl!!.queryParameter("program")}")

        // The second post has no short link: nothing to share.
        Thread.sleep(900)
        val second = Robolectric.buildActivity(ShareIntentBlankActivity::class.java, list.tapOn(app.getString(R.string.share), 1)).setup().get()
        assertTrue(second.isFinishing)
        assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast())
    }

    /** Opens the menu of the [index]th post's "more"; gives the texts it shows, once [shown] among them, and once it asked for the post's likes. */
    private fun View.openMenu(index: Int, post: String, shown: String = "Acme"): List<String> {
        val screen = Robolectric.buildActivity(ShareIntentBlankActivity::class.java, tapOn(app.getString(R.string.more_info), index)).setup().get()
        val sheet = awaitMain { (screen.supportFragmentManager.fragments.firstOrNull() as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
        // The menu, as it shows, asks for the post's likes.
        awaitMain { home.requests.firstOrNull { "${it.method} ${it.requestUrl!!.encodedPath}" == "GET /api/v2/contents/$post/reactions/like" } }
        return awaitMain { home.texts(sheet.window!!.decorView).takeIf { shown in it } }
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    fun moreOpensThePostsMenu() {
        val list = list()
        assertTrue(list.openMenu(0, "c7").containsAll(listOf("Acme", "news.example")))
        // A note links nowhere: its menu opens all the same, without a host. The member wrote it:
        // the menu asks for its stats too and shows them.
        Thread.sleep(900)
        val note = list.openMenu(2, "c9", "Views")
        assertTrue(note.toString(), "Acme" in note && "news.example" !in note && note.containsAll(listOf("Views", "12", "Shares", "3")))
        assertTrue(home.requests.any { "${it.method} ${it.requestUrl!!.encodedPath}" == "GET /api/v2/programs/42/feed/c9/stats" })
    }

    /** The post's count row shows "1 like", with a size once it has grown in (it shows with an animation). */
    private fun likesShown(list: View) = debug({ "likes: ${composeNodes(list).filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> "like" in t.text } == true }.map { it.boundsInWindow }}" }) {
        composeNodes(list).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "1 like" } == true &&
            it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0 }
    }

    /** Like, then bookmark, on a post: both reach the server, the bookmark queued before the like's job had started. */
    @Test
    fun likeThenBookmarkBothReachTheServer() {
        val list = list()
        fun control(description: String) = awaitMain { composeNodes(list).firstOrNull {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0
        } }
        val like = control(app.getString(R.string.like))
        val bookmark = control(app.getString(R.string.bookmark))
        like.tap()
        // The app drops a tap closer than 200 ms (wall clock) to the last one.
        Thread.sleep(300)
        // The bookmark is tapped before the main thread starts the like's queued job: once the bookmark's job is queued, both go on.
        bookmark.config[SemanticsActions.OnClick].action!!.invoke()
        WorkManager.getInstance(app).getWorkInfosByTag(BookmarkContentWorker::class.java.simpleName).get()

        fun sent() = home.requests.map { "${it.method} ${it.requestUrl!!.encodedPath}" }.filter { "/reactions/" in it }.toSet()
        debug({ "sent: ${sent()}" }) { sent().takeIf { it == setOf("POST /api/v2/contents/c7/reactions/like", "POST /api/v2/contents/c7/reactions/bookmark") } }
        // The post shows its like.
        likesShown(list)
    }

    /**
     * A like tapped while the device has no network: the like's job finds it offline and asks for a
     * retry; once the device is back online the retry, after the job's back-off (10 s), sends it.
     */
    @Test
    fun likeTappedOfflineReachesTheServerOnceOnline() {
        val list = list()
        val like = topLike(list)
        // The device loses its Wi-Fi: no default network, and the platform tells the app's network callback.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = connectivity.activeNetwork!!
        val wifiInfo = connectivity.activeNetworkInfo
        val wifiCapabilities = connectivity.getNetworkCapabilities(wifi)!!
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).setNetworkCapabilities(wifi, wifiCapabilities)
        shadowOf(Looper.getMainLooper()).idle()
        like.tap()
        // The like's job runs once, finds the device offline and asks for a retry: nothing reached the server.
        fun sent() = home.requests.map { "${it.method} ${it.requestUrl!!.encodedPath}" }.filter { "/reactions/" in it }
        awaitMain { WorkManager.getInstance(app).getWorkInfosByTag(LikeContentWorker::class.java.simpleName).get()
            .singleOrNull()?.takeIf { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 } }
        assertEquals(emptyList<String>(), sent())

        // The Wi-Fi is back. Time passes: WorkManager 2.8 times the back-off on the wall clock and
        // waits for it on the main looper, so both clocks move together. Within 20 s the like is sent.
        shadowOf(connectivity).setActiveNetworkInfo(wifiInfo)
        shadowOf(connectivity).setNetworkCapabilities(wifi, wifiCapabilities)
        val online = SystemClock.uptimeMillis()
        while (sent().isEmpty() && SystemClock.uptimeMillis() - online < 20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        assertEquals("like requests ${SystemClock.uptimeMillis() - online} ms after the device was back online",
            listOf("POST /api/v2/contents/c7/reactions/like"), sent())
        // The post still shows its like.
        likesShown(list)
    }

    /** A note [id] with three reactions (thumbs up, celebrate, insightful), their ids [reactionIds]. */
    private fun noteWithReactions(id: String, title: String, publishedAt: String, vararg reactionIds: String): String {
        fun reaction(id: String, emoji: String, title: String, default: Boolean, count: Int) =
            """{"id":"$id","emoji":"$emoji","title":"$title","reacted":false,"default":$default,"count":$count}"""
        val (thumbsUp, celebrate, insightful) = reactionIds
        return """{"id":"$id","type":"feed_item","attributes":{"id":"$id","feed_item_id":"f$id","content_type":"note","title":"$title","source_image_alt":"$title","publication_state":"published","published_at":"$publishedAt",
            "reaction_counts":{"likes":3},"expanded_reactions":[${reaction(thumbsUp, "\uD83D\uDC4D", "Thumbs up", true, 2)},${reaction(celebrate, "\uD83C\uDF89", "Celebrate", false, 0)},${reaction(insightful, "\uD83D\uDCA1", "Insightful", false, 1)}]}}"""
    }

    /** The like of the topmost post the list shows, with a size. */
    private fun topLike(list: View) = awaitMain { composeNodes(list).filter {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.like)) == true &&
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.width > 0 && it.boundsInWindow.height > 0
    }.minByOrNull { it.boundsInWindow.top } }

    /**
     * A finger goes down on [like] and moves sideways past the touch slop: the reactions show above
     * it. It slides along the row to "Celebrate" as the popup shows it (the popup starts at the like
     * row's left): the popup names it. The finger is lifted there.
     */
    private fun View.dragOntoCelebrate(like: SemanticsNode) {
        val start = SystemClock.uptimeMillis()
        val y = like.boundsInWindow.center.y
        fun finger(action: Int, x: Float) {
            val event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)
            rootView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        val x = like.boundsInWindow.center.x
        finger(MotionEvent.ACTION_DOWN, x)
        for (step in 1..4) finger(MotionEvent.ACTION_MOVE, x + 16f * step)
        val popup = debug({ "no reactions while the finger drags on the like" }) {
            Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java)).views
                .lastOrNull { it.javaClass.simpleName == "PopupLayout" } }
        val popupTop = (popup.layoutParams as WindowManager.LayoutParams).y
        assertTrue("popup at $popupTop, like at ${like.boundsInWindow}", popupTop < like.boundsInWindow.top)
        val celebrate = awaitMain { composeNodes(popup).firstOrNull {
            it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("\uD83C\uDF89") && it.boundsInRoot.width > 0 } }
        finger(MotionEvent.ACTION_MOVE, like.boundsInWindow.left + celebrate.boundsInRoot.center.x)
        awaitMain { home.texts(popup).takeIf { "Celebrate" in it } }
        finger(MotionEvent.ACTION_UP, like.boundsInWindow.left + celebrate.boundsInRoot.center.x)
    }

    /** The likes that reached the server, each as "path program body". */
    private fun likesSent() = home.requests.filter { it.method == "POST" && it.requestUrl!!.encodedPath.endsWith("/reactions/like") }
        .map { "${it.requestUrl!!.encodedPath} ${it.requestUrl!!.queryParameter("program")} ${it.body.snapshot().utf8()}" }

    /**
     * A drag on a post's like opens the reactions the server gave; the finger slid sideways onto
     * one and lifted picks it: the post shows it and the like with it reaches the server. The
     * like row lies well below the screen's first tenth (the popup once closed there at the first move).
     * The list pulled down to refresh then brings a newer post on top, in the place (and like row)
     * of the first: a reaction picked on its like goes with it and its own reactions.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun reactionPickedByDraggingOnTheLikeReachesTheServer() {
        val launch = noteWithReactions("c10", "Launch", "2026-12-01T10:00:00Z", "r1", "r2", "r3")
        posts = arrayOf(launch)
        val list = home.list(home.open(), 0)
        val like = topLike(list)
        val screenHeight = app.resources.displayMetrics.heightPixels
        assertTrue("${like.boundsInRoot} on a $screenHeight px screen", like.boundsInRoot.top > screenHeight / 10 + like.boundsInRoot.height)
        list.dragOntoCelebrate(like)

        // The like, with the reaction picked, reaches the server; the post shows the reaction.
        val first = debug({ "sent: ${home.requests.map { it.requestLine }}" }) { likesSent().firstOrNull() }
        assertEquals("/api/v2/contents/c10/reactions/like 42 {\"expanded_reaction_id\":\"r2\"}", first)
        val picked = awaitMain { composeNodes(list).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null &&
            it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("\uD83C\uDF89", "Celebrate") } }
        assertTrue("${picked.boundsInWindow}", picked.boundsInWindow.width > 0 && picked.boundsInWindow.height > 0)

        // The server now has a newer post; the finger pulls the list down from its top, well past the threshold.
        posts = arrayOf(noteWithReactions("c11", "Roadmap", "2026-12-02T10:00:00Z", "r4", "r5", "r6"), launch)
        pullDown(list)
        awaitMain { home.texts(list).takeIf { "Roadmap" in it } }
        // The app drops a pick closer than 550 ms (wall clock) to the last one.
        Thread.sleep(900)
        list.dragOntoCelebrate(topLike(list))
        val next = debug({ "likes sent: ${likesSent()}" }) { likesSent().firstOrNull { it != first } }
        assertEquals("/api/v2/contents/c11/reactions/like 42 {\"expanded_reaction_id\":\"r5\"}", next)
    }
}
