package com.weldatra.advodroid.assistantredux.search

import android.os.Looper
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A command typed into the assistant's query field narrows the command suggestions: whole-text
 * matches first, else commands ranked by the length of the typed words they contain.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class CommandButtonFilterTest {

    private fun command(text: String): ButtonItemModel {
        val button = ApiButtonModel()
        button.buttonText = text
        return ButtonItemModel(AssistantTypesRedux.ButtonsTypeEnum.COMMAND, 0, text, button)
    }

    private fun typed(adapter: AutoCompleteCommandsAdapter, text: String): List<String?> {
        var done = false
        adapter.filter.filter(text) { done = true }
        // Filtering runs on a worker thread and publishes on the main looper.
        repeat(200) {
            if (!done) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        return adapter.items.map { it.text }
    }

    @Test
    fun typedCommandPicksWholeMatchesElseRanksByMatchedWords() {
        val adapter = AutoCompleteCommandsAdapter(
            null,
            listOf(command("Show my inbox"), command("Open payslip"), command("Open inbox settings"))
        )

        assertEquals(listOf("Show my inbox", "Open inbox settings"), typed(adapter, "INBOX"))
        // No command holds "open inbox" as a whole: "Open inbox settings" matches both words (4 + 5),
        // "Show my inbox" only "inbox" (5), "Open payslip" only "open" (4).
        assertEquals(listOf("Open inbox settings", "Show my inbox", "Open payslip"), typed(adapter, "open inbox"))
        assertEquals(3, typed(adapter, "").size)
    }
}
