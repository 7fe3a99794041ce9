package com.weldatra.advodroid.assistantredux.search

import android.view.View
import com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel

/**
 * What the assistant conversation rows call back into: run a search, read the current query
 * mode, open a tapped message.
 */
interface SearchDelegate {
    fun performSearchRequest(searchTerm: String?, endpoint: String, method: String?, queryModelStr: String?)

    fun currentQuery(): String

    fun onMessageClicked(view: View, messageModel: AssistantMessageModel)

    /**
     * The assistant's name is the mode the conversation runs in ("assistant" or "search").
     */
    fun getAssistantName(): String = currentQuery()

    /**
     * Context sent with the chip analytics events.
     */
    fun getTrackingContext(): Map<String, Any?> = mapOf("mode" to currentQuery())
}
