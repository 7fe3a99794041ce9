/*
 * Runs the notification center view model against a mock server for program 42. It lists the
 * messages page, takes the tab counts from the page's meta, and sends read and archive through the
 * bulk-action endpoint. The dispatcher answers list requests from `page` and queues each
 * bulk-action body in `actions` for the test to poll. A model is selected before each edit action,
 * and `page` is swapped before the archive so the reload that follows returns one message.
 */
package com.weldatra.advodroid.notificationcenter

import com.weldatra.advodroid.api.base.ServiceInfoManager
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.notificationcenter.models.TabItemModel
import com.weldatra.advodroid.notificationcenter.models.tabItemCount
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import com.weldatra.advodroid.notificationcenter.ui.EditActionType
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.present
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The inbox loads messages with the server's tab counts; reading and archiving are sent as bulk
 * actions, and an archive reloads the list and its count.
 */
@RunWith(AppTestRunner::class)
class InboxLoadAndEditTest {
    private val server = MockWebServer()
    /**
     * Bulk-action bodies, added on the server's thread and polled by the test.
     */
    private val actions = LinkedBlockingQueue<String>()
    private var page = PAGE_BOTH

    @After
    fun tearDown() {
        server.closeSignedIn()
    }

    @Test
    fun messagesLoadWithCountsThenReadAndArchive() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                // Only POSTs to this exact path count as bulk actions; any request matching
                // neither branch gets a 404.
                request.method == "POST" && request.path == "/api/notif/v1/programs/42/notifications/bulk_action" ->
                    MockResponse().setBody("{}").also { actions.add(request.body.readUtf8()) }
                request.path == "/api/notif/v1/programs/42/notifications?messages=true" -> MockResponse().setBody(page)
                else -> MockResponse().setResponseCode(404)
            }
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramId("42")
        val component = appComponent()
        val vm = NotificationCenterViewModel(component.programDataCacheManagerProvider.get(), component.notificationCenterDataRepositoryProvider.get())
        val list = vm.viewModelScope.present(vm.notificationsFlow(ContentTypes.MESSAGES))
        var tabs: List<TabItemModel>? = null
        // Collected into `tabs` so the test can wait for the tab whose action labels have arrived.
        vm.viewModelScope.launch { vm.displayedTabs.collect { tabs = it } }

        // n1 and n2 are the model objects the list shows, so the edits below can be checked on
        // them directly.
        val (n1, n2) = awaitMain { list.snapshot().items.takeIf { it.size == 2 } }
        val messagesTab = awaitMain { tabs?.firstOrNull { it.actions.isNotEmpty() } }
        // 2 comes from the page's totalResults.
        assertEquals(2, tabItemCount(messagesTab))
        // The server's counts in the tab's order: action required 3, important 5, unread 1.
        assertEquals(listOf(3, 5, 1), messagesTab.actions.map { it.actionsCount })

        vm.selectModels(listOf(n1), true)
        vm.performEditAction(EditActionType.MARK_AS_READ)
        assertEquals("""{"action":"read","ids":["n1"]}""", awaitMain { actions.poll() })
        // The read action also flips the selected model itself.
        assertEquals(true, n1.isRead)

        page = PAGE_ONE
        vm.selectModels(listOf(n2), true)
        vm.performEditAction(EditActionType.ARCHIVE)
        assertEquals("""{"action":"archive","ids":["n2"]}""", awaitMain { actions.poll() })
        // The archive reloads the list, now served from PAGE_ONE, leaving only n1.
        assertEquals(listOf("n1"), awaitMain { list.snapshot().items.takeIf { it.size == 1 } }.map { it.id })
        // The messages count follows the reloaded page's totalResults of 1.
        assertEquals(1, vm.notificationsCount.value.messages)
    }

    private companion object {
        /**
         * The one message, unread in both pages; n2 in PAGE_BOTH has no attributes at all.
         */
        const val N1 = """{"id":"n1","attributes":{"is_read":false}}"""
        const val PAGE_BOTH = """{"data":[$N1,{"id":"n2"}],"meta":{"totalResults":2,
            "counts":{"messages":{"unread":1,"important":5,"action_required":3}}}}"""
        const val PAGE_ONE = """{"data":[$N1],"meta":{"totalResults":1,"counts":{"messages":{"unread":1}}}}"""
    }
}
