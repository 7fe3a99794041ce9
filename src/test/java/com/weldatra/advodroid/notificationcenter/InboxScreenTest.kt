package com.weldatra.advodroid.notificationcenter

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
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
import org.robolectric.shadows.ShadowDialog

/**
 * The Notifications tab of the main screen: the inbox lists the server's messages under its tabs
 * with the messages page's counts (the activities page comes without counts) and the tasks they
 * leave; opening a message sends it as opened, and an archive chosen from the menu and applied to
 * a selected message is sent as a bulk action, which the snackbar words as done.
 */
@RunWith(AppTestRunner::class)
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

        // The menu's archive turns selection on; the checked message is archived from the toolbar.
        composeNodes(inbox).first { it.config.getOrNull(SemanticsProperties.TestTag) == "notifCenterMoreMenuTestTag" }.tap()
        textNode(awaitMain { ShadowDialog.getLatestDialog()?.window?.decorView }, screen.getString(R.string.archive_all)).tap()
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
