/*
 * A link card with an acknowledgement and a pending approval is opened from the Home tab into a
 * Custom Tab, then answered through the app's bar of RemoteViews. setUp registers a fake browser
 * activity and a Custom Tabs service with Robolectric's package manager, and binds the service's
 * binder, so the app sees a browser that supports Custom Tabs. The test inflates the bar from the
 * tab intent into a plain activity and wires its clickable ids to the intent's PendingIntent, as a
 * browser would. It then checks that the read row and the buttons don't overlap, taps read to
 * expect POST acks, and taps Approve and confirms it in a dialog to expect POST approvals with the
 * payload.
 */
package com.weldatra.advodroid.customtabs

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.HomeTab
import com.weldatra.advodroid.activityfeed.feedAnswer
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.composeNodes
import com.weldatra.advodroid.testing.onScreen
import com.weldatra.advodroid.testing.startedActivities
import com.weldatra.advodroid.testing.tap
import com.weldatra.advodroid.testing.tapOnScreen
import com.weldatra.advodroid.testing.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A must-read link awaiting approval, tapped on its Home tab card, opens in a Custom Tab with the
 * app's bar under the page: "I have read this" and Reject | Approve each have their own place; a
 * finger on the first sends the acknowledgement, one on Approve, once confirmed, the approval.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class CustomTabActionsTest {
    /**
     * Serves as both the card's external_content_url and the data the Custom Tab intent must
     * carry.
     */
    private val link = "https://news.example/policy"
    /**
     * Package of the fake browser; the tab intent is picked out by it.
     */
    private val browser = "com.android.chrome"
    /**
     * The single card carries an acknowledgement action and a pending approval whose approve and
     * reject actions both POST to the approvals endpoint. Only their JSON payloads tell them
     * apart.
     */
    private val home = HomeTab { request ->
        feedAnswer(request,
            """{"id":"c11","type":"feed_item","attributes":{"id":"c11","feed_item_id":"f11","content_type":"link","title":"Policy","source_image_alt":"Policy post","external_content_url":"$link","publication_state":"published",
                "acknowledgement":{"label":"I have read this","acked_label":"Read","action":{"request":{"endpoint":"api/v2/contents/c11/acks","method":"POST"}}},
                "approval":{"approval_state":"pending","complete_label":"Approved",
                  "approve_action":{"text":"Approve","action":{"request":{"endpoint":"api/v2/contents/c11/approvals","method":"POST","payload":"{\"decision\":\"approve\"}"}}},
                  "reject_action":{"text":"Reject","action":{"request":{"endpoint":"api/v2/contents/c11/approvals","method":"POST","payload":"{\"decision\":\"reject\"}"}}}}}}""")
    }

    /** The browser's Custom Tabs service, which the app binds: it takes every call. */
    private val service = object : CustomTabsService() {
        // Each override reports success, so no call the app makes on the session can fail or stall
        // the launch.
        override fun warmup(flags: Long) = true
        override fun newSession(session: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(session: CustomTabsSessionToken, url: Uri?, extras: Bundle?, others: List<Bundle>?) = true
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(session: CustomTabsSessionToken, bundle: Bundle?) = true
        override fun requestPostMessageChannel(session: CustomTabsSessionToken, origin: Uri) = true
        override fun postMessage(session: CustomTabsSessionToken, message: String, extras: Bundle?) = RESULT_SUCCESS
        override fun validateRelationship(session: CustomTabsSessionToken, relation: Int, origin: Uri, extras: Bundle?) = true
        override fun receiveFile(session: CustomTabsSessionToken, uri: Uri, purpose: Int, extras: Bundle?) = true
    }

    @Before
    fun setUp() {
        // The Home harness starts before the browser is registered.
        home.start()
        // A browser that opens Custom Tabs.
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        val page = ComponentName(browser, "$browser.Main")
        // A browsable VIEW activity for http and https lets the package manager resolve the link
        // to this browser.
        pm.addActivityIfNotPresent(page)
        pm.addIntentFilterForActivity(page, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") })
        val tabs = ComponentName(browser, "$browser.CustomTabsConnectionService")
        pm.addServiceIfNotPresent(tabs)
        // Custom Tabs providers are found by this service action, so the browser needs the service
        // as well as the activity.
        pm.addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        // Binding that action in the browser's package returns the fake service's binder, so the
        // app's connection succeeds instead of never being answered.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(browser), tabs, service.onBind(Intent()))
    }

    @After
    fun tearDown() = home.close()

    @Test
    fun readAndApproveEachTakeTheirTap() {
        val list = home.list(home.open(), 0)
        startedActivities()
        Thread.sleep(900) // taps are let through 800 ms apart
        // Taps the card by its image description, which comes from source_image_alt.
        home.tap(list, "Policy post")
        // The tab is the newest started intent aimed at the browser package.
        val tab = awaitMain { startedActivities().lastOrNull { it.`package` == browser } }
        assertEquals(link, tab.dataString)

        // The browser lays the app's views out under the page at the screen's width; a tap on one
        // of the views it names sends the pending intent with that view's id and the page.
        val window = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = FrameLayout(window).also { window.setContentView(it) }
        // The RemoteViews from the intent are inflated here, so the ids below are the ones the app
        // shipped.
        val bar = tab.getParcelableExtra<RemoteViews>(CustomTabsIntent.EXTRA_REMOTEVIEWS)!!.apply(window, page)
        // Full width and pinned to the bottom, like the bar under the page.
        page.addView(bar, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
        val send = tab.getParcelableExtra<PendingIntent>(CustomTabsIntent.EXTRA_REMOTEVIEWS_PENDINGINTENT)!!
        // Only the ids the intent lists become clickable. Each click sends the PendingIntent with
        // the page URL and the clicked id, which is how the app tells the read row from the
        // buttons.
        for (id in tab.getIntArrayExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_VIEW_IDS)!!) bar.findViewById<View>(id).setOnClickListener {
            send.send(window, 0, Intent().setData(Uri.parse(link)).putExtra(CustomTabsIntent.EXTRA_REMOTEVIEWS_CLICKED_ID, id))
        }
        val read = bar.findViewById<View>(R.id.acknowledge_custom_tabs_layout)
        val approve = bar.findViewById<View>(R.id.approve_custom_tabs_btn_approve)
        val row = read.onScreen()
        // The read row's on-screen rectangle must not intersect Approve or Reject, or one tap
        // could hit two targets.
        for (button in listOf(approve, bar.findViewById<View>(R.id.approve_custom_tabs_btn_reject))) assertFalse("$row under $button", Rect.intersects(row, button.onScreen()))

        Thread.sleep(900)
        read.tapOnScreen()
        // Waits up to ten seconds for the acknowledgement, since it goes through the network
        // stack.
        val ack = awaitMain(10_000) { home.requests.firstOrNull { it.requestUrl!!.encodedPath.endsWith("/acks") } }
        assertEquals("POST /api/v2/contents/c11/acks", "${ack.method} ${ack.requestUrl!!.encodedPath}")
        // The acknowledgement is sent directly: no screen is started for it.
        assertTrue(startedActivities().isEmpty())

        Thread.sleep(900)
        // Unlike read, Approve first asks for confirmation in its own activity.
        approve.tapOnScreen()
        val confirm = awaitMain { startedActivities().firstOrNull { it.component?.className == ApproveDialogActivity::class.java.name } }
        // Robolectric doesn't run started intents, so the confirmation activity is built from the
        // caught intent.
        Robolectric.buildActivity(ApproveDialogActivity::class.java, confirm).setup()
        val dialog = awaitMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Confirms by tapping the Compose node labelled with the app's approve string.
        composeNodes(dialog.window!!.decorView).withText(window.getString(R.string.approve)).tap()
        val approval = awaitMain(10_000) { home.requests.firstOrNull { it.requestUrl!!.encodedPath.contains("/approvals") } }
        // The approval goes to the endpoint with a trailing slash, and its body is the approve
        // payload from the card, not the reject one.
        assertEquals("POST /api/v2/contents/c11/approvals/ {\"decision\":\"approve\"}",
            "${approval.method} ${approval.requestUrl!!.encodedPath} ${approval.body.readUtf8()}")
    }
}
