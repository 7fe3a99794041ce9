package com.weldatra.advodroid.search.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.weldatra.advodroid.R
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.search.SearchViewModel
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import com.weldatra.advodroid.util.getDimen
import kotlinx.coroutines.flow.StateFlow

/**
 * Search results area: cross-fades between the loading, error, empty and paged result states,
 * and overlays the search history when [showHistory] is set.
 */
@Composable
fun SearchScreenContent(
    contentPadding: PaddingValues,
    viewModel: SearchViewModel,
    clickHandler: BaseArticleCardClickHandler,
    questionCardErrorState: StateFlow<PostErrorModel?>,
    actionBarClickHandler: ActionBottomBarClickHandler,
    showHistory: Boolean

) {
    // The list state is remembered outside the Crossfade, so the scroll position survives
    // switching between loading, error and data states.
    val listState = rememberLazyListState()
    val lazyPagingItems = viewModel.pagingFlow.collectAsLazyPagingItems()


    Column(
        modifier = Modifier.fillMaxSize()
            .background(colorResource(id = R.color.grey_2))
            .padding(bottom = getDimen(id = R.dimen.bottom_navigation_height))
            .testTag("searchScreenColumn"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        val category = viewModel.selectedCategory.value

        // Scroll back to the top whenever the selected category changes
        LaunchedEffect(category) {
            // This also runs on first composition, so the list always starts at the top.
            listState.scrollToItem(0, 0)
        }

        val useVerticalPadding = Modifier
            .fillMaxSize()
            .padding(top = 8.dp)

        val padding = getDimen(id = R.dimen.explore_channels_first_decoration)

        // The order matters. Loading, empty and error apply only while no items are loaded. A
        // refresh or error with items already present stays on "data", so the current list stays
        // visible.
        val screenState = when {
            // This check comes before the NotLoading check, so an initial load shows the loading
            // view rather than the empty view.
            lazyPagingItems.itemCount == 0 && lazyPagingItems.loadState.refresh is LoadState.Loading -> "loading"
            lazyPagingItems.loadState.refresh is LoadState.NotLoading &&
                    lazyPagingItems.itemCount == 0 -> "empty"

            lazyPagingItems.loadState.refresh is LoadState.Error &&
                    lazyPagingItems.itemCount == 0 -> "error"

            else -> "data"
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            Crossfade(
                targetState = screenState,
                animationSpec = tween(250)
            ) { state ->
                when (state) {
                    "loading" -> {
                        val cat = viewModel.selectedCategory.value
                        // A null category gives an empty key.
                        val key = cat?.displayName ?: ""
                        SearchLoadingStates(key, useVerticalPadding)
                    }

                    "error" -> {
                        // The loading flag is set before the refresh is requested, so the error
                        // view shows progress as soon as retry is tapped.
                        SearchErrorState(
                            apiCallInProgress = viewModel.trendingLoading,
                            onRetry = {
                                viewModel.trendingLoading.value = true
                                viewModel.refreshSearchRequest(fromSearch = true)
                            }
                        )
                    }

                    "data" -> {
                        // The content padding and the item spacing use the same dimension, so the
                        // outer edges match the gaps between cards.
                        LazyColumn(
                            useVerticalPadding.testTag("searchScreenDataLazyColumn"),
                            state = listState,
                            contentPadding = PaddingValues(padding),
                            verticalArrangement = Arrangement.spacedBy(padding)
                        ) {
                            // Keys are item positions, so an item's identity follows its index
                            // rather than its content.
                            items(
                                count = lazyPagingItems.itemCount,
                                key = { index -> index }
                            ) { index ->
                                SearchCardItem(
                                    lazyPagingItems,
                                    clickHandler,
                                    questionCardErrorState,
                                    actionBarClickHandler,
                                    viewModel,
                                    index
                                )
                            }
                            // Append-next loading footer
                            if (lazyPagingItems.loadState.append is LoadState.Loading) {
                                // The footer appears only while an append is loading. An append
                                // error adds no row.
                                item { LoadingFooter() }
                            }
                        }
                    }
                    "empty" -> {
                        val selectedCategory = viewModel.selectedCategory.value
                        val currentQuery = viewModel.appliedQuery

                        Box(
                            modifier = useVerticalPadding,
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Show only if a category is selected and the query is not blank
                            if (selectedCategory != null && currentQuery.isNotBlank()) {

                                // This state lives inside the Crossfade content. Leaving "empty"
                                // and coming back resets it to false and runs the effect again.
                                val showEmptyState = remember { mutableStateOf(false) }

                                // Launch before showing UI
                                LaunchedEffect(Unit) { loadEmptyState(showEmptyState) }

                                if (showEmptyState.value) {
                                    val isQueryEmpty = currentQuery.isBlank()

                                    val primaryText = if (isQueryEmpty) {
                                        stringResource(id = R.string.search_result_empty_state_primary_query_is_empty)
                                    } else {
                                        stringResource(id = R.string.search_result_empty_state_primary)
                                    }

                                    val secondaryText = if (!isQueryEmpty) {
                                        // This wraps the query in curly quotes. For example, cats
                                        // becomes “cats”.
                                        String.format("\u201c%s\u201d", currentQuery)
                                    } else null

                                    SearchResultsEmptyView(
                                        drawableOrNull = R.drawable.empty_content_view,
                                        primary = primaryText,
                                        secondary = secondaryText,
                                        body = stringResource(id = R.string.search_result_empty_state_secondary)
                                    )
                                }
                            } else {
                                // Otherwise show the search history
                                val modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                                    .testTag("searchHistoryTestTag")
                                // A history pick first applies the query, then runs the search
                                // with it.
                                SearchHistoryView(
                                    modifier,
                                    viewModel.searchHistories.value, { query ->
                                        viewModel.onQueryChanged(query)
                                        viewModel.onSearchClicked()
                                    }
                                )
                            }
                        }
                    }


                    else -> {}
                }
            }

            // The overlay is drawn after the Crossfade inside the same Box, so it sits on top. Its
            // own background hides the results underneath. It repeats the bottom navigation
            // padding.
            if (showHistory) {
                val modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(id = R.color.grey_2))
                    .padding(
                        top = 8.dp,
                        bottom = getDimen(id = R.dimen.bottom_navigation_height)
                    )
                SearchHistoryView(
                    modifier,
                    viewModel.searchHistories.value, { query ->
                        viewModel.onQueryChanged(query)
                        viewModel.onSearchClicked()
                    }
                )
            }
        }
    }


}
