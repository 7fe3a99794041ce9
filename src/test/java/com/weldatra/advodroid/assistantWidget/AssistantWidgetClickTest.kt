package com.weldatra.advodroid.assistantWidget

import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.InitializationProvider
import com.weldatra.advodroid.api.model.assistant.WidgetItem
import com.weldatra.advodroid.api.network.ConnectionStateMonitor
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.assistant.AssistantContentActivity
import com.weldatra.advodroid.assistantWidget.inbox.AssistantInboxWidget
import com.weldatra.advodroid.deeplinking.DeeplinkHandler
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.awaitMain
import com.weldatra.advodroid.util.network.JsonUtil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tapped item of the assistant inbox widget starts the app at its deep-link screen, which
 * checks for an update, waits for the programs, then carries out the item's action: here a
 * request, run in the assistant conversation.
 */
@RunWith(AppTestRunner::class)
class AssistantWidgetClickTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        RetrofitHelper.baseUrlOverride = null
        server.shutdown()
    }

    @Test
    fun tappedItemOpensItsRequestInTheAssistant() {
        val app = RuntimeEnvironment.getApplication()
        // The built app's merged manifest lets androidx.startup start the process lifecycle.
        val startup = ProviderInfo().apply {
            packageName = app.packageName
            name = InitializationProvider::class.java.name
            authority = "${app.packageName}.androidx-startup"
            metaData = Bundle().apply { putString(ProcessLifecycleInitializer::class.java.name, "androidx.startup") }
        }
        shadowOf(app.packageManager).addOrUpdateProvider(startup)
        Robolectric.setupContentProvider(InitializationProvider::class.java, startup.authority)
        server.enqueue(MockResponse().setBody("{}"))
        RetrofitHelper.baseUrlOverride = server.url("/").toString()
        ConnectionStateMonitor.register(app)
        val item = JsonUtil.fromJson("""{"id":"w1","text":"Approve expenses",
            "action":{"type":"request","request":{"endpoint":"/expenses","method":"GET"}}}""", WidgetItem::class.java)
        val tap = DeeplinkHandler.createIntent(app).setAction(AssistantInboxWidget.ACTION_ITEM_CLICK)
            .putExtras(AssistantInboxWidget.itemExtras(item!!, 2, AssistantInboxWidget.SIZE_LARGE))

        val handler = Robolectric.buildActivity(DeeplinkHandler::class.java, tap).setup().get()
        val next = awaitMain { shadowOf(handler).nextStartedActivity }

        assertTrue(server.takeRequest().path!!.startsWith("/app_deprecation?"))
        assertEquals(AssistantContentActivity::class.java.name, next.component?.className)
        assertEquals("/expenses", next.getStringExtra("endpoint"))
        assertTrue(handler.isFinishing)
    }
}
