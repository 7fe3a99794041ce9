package com.weldatra.advodroid.notificationcenter

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.ui.NotificationCenterFragment
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.openMainScreen
import com.weldatra.advodroid.testing.signedInOnDevice
import com.weldatra.advodroid.testing.tapOnScreen
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Notifications tab of the main screen: the inbox lists the server's messages under its tabs
 * with the messages page's counts (the activities page comes without counts) and the tasks they
 * leave; the header's search field and menu have their width, a finger on the field reaches it;
 * opening a message sends it as opened, and an archive chosen from the menu and applied to a
 * selected message is sent as a bulk action, which the snackbar words as done.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class InboxScreenTest {
    private val server = MockWebServer()
    private val actions = LinkedBlockingQueue<String>()
    private val lists = LinkedBlockingQueue<String>()

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun messagesShowUnderTheirTabsThenOpenAndArchiveOne() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path.startsWith("/api/notif/v1/programs/42/notifications/bulk_action") ->
                        MockResponse().setBody("{}").also { actions.add(request.method + " " + request.body.readUtf8()) }
                    path.startsWith("/api/notif/v1/programs/42/notifications") -> {
                        lists.add(path)
                        MockResponse().setBody(if (path.contains("activities=true")) ACTIVITIES else PAGE)
                    }
                    path.contains("/programs/42/profiles/u1") -> MockResponse().setBody("""{"data":{"profile":{"id":"u1"},"groups":[]}}""")
                    path.contains("/programs/42/app_startup") -> MockResponse().setBody(
                        """{"program":{"id":"42","slug":"acme","name":"Acme","allow_mobile_content_submission":true},"feature_flags":[],
                           "program_membership":{"id":"m1","advocate_id":"u1","program_id":"42","status":"active"}}""")
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        server.signedInOnDevice()

        val screen = openMainScreen()
        val tabs = screen.findViewById<AHBottomNavigation>(R.id.bottom_navigation)!!
        awaitMain { tabs.itemsCount.takeIf { it > 0 } }
        tabs.setCurrentItem(1)
        // The pager slides to the tab in the frames' draw passes, which Robolectric doesn't run.
        val pager = screen.findViewById<ViewPager>(R.id.view_pager)
        awaitMain { pager.computeScroll(); pager.takeIf { it.scrollX == it.width } }
        val inbox = awaitMain {
            screen.supportFragmentManager.fragments.filterIsInstance<NotificationCenterFragment>().firstOrNull()?.view
        }

        fun texts(view: View) = composeNodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        val shown = awaitMain { texts(inbox).takeIf { "Welcome aboard" in it && "Quarterly report" in it && lists.any { l -> "activities=true" in l } } }
        // The Messages tab carries the server's counts (action required, important, unread), and
        // the banner the tasks they leave.
        assertEquals(listOf("Messages", "4", "7", "2", "Activities"), shown.subList(shown.indexOf("Messages"), shown.indexOf("Activities") + 1))
        assertTrue(shown.toString(), "You have 11 tasks to complete" in shown)

        // Opening a message sends it as opened.
        textNode(inbox, "Welcome aboard").tap()
        assertEquals("""POST {"action":"open","ids":["n1"]}""", awaitMain { actions.poll() })

        // The header: the search field and the menu beside the filter have a width; a finger on
        // the field focuses it, and no filter sheet opens.
        fun header() = composeNodes(inbox, merged = false).let { n ->
            n.first { it.config.getOrNull(SemanticsActions.SetText) != null } to n.first { it.config.getOrNull(SemanticsProperties.TestTag) == "notifCenterMoreMenuTestTag" }
        }
        val (search, menu) = header()
        assertTrue("${search.boundsInRoot} ${menu.boundsInRoot}", search.boundsInRoot.width > 100 && menu.boundsInRoot.width > 0)
        val dialogs = ShadowDialog.getShownDialogs().toList()
        inbox.tapOnScreen(search)
        assertEquals(true, header().first.config.getOrNull(SemanticsProperties.Focused))
        assertEquals(dialogs, ShadowDialog.getShownDialogs())

        // The menu's archive turns selection on; the checked message is archived from the toolbar.
        inbox.tapOnScreen(menu)
        val sheet = awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it !in dialogs }?.window?.decorView }
        // Once the sheet has slid up, its rows are in the window.
        awaitMain(10_000) {
            textNode(sheet, screen.getString(R.string.mark_all_as_read)).boundsInRoot.takeIf { it.width > 0 && it.height > 0 && it.bottom <= sheet.height }
        }
        sheet.tapOnScreen(textNode(sheet, screen.getString(R.string.archive_all)))
        // A second later (a row lets one tap through in 300 ms), the message is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        textNode(inbox, "Welcome aboard").tap()
        val done = textNode(inbox, screen.getString(R.string.done)).boundsInRoot
        // The toolbar's row: filter, then (once a message is checked) archive, ..., done.
        awaitMain {
            composeNodes(inbox).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.center.y in done.top..done.bottom }
                .takeIf { it.size > 2 }
        }[1].tap()
        assertEquals("""POST {"action":"archive","ids":["n1"]}""", awaitMain { actions.poll() })
        awaitMain { texts(inbox).takeIf { "1 archived" in it } }

        // A search from the field asks the server for the query.
        val field = composeNodes(inbox).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("report"))
        field.config[SemanticsActions.OnImeAction].action!!()
        awaitMain { lists.firstOrNull { it.contains("/notifications/search?") && it.contains("query=report") } }
    }

    private fun textNode(view: View, text: String): SemanticsNode =
        composeNodes(view).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

    private companion object {
        const val PAGE = """{"data":[
            {"id":"n1","attributes":{"title":"Welcome aboard","subtitle":"Say hello","is_read":false}},
            {"id":"n2","attributes":{"title":"Quarterly report","is_read":true}}],
            "meta":{"totalResults":2,"counts":{"messages":{"unread":2,"important":7,"action_required":4}}}}"""
        const val ACTIVITIES = """{"data":[{"id":"a1","attributes":{"title":"Badge earned","is_read":true}}],"meta":{"totalResults":1}}"""
    }
}
