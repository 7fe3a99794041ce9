/*
 * Filters command buttons by typed text for an autocomplete adapter. performFiltering, which
 * Android's Filter runs off the main thread, builds a fresh list from originalList: first by
 * whole-phrase, case-insensitive substring match on the button text, then, if nothing matches, by
 * single words ranked by matched characters. It also logs the text and whether any result came
 * back. publishResults then replaces the adapter's items and redraws.
 */
package com.weldatra.advodroid.assistantredux.search

import android.widget.Filter
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel
import org.apache.commons.lang3.StringUtils

class CommandButtonFilter(private val adapter: AutoCompleteCommandsAdapter, private var originalList: MutableList<ButtonItemModel>) : Filter() {

    private var filteredList = mutableListOf<ButtonItemModel>()

    override fun performFiltering(expression: CharSequence?): FilterResults? {
        filteredList = mutableListOf()
        val filteredResults = FilterResults()

        // Null or empty text returns a copy of every item.
        if (expression == null || expression.isEmpty()) {
            filteredList.addAll(originalList)
        } else {
            //All the results that match the entire query
            filteredList = originalList.filter { item -> StringUtils.containsIgnoreCase(item.apiModel.buttonText, expression) }
                .toMutableList()

            // Word fallback, e.g. "open inbox" against "Open mail": only "open" matches, giving a
            // score of 4.
            if (filteredList.isEmpty()) {
                //All the elements that match words within the query
                //Each element is weighted by the number of matching characters to rank the best matches first.
                val filteredListToPostEvaluation = mutableListOf<ButtonItemModelWithCounter>()

                //Split into words
                val queryWords = expression.split(" ")
                originalList.forEach { item ->
                    var counterSize = 0
                    queryWords.forEach { queryItem ->
                        if (StringUtils.containsIgnoreCase(item.apiModel.buttonText, queryItem)) {
                            counterSize += queryItem.length
                        }
                    }
                    // Items that match no word are dropped, so the result can still be empty.
                    if (counterSize > 0) {
                        filteredListToPostEvaluation.add(ButtonItemModelWithCounter(counterSize, item))
                    }
                }

                if (filteredListToPostEvaluation.size > 1) {
                    // The sort is stable, so items with equal scores keep their original order.
                    filteredListToPostEvaluation.sortByDescending { it.count }
                }
                filteredList = filteredListToPostEvaluation
                        .map { it.buttonItemModel }
                        .toMutableList()
            }
        }

        //Add results for event logging the results
        filteredResults.values = filteredList
        filteredResults.count = filteredList.size
        BehaviorAnalytics.builder()
            .addProperty("text", expression)
            .addProperty("results", filteredResults.count > 0)
            .track("ADV:AssistantSearch:type")

        return filteredResults
    }

    override fun publishResults(constraint: CharSequence?, filteredResults: FilterResults) {
        // Clearing first makes the adapter show only the latest results.
        adapter.items.clear()
        //noinspection unchecked
        adapter.items.addAll(filteredResults.values as List<ButtonItemModel>)
        adapter.notifyDataSetChanged()
    }

    /**
     * Pairs an item with its summed word-match length.
     */
    class ButtonItemModelWithCounter(val count: Int, val buttonItemModel: ButtonItemModel)
}
