/*
 * Draws the empty-results item for a search. It reads the filter's search text as Compose state
 * and passes SearchResultsEmptyView a title that depends on whether that text is blank, the quoted
 * text as the subtitle (null when blank), and a fixed caption.
 */
package com.weldatra.advodroid.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.weldatra.advodroid.R
import com.weldatra.advodroid.search.IFilter

/**
 * Calls `SearchResultsEmptyView`
 */
class SearchForFiltersEmptyState(private val filter: IFilter) {

    @Composable
    fun LazyItemScope.emptyStateContent() {
        // Collected as state, so changes to the filter's search text are reflected while the item
        // stays in composition.
        val query = filter.searchText().collectAsState()
        val actionLabel: String? =
            if (!query.value.isBlank()) {
                stringResource(R.string.search_result_empty_state_primary)
            } else {
                stringResource(id = R.string.search_result_empty_state_primary_query_is_empty)
            }

        // A blank query such as "  " gives no subtitle, while "tax" becomes the subtitle wrapped
        // in curly quotes.
        val searchLabelArg = if (!query.value.isBlank()) {
            "\u201c%s\u201d".format(query.value)
        } else {
            null
        }

        SearchResultsEmptyView(
            iconRes = R.drawable.empty_content_view,
            title = actionLabel,
            subtitle = searchLabelArg,
            caption = stringResource(R.string.search_result_empty_state_secondary)
        )
    }
}
