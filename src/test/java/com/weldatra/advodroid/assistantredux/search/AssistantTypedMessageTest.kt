/*
 * Builds an AssistantSearchViewModel over a repository seeded with a bootstrap holding one search
 * action and with two stored commands. It then checks the messages after a typed question and
 * after a command run. Answers are queued on the mock server in the order the requests go out.
 * lines() reduces the messages to (type, text) pairs so each step compares the transcript.
 */
package com.weldatra.advodroid.assistantredux.search

import com.weldatra.advodroid.api.base.ServiceInfoManager
import com.google.gson.Gson
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.api.model.assistant.AssistantBootStrapRedux
import com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel.Type.*
import com.weldatra.advodroid.datarepository.assistant.AssistantDataRepository
import com.weldatra.advodroid.statemanagers.AppStateManager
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
 * Typed text goes to the bootstrap's "search" action as a question; a stored command runs its own
 * request. The chat shows the user's line, progress until the answer, then the answer; category
 * buttons of an answer become chips.
 */
@RunWith(AppTestRunner::class)
class AssistantTypedMessageTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        ServiceInfoManager.serverOverride = null
        server.shutdown()
    }

    @Test
    fun typedQuestionAndCommandAreSentAndAnswered() {
        ServiceInfoManager.serverOverride = server.url("/").toString()
        AppStateManager.setProgramIdSlug("42acme")
        val c = appComponent()
        val repo = c.assistantRepositoryProvider.get() as AssistantDataRepository
        val gson = Gson()
        // blockingAwait stores the bootstrap before the view model is built, so its search action
        // can be read back.
        repo.applyBootstrap(gson.fromJson("""{"assistant_bootstrap":[],"deeplink_routes":[],"assets":[],
            "empty_inbox_actions":[],"actions":[{"action":"search","endpoint":"/ask","method":"POST"}]}""",
            AssistantBootStrapRedux::class.java)).blockingAwait()
        val commands = gson.fromJson("""[{"id":"cmd1","type":"command","text":"My payslip",
            "action":{"type":"request","request":{"endpoint":"/payslip","method":"GET"}}},{"id":"cmd2","type":"command",
            "text":"Book leave"}]""", Array<ApiButtonModel>::class.java)
        repo.completeCommands(commands.toList(), true).blockingAwait()
        val vm = AssistantSearchViewModel(repo, c.errorHandlerProvider.get(), c.cacheManagerProvider.get())
        fun lines() = vm.messages.value!!.map { it.type to it.text }
        // Waits until message i exists and is not the progress row, which is when the answer has
        // replaced it.
        fun answer(i: Int) = awaitMain { lines().getOrNull(i)?.takeIf { it.first != PROGRESS_SEARCH } }

        // The category "assistant" given here is sent later as the question's "context".
        vm.startSearch("assistant", null, null, null, null, false)
        // A fresh search holds only the first item, with empty text.
        assertEquals(listOf(ASSISTANT_FIRST_ITEM to ""), lines())
        // Offered while typing: every stored command.
        vm.results!!.observeForever {}
        // Both commands are offered, including cmd2 without an action; a set is compared, so their
        // order does not matter.
        assertEquals(setOf("My payslip", "Book leave"), awaitMain { vm.results!!.value }.map { it!!.text }.toSet())

        server.enqueue(MockResponse().setBody("""{"search":[{"author_type":"system","text":"12 days left.",
            "subject":{"type":"categories","buttons":[{"text":"Leave policy"}]}}]}"""))
        // Retried until the "search" action is read back from the database.
        awaitMain { runCatching { vm.searchUsingMessage("vacation days") }.getOrNull() }
        // drop(1) skips the first item: the user's line, then a progress row with no text.
        assertEquals(listOf(USER to "vacation days", PROGRESS_SEARCH to null), lines().drop(1))
        assertEquals("""POST /ask {"query":"vacation days","context":"assistant"}""",
            server.takeRequest().let { "${it.method} ${it.path} ${it.body.readUtf8()}" })
        // Index 2 is where the progress row was; the answer replaces it.
        assertEquals(ASSISTANT to "12 days left.", answer(2))
        // The answer's categories buttons become the chips in messageList.
        assertEquals(listOf("Leave policy"), vm.messageList.map { (it as ApiButtonModel).buttonText })

        server.enqueue(MockResponse().setBody("""{"assistant":[{"author_type":"system","text":"Payslip ready."}]}"""))
        // cmd1 runs its own GET /payslip, not the search action. Its text becomes the user line at
        // index 3 and the answer follows at index 4.
        vm.executeCommand("cmd1", null)
        assertEquals(ASSISTANT to "Payslip ready.", answer(4))
        assertEquals(USER to "My payslip", lines()[3])
        assertEquals("GET /payslip", server.takeRequest().let { "${it.method} ${it.path}" })
    }
}
