/*
 * Calls the assistant repository's fetchServices against a mock server and checks the cards built
 * from two service payloads, one full and one without buttons. The page helper subscribes, keeps
 * the emitted AssistantDataPagedResponse and waits for it. Each enqueue must therefore come before
 * its page call, since the server answers in queue order.
 */
package com.weldatra.advodroid.assistantredux.mapping

import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.weldatra.advodroid.api.model.assistant.AssistantDataPagedResponse
import com.weldatra.advodroid.assistantredux.models.BaseAssistantCardModel
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel
import com.weldatra.advodroid.assistantredux.models.HeaderCardModel
import com.weldatra.advodroid.testing.AppTestRunner
import com.weldatra.advodroid.testing.appComponent
import com.weldatra.advodroid.testing.awaitMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An assistant service as the API sends it becomes the service page's cards: a header (service
 * name, description, image) and a commands card whose chips are the service's buttons.
 */
@RunWith(AppTestRunner::class)
class AssistantServicesMappingTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        // Resets the override so later tests do not send requests to this stopped server.
        ServiceInfoManager.serverOverride = null
        server.shutdown()
    }

    @Test
    fun servicePageMapsToHeaderAndCommandChips() {
        ServiceInfoManager.serverOverride = server.url("/").toString()
        val repository = appComponent().assistantRepositoryProvider.get()
        fun page(endpoint: String): List<BaseAssistantCardModel<*>> {
            var got: AssistantDataPagedResponse? = null
            // The subscription stores the response in got, and awaitMain below waits for got to be
            // set.
            repository.fetchServices(endpoint, 1).subscribe { it -> got = it as AssistantDataPagedResponse }
            @Suppress("UNCHECKED_CAST")
            return awaitMain { got }.items as List<BaseAssistantCardModel<*>>
        }

        server.enqueue(MockResponse().setBody("""{"data":{"id":"s1","name":"HR desk","subject":{"type":"services",
            "title":"HR","description":"People matters","image_url":"https://img/hr.png","banner_url":"https://img/b.png",
            "buttons":[{"id":"c1","text":"Book leave"},{"id":"c2","text":"Payslip"}]}}}"""))
        // Destructuring takes the first two cards, the header first and the commands card second.
        val (header, commands) = page("services_hr")
        // The endpoint is given without a leading slash and requested at /services_hr.
        assertEquals("/services_hr", server.takeRequest().path)
        header as HeaderCardModel
        assertEquals(listOf("HR desk", "People matters", "https://img/hr.png", "https://img/b.png"),
            listOf(header.title.get(), header.subtitle, header.imageUrl, header.bannerUrl))
        // The commands card's title counts the buttons: two buttons give "All commands (2)".
        assertEquals("All commands (2)", commands.title.get())
        assertEquals(listOf("Book leave", "Payslip"), commands.items.map { (it as ButtonItemModel).text })

        // Without buttons the commands card carries the subject's title and no chips.
        server.enqueue(MockResponse().setBody("""{"data":{"name":"IT","subject":{"type":"service","title":"IT help"}}}"""))
        // The subject type "service" (singular) also maps to the commands card, at index 1.
        val bare = page("services_it")[1]
        assertEquals("IT help", bare.title.get())
        assertEquals(0, bare.items.size)
    }
}
