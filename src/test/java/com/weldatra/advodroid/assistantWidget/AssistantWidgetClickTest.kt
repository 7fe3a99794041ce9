package com.weldatra.advodroid.assistantWidget

import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.api.model.assistant.WidgetItem
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.assistant.AssistantContentActivity
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidget
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.testing.closeSignedIn
import com.weldatra.advodroid.testing.debug
import com.weldatra.advodroid.testing.signIn
import com.weldatra.advodroid.testing.textViews
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tapped item of the assistant inbox widget starts the app at its deep-link screen, which,
 * once the app is ready, carries out the item's action: here a request, run in the assistant
 * conversation, which shows the request's answer.
 */
@RunWith(AppTestRunner::class)
class AssistantWidgetClickTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.closeSignedIn()

    @Test
    fun tappedItemOpensItsRequestInTheAssistant() {
        val app = RuntimeEnvironment.getApplication()
        // Whatever the start asks (update check, program data when signed in) gets an empty answer.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/expenses") ANSWER else "{}")
        }
        ServiceInfoManager.serverOverride = server.url("/").toString()
        signIn()
        ConnectionStateMonitor.register(app)
        val item = JsonUtil.fromJson("""{"id":"w1","text":"Approve expenses",
            "action":{"type":"request","request":{"endpoint":"/expenses","method":"GET"}}}""", WidgetItem::class.java)
        val tap = DeeplinkHandler.createIntent(app).setAction(AssistantInboxWidget.ACTION_ITEM_CLICK)
            .putExtras(AssistantInboxWidget.itemExtras(item!!, 2, AssistantInboxWidget.SIZE_LARGE))

        val handler = Robolectric.buildActivity(DeeplinkHandler::class.java, tap).setup().get()
        // The app may put its session-guard reminder first.
        val next = awaitMain {
            generateSequence { shadowOf(handler).nextStartedActivity }
                .firstOrNull { it.component?.className == AssistantContentActivity::class.java.name }
        }

        assertEquals("/expenses", next.getStringExtra("endpoint"))
        assertTrue(handler.isFinishing)
        // The conversation the tap started asks the item's endpoint and shows its answer.
        val screen = Robolectric.buildActivity(AssistantContentActivity::class.java, next).setup().get()
        debug({ "texts=${textViews(screen.window.decorView)}" }) {
            textViews(screen.window.decorView).takeIf { it.containsAll(listOf("3 expenses wait.", "The oldest is 5 days old.")) }
        }
    }

    private companion object {
        const val ANSWER = """{"assistant":[{"author_type":"system","text":"3 expenses wait."},
            {"author_type":"system","text":"The oldest is 5 days old."}]}"""
    }
}
