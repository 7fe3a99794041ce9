/*
 * Draws a search screen with a results list and a filter sheet, with most state held in a
 * SearchViewModel and an IFilter. SearchScreenView lays out a header, optional category chips and
 * SearchScreenContent. SearchScreenContent chooses a loading, error, empty or data view from the
 * paging load state, and can lay the search history over it while the field has focus. The
 * header's filter icon sets a local flag and opens a modal sheet. FiltersScreen then uses the
 * IFilter's current FiltersStatesEnum value to choose the main list, an option list, a date list
 * or a paged option search. The composables keep only small remembered flags, such as whether the
 * sheet is shown, and send every tap back through callbacks.
 */
package com.weldatra.advodroid.search.ui;

import androidx.compose.foundation.background;
import androidx.compose.foundation.gestures.detectTapGestures;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.Box;
import androidx.compose.foundation.layout.Column;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.fillMaxSize;
import androidx.compose.foundation.layout.fillMaxWidth;
import androidx.compose.foundation.layout.padding;
import androidx.compose.foundation.lazy.LazyColumn;
import androidx.compose.foundation.lazy.rememberLazyListState;
import androidx.compose.foundation.rememberScrollState;
import androidx.compose.foundation.verticalScroll;
import androidx.compose.material.CircularProgressIndicator;
import androidx.compose.material.ExperimentalMaterialApi;
import androidx.compose.material.pullrefresh.PullRefreshIndicator;
import androidx.compose.material.pullrefresh.pullRefresh;
import androidx.compose.material.pullrefresh.rememberPullRefreshState;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.collectAsState;
import androidx.compose.runtime.derivedStateOf;
import androidx.compose.runtime.getValue;
import androidx.compose.runtime.remember;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.input.pointer.pointerInput;
import androidx.compose.ui.platform.LocalSoftwareKeyboardController;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.platform.testTag;
import androidx.compose.ui.res.colorResource;
import androidx.compose.ui.res.stringResource;
import androidx.compose.ui.unit.dp;
import androidx.paging.LoadState;
import androidx.paging.compose.collectAsLazyPagingItems;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.api.model.search.SearchFiltersRequest;
import com.weldatra.advodroid.explore.CommonMultiStateErrorView;
import com.weldatra.advodroid.search.IFilter;
import com.weldatra.advodroid.util.getDimen;
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.weldatra.advodroid.api.model.search.SearcheHistory
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import com.weldatra.advodroid.activityfeed.ui.ActionBottomBarClickHandler
import com.weldatra.advodroid.search.SearchViewModel
import com.weldatra.advodroid.ui.base.eventhandling.BaseArticleCardClickHandler
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyRow
import com.weldatra.advodroid.search.models.SearchCategory
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import com.weldatra.advodroid.util.borderlessClickable
import com.weldatra.advodroid.util.noRippleClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.LayoutDirection
import com.weldatra.advodroid.util.drawBottomShadow
import kotlinx.coroutines.launch
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.FilterChip
import androidx.compose.material.icons.filled.Done
import com.weldatra.advodroid.api.model.search.Behaviour
import com.weldatra.advodroid.api.model.search.FiltersStatesEnum
import com.weldatra.advodroid.api.model.search.SearchFilter
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.activityfeed.ui.ShimmerGridItem
import com.weldatra.advodroid.activityfeed.ui.rememberShimmerBrush
import com.weldatra.advodroid.events.SubmitAnswerEvent

/**
 * Full-screen error view with pull-to-refresh. The indicator spins while [refreshing] is true, and
 * a pull calls [onRefresh]. Both callers here set the flag themselves before starting their
 * request. pullRefresh reacts to nested scroll deltas, so the verticalScroll child is what turns a
 * drag into a pull even when the error view fits on screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchErrorState(
    values: PaddingValues = PaddingValues(0.dp),
    refreshing: MutableState<Boolean>,
    onRefresh: () -> Unit
) {
    // derivedStateOf reads refreshing.value, so this composable recomposes when the flag flips. It
    // is remembered without a key, so it stays bound to the MutableState given on first
    // composition.
    val state = remember { derivedStateOf { refreshing.value } }
    // The pull state and the drawn indicator read the same derived value, so they always agree on
    // whether a refresh is running.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = isRefreshing(state), onRefresh = { runRefresh(onRefresh) })
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
            .background(Color.White)
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState())
    ) {
        // The error view is drawn first and the indicator second, so the spinner is layered on top
        // at the top centre.
        CommonMultiStateErrorView()
        PullRefreshIndicator(
            refreshing = isRefreshing(state),
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = colorResource(R.color.actionbar_tab_text)
        )
    }
}

/**
 * Reading .value during composition is what subscribes the caller to changes of the flag.
 */
private fun isRefreshing(refreshingState: State<Boolean>) = refreshingState.value

/**
 * Runs the callback as given and changes no state of its own, so setting the refreshing flag is
 * left to the callback.
 */
private fun runRefresh(block: () -> Unit) {
    block()
}

/**
 * Option search page for the SEARCH_TO_SELECT state: a back toolbar, a text field bound to the
 * IFilter's search text, and the paged option list below it.
 */
@Composable
fun SearchForFilters(
    filtersInterface: IFilter
) {
    val searchFilter = filtersInterface.filtersState().value.filter
    // Text passed to the field as its hint. If R.string.search resolves to "Search" and the label
    // is "Department", it reads "Search department". With no filter or no label, the template
    // inserts the word null.
    val headerText = "${stringResource(R.string.search)} ${searchFilter?.label?.lowercase()}"
    // collectAsState keeps the field in step with the IFilter's flow. Each keystroke goes back
    // through updateSearchText rather than into local state.
    val searchInputValue by filtersInterface.searchText().collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .padding(16.dp)
            // tapping anywhere outside the input dismisses the keyboard
            .pointerInput(Unit) {
                // The handler hides the keyboard and ignores the tap position.
                detectTapGestures(onTap = { hideKeyboardOnTap(keyboardController, it) })
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FiltersNavigationToolbar({ filtersInterface.navigateBack() })
        SearchInputView(
            searchInputValue,
            headerText,
            onSearchTextChange = { filtersInterface.updateSearchText(it) },
            onSearchClicked = {},
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
        )
        SearchForFiltersContent(filtersInterface)
    }
}

private fun hideKeyboardOnTap(keyboardController: SoftwareKeyboardController?, offset: Offset?) {
    keyboardController?.hide()
}

/**
 * Paged list of options for the filter held in the IFilter state. The request sends the filter's
 * parameter as partyType, plus its source; each falls back to an empty string when the filter or
 * field is null. The refresh load state chooses one leading row: a shimmer while loading, an error
 * view on failure, or the empty state when loading finished with no items.
 */
@Composable
fun SearchForFiltersContent(
    filtersInterface: IFilter
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val lazyListState = rememberLazyListState()

    val searchFilter = filtersInterface.filtersState().value.filter
    // collectAsLazyPagingItems turns the returned paging flow into items whose loadState and
    // itemCount drive the rows below.
    val lazyFilterItems = filtersInterface.getFilters(
        SearchFiltersRequest(
            partyType = searchFilter?.parameter ?: "",
            source = searchFilter?.source ?: ""
        )
    ).collectAsLazyPagingItems()
    // The same dimension serves as the list padding and as the gap between rows.
    val decorationSpacing = getDimen(R.dimen.explore_channels_first_decoration)

    LazyColumn(
        state = lazyListState,
        modifier = Modifier
            .fillMaxSize(1f)
            .padding(top = 8.dp)
            .testTag("search"),
        contentPadding = PaddingValues(decorationSpacing),
        verticalArrangement = Arrangement.spacedBy(decorationSpacing)
    ) {
        // Refresh holds one state at a time, so at most one of these leading rows appears. The
        // item rows are emitted in every state, so the leading row sits above any items already
        // loaded.
        if (lazyFilterItems.loadState.refresh is LoadState.Loading) {
            item {
                ShimmerGridItem(brush = rememberShimmerBrush(colorResource(R.color.grey_10)))
            }
        }
        if (lazyFilterItems.loadState.refresh is LoadState.Error) {
            item {
                // An empty name is used when the filter has no label.
                FiltersErrorView(filterName = searchFilter?.label ?: "")
            }
        }
        if (lazyFilterItems.loadState.refresh is LoadState.NotLoading) {
            // Empty state only after a finished load. For example, refresh NotLoading with 0 items
            // shows it, while refresh Loading with 0 items shows only the shimmer.
            if (lazyFilterItems.itemCount == 0) {
                item {
                    SearchForFiltersEmptyState(filtersInterface).run { emptyStateContent() }
                }
            }
        }
        // Rows are keyed by position, so a key follows the slot, not the option. Each row is built
        // by SearchForFiltersItem from the paging items, the current filter and the keyboard
        // controller.
        items(count = lazyFilterItems.itemCount, key = { it }) { index ->
            SearchForFiltersItem(
                lazyFilterItems,
                searchFilter,
                keyboardController
            ).run { filterItem(index) }
        }

        // LoadState.Loading is a single object, so == matches it like the is checks above. The
        // spinner is a footer while the next page is fetched.
        if (lazyFilterItems.loadState.append == LoadState.Loading) {
            item { Box(modifier = Modifier.fillMaxWidth(1f)) { CircularProgressIndicator() } }
        }
    }
}

/**
 * Lists past searches from the map: entries under "recent" first, each with a history icon, then a
 * trending heading and the entries under "trending". A section is skipped when its key is absent
 * or its list is null or empty. Tapping a recent entry hides the keyboard and then calls
 * [onSearch]; tapping a trending entry calls [onSearch] without touching the keyboard.
 */
@Composable
fun SearchHistoryView(
    modifier: Modifier = Modifier,
    searches: Map<String, SearcheHistory>,
    onSearch: (String) -> Unit
) {

    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // == true turns a missing key or a null list into false.
        if (searches["recent"]?.searches?.isNotEmpty() == true) {
            val recentSearches = searches["recent"]?.searches

            recentSearches?.forEach { search ->
                // a row for the search query with history icon
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .clickable {
                            keyboardController?.hide()
                            onSearch(search)
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_history),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(id = R.color.grey_40)
                    )
                    Text(
                        text = search,
                        color = Color.Black,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }

        if (searches["trending"]?.searches?.isNotEmpty() == true) {
            // Holds the entries under the trending key.
            val recentSearches = searches["trending"]?.searches

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_trending_up),
                    contentDescription = stringResource(id= R.string.trending),
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(id = R.color.grey_90)
                )

                // A 4 dp gap between the trending icon and its label.
                Spacer(modifier = Modifier.size(4.dp))
                // text saying trending
                Text(
                    text = stringResource(id = R.string.trending),
                    color = Color.Black,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
                )
            }

            // Each trending entry is a full-width row. The text carries the padding, so the whole
            // padded row responds to taps.
            recentSearches?.forEach { search ->
                // a box for the trending search query
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onSearch(search) }
                        .background(Color.White),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = search,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.Black,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}

/**
 * Empty-results message with four optional parts, each drawn only when given: a centred icon, a
 * title, a bold subtitle and a caption. A 16 dp gap goes above the title and above the caption but
 * not above the subtitle, so the subtitle sits right under the title. With every argument null,
 * only the padded empty column remains.
 */
@Composable
fun SearchResultsEmptyView(
    @DrawableRes iconRes: Int? = null,
    title: String? = null,
    subtitle: String? = null,
    caption: String? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (iconRes != null) {
            // image centre aligned
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                )
            }

        }

        title?.let {
            Spacer(modifier = Modifier.height(16.dp))
            // Calls the Material 2 Text by its full name, because the name Text is imported from
            // Material 3.
            androidx.compose.material.Text(
                text = it,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.subtitle1,
            )
        }

        subtitle?.let {
            // Bold is set both in the style and as fontWeight; the explicit parameter takes
            // precedence over the style.
            androidx.compose.material.Text(
                text = it,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold),
                fontWeight = FontWeight.Bold,
            )
        }

        // The caption gets its own 16 dp gap so it stands apart from the title and subtitle.
        caption?.let {
            Spacer(modifier = Modifier.height(16.dp))
            androidx.compose.material.Text(
                text = it,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Search results area: cross-fades between the loading, error, empty and paged result states,
 * and overlays the search history when [showHistory] is set.
 */
@Composable
fun SearchScreenContent(
    contentPadding: PaddingValues,
    viewModel: SearchViewModel,
    clickHandler: BaseArticleCardClickHandler,
    questionCardErrorState: StateFlow<SubmitAnswerEvent?>,
    actionBarClickHandler: ActionBottomBarClickHandler,
    showHistory: Boolean

) {
    // The list state is created outside the Crossfade, so the scroll position survives a switch
    // away from the data view and back.
    val listState = rememberLazyListState()
    // These paging items drive both the choice of view and the data list.
    val lazyPagingItems = viewModel.pagingFlow.collectAsLazyPagingItems()


    Column(
        modifier = Modifier.fillMaxSize()
            .background(colorResource(id = R.color.grey_2))
            .padding(bottom = getDimen(id = R.dimen.bottom_navigation_height))
            .testTag("searchScreenColumn"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Reading selectedCategory.value here recomposes the column when the category changes.
        val category = viewModel.selectedCategory.value

        // Scroll back to the top whenever the selected category changes
        LaunchedEffect(category) {
            // Index 0 with offset 0 is the first card. The effect runs on first composition and
            // again each time the category value changes.
            listState.scrollToItem(0, 0)
        }

        // Shared by the loading, data and empty views: full size with an 8 dp gap at the top.
        val useVerticalPadding = Modifier
            .fillMaxSize()
            .padding(top = 8.dp)

        // Same dimension for the list padding and for the gap between cards.
        val padding = getDimen(id = R.dimen.explore_channels_first_decoration)

        // The loading, empty and error cases all require zero items, so once any item exists the
        // data list stays on screen, even during a refresh or after a failed one. For example, 20
        // items with refresh Loading gives "data", while 0 items with refresh Error gives "error".
        val screenState = when {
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

            // Crossfade keys on the state string, so the 250 ms fade runs only when the view
            // changes, not on each new page.
            Crossfade(
                targetState = screenState,
                animationSpec = tween(250)
            ) { state ->
                when (state) {
                    "loading" -> {
                        val selectedCategory = viewModel.selectedCategory.value
                        // The loading placeholder is keyed by the category label, which is empty
                        // when no category is selected.
                        val key = selectedCategory?.display ?: ""
                        SearchLoadingStates(key, useVerticalPadding)
                    }

                    "error" -> {
                        // Retry sets trendingLoading first so the indicator shows at once, then
                        // requests a fresh search with fromSearch = true. No padding is passed, so
                        // the default zero padding applies.
                        SearchErrorState(
                            refreshing = viewModel.trendingLoading,
                            onRefresh = {
                                viewModel.trendingLoading.value = true
                                viewModel.refreshSearchRequest(fromSearch = true)
                            }
                        )
                    }

                    "data" -> {
                        LazyColumn(
                            useVerticalPadding.testTag("searchScreenDataLazyColumn"),
                            state = listState,
                            contentPadding = PaddingValues(padding),
                            verticalArrangement = Arrangement.spacedBy(padding)
                        ) {
                            // Cards are keyed by index and each is drawn by SearchScreenCardItem,
                            // which receives the paging items, both handlers, the error state and
                            // the view model.
                            items(
                                count = lazyPagingItems.itemCount,
                                key = { index -> index }
                            ) { index ->
                                SearchScreenCardItem(
                                    lazyPagingItems,
                                    clickHandler,
                                    questionCardErrorState,
                                    actionBarClickHandler,
                                    viewModel
                                ).run { cardItem(index) }
                            }
                            // Append-next loading footer
                            if (lazyPagingItems.loadState.append is LoadState.Loading) {
                                // The footer shows after the last card only while the next page
                                // loads.
                                item(content = searchScreenProgress)
                            }
                        }
                    }
                    "empty" -> {
                        val selectedCategory = viewModel.selectedCategory.value
                        // The message uses appliedQuery, not the typed queryText.
                        val currentQuery = viewModel.appliedQuery

                        Box(
                            modifier = useVerticalPadding,
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Show only if a category is selected and the query is not blank
                            if (selectedCategory != null && currentQuery.isNotBlank()) {

                                // The flag starts false and the effect below sets it after the
                                // first composition, so the message appears on the following
                                // recomposition. The Crossfade drops this content when the view
                                // leaves "empty", so coming back starts from false again.
                                val showEmptyState = remember { mutableStateOf(false) }

                                // Launch before showing UI
                                LaunchedEffect(Unit) { setBooleanState(showEmptyState, true) }

                                if (showEmptyState.value) {
                                    // The enclosing check already ensures the query is not blank,
                                    // so this is false here and the quoted-query subtitle is
                                    // always used.
                                    val isQueryEmpty = currentQuery.isBlank()

                                    val primaryText = if (isQueryEmpty) {
                                        stringResource(id = R.string.search_result_empty_state_primary_query_is_empty)
                                    } else {
                                        stringResource(id = R.string.search_result_empty_state_primary)
                                    }

                                    val secondaryText = if (!isQueryEmpty) {
                                        // Wraps the query in curly double quotes; for example, tax
                                        // returns becomes “tax returns”.
                                        String.format("\u201c%s\u201d", currentQuery)
                                    } else null

                                    SearchResultsEmptyView(
                                        iconRes = R.drawable.empty_content_view,
                                        title = primaryText,
                                        subtitle = secondaryText,
                                        caption = stringResource(id = R.string.search_result_empty_state_secondary)
                                    )
                                }
                            } else {
                                // Otherwise show the search history
                                val modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                                    .testTag("searchHistoryTestTag")
                                // A tapped entry is first set as the query and the search is
                                // started after that, in that order.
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

            // Drawn after the Crossfade in the same Box, so the history is layered over whichever
            // view is showing, on a grey background. Its bottom padding keeps the last entries
            // above the bottom navigation.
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

/**
 * Horizontal row of category chips. If nothing is selected, or the selection is not in [chips],
 * index 0 is used and the row scrolls to the start. Each chip is drawn through addChipGroupItems.
 */
@Composable
internal fun ChipGroupSingleLine(
    chips: List<SearchCategory> = emptyList(),
    selectedCategory: SearchCategory? = null,
    onCategorySelected: (SearchCategory) -> Unit = {},
    paidEnabled: Boolean = false,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The negative offset moves the row 8 dp up without changing the space it takes in layout.
    val modifier = Modifier.offset(y = (-8).dp)
    val listState = rememberLazyListState()
    // For example, chips A, B, C with B selected give 1, while a selected D that is not in the
    // list gives 0.
    val selectedIndex =
        if (selectedCategory != null && chips.contains(selectedCategory)) {
            chips.indexOf(selectedCategory)
        } else {
            0
        }
    // Bring the selected chip into view whenever the selection changes.
    LaunchedEffect(selectedIndex) {
        // addChipGroupItems adds no leading item, so a chip's LazyRow index equals its index in
        // [chips].
        listState.scrollToItem(selectedIndex)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyRow(
            modifier = Modifier.testTag("searchFilterChipsTestTag"),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The LazyRow's own scope is passed on, so the chips are added to this row.
            addChipGroupItems(
                chips,
                selectedCategory,
                keyboardController,
                onCategorySelected,
                paidEnabled,
                this,
            )
        }
    }
}

/**
 * Search bar row with an optional filter button and count badge. Tapping the row outside the field
 * hides the keyboard without a ripple. The filter button appears only when hasFilters is true, the
 * sheet is not open, and the selected category has a non-empty filter list. Tapping the button
 * hides the keyboard and then calls [showFilters].
 */
@Composable
fun SearchScreenHeader(
    searchText: String,
    viewModel: SearchViewModel,
    showFilters: () -> Unit,
    onFocusChange: (Boolean) -> Unit = {}
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable { keyboardController?.hide() }
            .background(color = Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Search Bar
        SearchInputView(
            searchText = searchText,
            searchHintText = stringResource(R.string.assistant_search_hint),
            onSearchTextChange = { viewModel.onQueryChanged(it) },
            onSearchClicked = { viewModel.onSearchClicked() },
            onFocusChange = { onFocusChange(it) },
            modifier = Modifier
                .testTag("searchEditTextTestTag")
                .weight(1f)
                .padding(16.dp)
        )
        
        // Filter icon section
        if (viewModel.hasFilters && !viewModel.isFilterSheetOpen) {
            // A null category or a null filter list shows no button.
            viewModel.selectedCategory.value?.filters?.let { filters ->
                if (filters.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Filter icon with badge
                        Icon(
                            painter = painterResource(id = R.drawable.ic_filter_list),
                            contentDescription = "Filters icon",
                            modifier = Modifier
                                .size(24.dp)
                                .borderlessClickable {
                                    keyboardController?.hide()
                                    showFilters()
                                }
                                .testTag("searchHistoryFilterIcon"),
                            tint = colorResource(R.color.grey_90)
                        )

                        // Filter count badge
                        val currentCount by viewModel.selectedFilterCountFlow.collectAsState(initial = 0)
                        // The badge shows only once the count flow emits a value above zero; until
                        // the first emission collectAsState supplies 0. For example, three applied
                        // filters show "3".
                        if (currentCount > 0) {
                            val circleColor = colorResource(R.color.grey_5)

                            Text(
                                text = "$currentCount",
                                modifier = Modifier
                                    // Pill-shaped background: corners rounded by half the height
                                    .drawBehind {
                                        // Corners of half the height turn the rounded rect into a
                                        // pill. A 20 px tall badge gets 10 px corners, and a
                                        // longer number only stretches the straight middle.
                                        drawRoundRect(
                                            color = circleColor,
                                            cornerRadius = CornerRadius(
                                                size.height / 2,
                                                size.height / 2
                                            )
                                        )
                                    }
                                    .padding(horizontal = 6.dp, vertical = 1.dp),
                                style = MaterialTheme.typography.caption,
                                color = colorResource(R.color.grey_90)
                            )
                        }
                    }
                }
            }
        }
    }
}

// Content of the single-line category chip row: a leading spacer followed by one chip per category.
private fun LazyListScope.chipGroupLazyRow(
    list: List<SearchCategory>,
    category: SearchCategory?,
    keyboardController: SoftwareKeyboardController?,
    onCategorySelected: (SearchCategory) -> Unit,
    isEnabled: Boolean
) {

    // The leading spacer is an item of its own, so chip i sits at list index i + 1.
    item { Spacer(modifier = Modifier.width(8.dp)) }

    items(
        count = list.size,
        key = { index -> list[index].uid }
    ) { index ->
        val filterItem = list[index]
        // Selection is matched by uid, so an equal category from a fresh copy still highlights.
        val isSelected = category?.uid == filterItem.uid

        Box(
            modifier = Modifier
                .border(1.dp, if (isSelected) colorResource(R.color.grey_90) else colorResource(R.color.grey_5), CircleShape)
                .clip(CircleShape)
                .background(if (isSelected) colorResource(R.color.bold_contrast_color) else colorResource(R.color.light_primary_color))
                .clickable(enabled = isEnabled) {
                    keyboardController?.hide()
                    onCategorySelected(filterItem)
                }
                .padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            Text(
                text = filterItem.display.orEmpty().replaceFirstChar { it.uppercase() },
                color = colorResource(R.color.grey_90),
            )
        }
    }
}

// One chip per category in the [scope]: its label and count badge, a shimmer while [paidEnabled].
private fun addChipGroupItems(
    chips: List<SearchCategory>,
    selectedCategory: SearchCategory?,
    keyboardController: SoftwareKeyboardController?,
    onCategorySelected: (SearchCategory) -> Unit,
    paidEnabled: Boolean,
    scope: LazyListScope
) {
    // One renderer holds the shared inputs, and each index asks it to draw its chip.
    val chipItem = ChipGroupSingleLineItem(chips, selectedCategory, keyboardController, onCategorySelected, paidEnabled)
    // These items have no key, so they are tracked by position.
    scope.items(count = chips.size) { index -> with(chipItem) { renderChip(index) } }
}

/**
 * Binds the chip row to the view model: the category list, the current selection and
 * onCategoryChanged, with isResultsLoading passed as paidEnabled. Reading both .value properties
 * here recomposes the row when the categories or the selection change.
 */
@Composable
fun FilteringOptions(viewModel: SearchViewModel) {
    val categories = viewModel.categories.value
    val selectedCategory = viewModel.selectedCategory.value

    ChipGroupSingleLine(
        chips = categories,
        selectedCategory = selectedCategory,
        onCategorySelected = viewModel::onCategoryChanged,
        paidEnabled = viewModel.isResultsLoading
    )
}

/**
 * Back-only app bar with an empty title. Zero window insets stop it adding status bar space when
 * it sits inside a sheet or an already padded screen. The transparent container lets the parent
 * background show through. The unbounded ripple on the arrow spreads beyond the icon bounds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FiltersNavigationToolbar(onBackPressed: () -> Unit) {
    TopAppBar(
        title = {},
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onBackPressed() }
                    )
                    .testTag("searchPeopleDepartmentBackIcon"),
                tint = Color.Black
            )
        },
        windowInsets = WindowInsets(top = 0.dp, bottom = 0.dp),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = Color.Black
        )
    )
}

/**
 * Root of the search screen. A Scaffold hosts the collapsing toolbar and either a full-screen
 * error with retry or the main column: header, optional chips, shadow and results. The filter
 * sheet depends on a local flag plus a sheet state. The header's filter button sets the flag and
 * launches show(), and dismissing the sheet clears the flag. The header reports search focus to
 * the view model, and isSearchFocused() is passed to SearchScreenContent as showHistory.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreenView(
    viewModel: SearchViewModel,
    clickHandler: BaseArticleCardClickHandler,
    questionCardErrorState: StateFlow<SubmitAnswerEvent?>,
    actionBarClickHandler: ActionBottomBarClickHandler
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // enterAlwaysScrollBehavior hides the toolbar on scroll down and brings it back on any scroll
    // up. It works only because the Scaffold modifier below attaches its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    // skipPartiallyExpanded makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Scope for calling the suspend show() from the click callback.
    val coroutineScope = rememberCoroutineScope()
    // The MutableState object is kept so it can be handed to SearchSheetContent, while the
    // delegated var reads and writes the same state here.
    val filterSheet = remember { mutableStateOf(false) }
    var showFilterSheet by filterSheet

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            // Hide the keyboard when tapping outside the search field
            .pointerInput(Unit) {
                // Taps not consumed by a child reach this detector and hide the keyboard.
                detectTapGestures(onTap = { keyboardController?.hide() })
            },
        topBar = {
            Toolbar(scrollBehavior, viewModel.toolbarState.value)
        },
        containerColor = Color.Transparent,
        contentColor = Color.White
    ) { contentPadding ->
        if (viewModel.showError.value) {
            // isRetrying is set before retrySearch, so the pull indicator shows while the retry
            // runs.
            SearchErrorState(contentPadding, viewModel.isRetrying, {
                viewModel.isRetrying.value = true
                viewModel.retrySearch()
            })
        } else {
            // The Scaffold's bottom padding is left out, since SearchScreenContent pads for the
            // bottom navigation itself. Both horizontal paddings are resolved as left-to-right, so
            // start takes the left inset and end the right inset.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = contentPadding.calculateTopPadding(),
                        start = contentPadding.calculateLeftPadding(LayoutDirection.Ltr),
                        end = contentPadding.calculateEndPadding(LayoutDirection.Ltr)
                    )
                    .background(Color.White)
            ) {
                SearchScreenHeader(
                    viewModel.queryText,
                    viewModel,
                    {
                        // The flag is set first so the sheet enters composition; show() then
                        // animates it open from the scope.
                        showFilterSheet = true
                        coroutineScope.launch { sheetState.show() }
                    },
                    { focused: Boolean -> viewModel.setSearchFocused(focused) }
                )
                // The chips hide while the search field has focus. The derived value is remembered
                // without keys and recomputes when snapshot state read inside those two calls
                // changes.
                val showFilterChips by remember {
                    derivedStateOf { viewModel.hasActiveFilters() && !viewModel.isSearchFocused() }
                }
                if (showFilterChips) {
                    FilteringOptions(viewModel)
                }
                // A shadow under the header and chips separates them from the results.
                drawBottomShadow(color = colorResource(R.color.grey_5))
                // isSearchFocused() is passed as showHistory, so the history covers the results
                // while the field has focus.
                SearchScreenContent(
                    contentPadding,
                    viewModel,
                    clickHandler,
                    questionCardErrorState,
                    actionBarClickHandler,
                    viewModel.isSearchFocused()
                )
            }
            // The sheet is in the composition only while the flag is true; the sheet state alone
            // does not add it.
            if (showFilterSheet) {
                // Dismissing with a tap outside or with back clears the flag, which removes the
                // sheet. With no drag handle and a rectangular shape, it fills the padded screen.
                ModalBottomSheet(
                    onDismissRequest = { showFilterSheet = false },
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    sheetState = sheetState,
                    shape = RectangleShape,
                    containerColor = Color.White,
                    dragHandle = null
                ) {
                    // The filters of the selected category, with Clear All, Cancel and Apply; each
                    // closes the sheet (the flag is cleared once it is hidden).
                    SearchSheetContent(viewModel, coroutineScope, sheetState, filterSheet)(this)
                }
            }
        }
    }
}

/**
 * Chooses the filter page from the IFilter's current state, one page per enum value. Only the MAIN
 * page uses the three callbacks and the category. The category's filter list falls back to empty
 * when the category or its filters are null.
 */
@Composable
fun FiltersScreen(
    applyFilters: () -> Unit,
    clearFilters: () -> Unit,
    closeFilters: () -> Unit,
    category: SearchCategory?,
    filtersInterface: IFilter
) {
    when (filtersInterface.filtersState().value.state) {
        FiltersStatesEnum.MAIN -> MainFilters(
            applyFilters = applyFilters,
            clearFilters = clearFilters,
            closeFilters = closeFilters,
            searchFilters = category?.filters ?: emptyList(),
            filtersInterface = filtersInterface
        )

        FiltersStatesEnum.SELECT -> SelectOptions(filtersInterface = filtersInterface)
        FiltersStatesEnum.SELECT_DATE -> SelectDateFilters(filter = filtersInterface)
        FiltersStatesEnum.SEARCH_TO_SELECT -> SearchForFilters(filtersInterface = filtersInterface)
        FiltersStatesEnum.SELECT_CUSTOM_DATE -> SelectCustomDateFilters(filter = filtersInterface)
    }
}

/**
 * Draws one entry per filter, chosen by its behaviour string. LISTABLE uses ListableFilter;
 * SEARCHABLE, DATERANGEABLE and SELECTABLE all use GeneralOptionableFilters; any other behaviour
 * draws nothing for that filter. A sort filter at the top is set apart from the rest.
 */
@Composable
fun FiltersScreenContent(
    searchFilters: MutableList<SearchFilter>,
    filtersInterface: IFilter
) {
    searchFilters.forEach {
        // behaviour is compared as a string with each enum's value.
        val behaviour = it.behaviour
        when {
            behaviour == Behaviour.LISTABLE.value -> {
                ListableFilter(filter = it, filtersInterface = filtersInterface)
            }

            behaviour == Behaviour.SEARCHABLE.value -> {
                GeneralOptionableFilters(
                    filter = it,
                    filtersInterface = filtersInterface
                )
            }

            behaviour == Behaviour.DATERANGEABLE.value -> {
                GeneralOptionableFilters(
                    filter = it,
                    filtersInterface = filtersInterface
                )
            }

            behaviour == Behaviour.SELECTABLE.value -> {
                GeneralOptionableFilters(
                    filter = it,
                    filtersInterface = filtersInterface
                )
            }
        }

        // The divider and the Filters heading appear only when the first filter has id sort and
        // others follow it. For example, [sort, date, type] gives sort, divider, heading, date,
        // type, while [sort] alone or [date, sort] gets neither. indexOf finds the first equal
        // element.
        if (it.id == "sort" && searchFilters.indexOf(it) == 0 && searchFilters.size > 1) {
            Divider(
                Modifier.padding(top = getDimen(R.dimen.medium_upper_over_padding)),
                thickness = 1.dp,
                color = (colorResource(id = R.color.grey_5))
            )
            Spacer(modifier = Modifier.height(16.dp))
            androidx.compose.material3.Text(
                text = stringResource(R.string.filters),
                color = Color.Black,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * Date filter page for the filter in the IFilter state: back toolbar, the filter label, and one
 * row per option. The option with id custom is a GeneralFiltersOption row whose tap calls
 * selectSingleOption. Every other option is a chip toggled through toggleOptionSelection against
 * the local selection state. With no current filter, only the toolbar is drawn.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectDateFilters(filter: IFilter) {
    // Read on each composition; it is null when no filter is chosen.
    val selectedFilter = filter.filtersState().value.filter
    val keyboardController = LocalSoftwareKeyboardController.current
    val modifier =
        Modifier
            .fillMaxSize()
            .padding(16.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        keyboardController?.hide()
                    }
                )
            }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back resets the filter rather than only navigating. Keyed on filter, the lambda stays
        // the same instance across recompositions and keeps the selectedFilter it captured when
        // created.
        FiltersNavigationToolbar(remember(filter) {
            {
                filter.resetFilter(filter = selectedFilter)
            }
        })
        selectedFilter?.let {
            Column(modifier = Modifier) {
                androidx.compose.material3.Text(
                    text = selectedFilter.label ?: "",
                    color = Color.Black,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
                )
                // Remembered without a key, so it is seeded once from the filter's selectedOptions
                // and then changed through toggleOptionSelection.
                val selectedOptions = remember { mutableStateOf(selectedFilter.selectedOptions) }
                selectedFilter.options.forEach { option ->
                    val isSelected = selectedOptions.value.contains(option.id)
                    if (option.id == "custom") {
                        // The range text shows only when custom is selected and both bounds are
                        // non-blank, as rangeFrom and rangeTo joined by " - "; otherwise an empty
                        // string is passed.
                        val toShow = if (isSelected && !option.rangeFrom.isNullOrBlank() &&
                            !option.rangeTo.isNullOrBlank()
                        ) String.format(
                            "%s - %s",
                            option.rangeFrom,
                            option.rangeTo
                        ) else ""
                        // Remembering with these three keys keeps one click lambda per filter,
                        // option and IFilter combination.
                        GeneralFiltersOption(
                            onClick = remember(selectedFilter, option, filter) {
                                { selectedFilter.selectSingleOption(option, filter) }
                            },
                            selectedCount = toShow,
                            filter = selectedFilter,
                            filtersInterface = filter,
                            label = option.name
                        )
                    } else {
                        // Material 2 FilterChip. toggleOptionSelection receives the current
                        // isSelected and the local state so it can flip the option. Both states
                        // have a transparent background, so selection shows mainly through the
                        // trailing Done icon.
                        FilterChip(
                            selected = isSelected,
                            onClick = {
                                toggleOptionSelection(
                                    isSelected = isSelected,
                                    filter = selectedFilter,
                                    option = option,
                                    selectedOptions = selectedOptions
                                )
                            },
                            trailingIcon = if (isSelected) {
                                {
                                    Icon(Icons.Filled.Done, "Done Icon")
                                }
                            } else null,
                            content = {
                                androidx.compose.material3.Text(
                                    text = option.name ?: "",
                                    color = Color.Black,
                                    style = MaterialTheme.typography.body2
                                )
                            },
                            colors = ChipDefaults.filterChipColors(
                                backgroundColor = Color.Transparent,
                                contentColor = Color.Black,
                                selectedBackgroundColor = Color.Transparent
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Used by the empty-state effect to set its flag after composition.
 */
private fun setBooleanState(state: MutableState<Boolean>, newValue: Boolean) {
    state.value = newValue
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Main filter page: a title row with Clear All, a scrolling filter list that takes the leftover
 * height, and Cancel and Apply buttons. [searchFilters] is typed as Any, and only SearchFilter
 * elements are kept before drawing; others are dropped without notice. The three buttons call
 * their callbacks unchanged.
 */
@Composable
fun MainFilters(
    applyFilters: () -> Unit,
    clearFilters: () -> Unit,
    closeFilters: () -> Unit,
    searchFilters: List<Any>,
    filtersInterface: IFilter
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title "Filters" and "Clear All"
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.filters),
                color = Color.Black,
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
            )
            Text(
                text = stringResource(R.string.clear_all),
                color = Color.Black,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold),
                modifier = Modifier.clickable {
                    // Clear All calls clearFilters directly and does not close the sheet here.
                    clearFilters()
                }
            )
        }
        // List of filter, takes the remaining height and scrolls
        Column(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A gap between the title row and the first filter.
            Spacer(modifier = Modifier.height(16.dp))
            // toMutableList builds a new list on each recomposition, so FiltersScreenContent never
            // receives the caller's own list.
            FiltersScreenContent(
                searchFilters.filterIsInstance<SearchFilter>().toMutableList(),
                filtersInterface
            )
        }
        // Cancel and apply buttons, kept above the bottom navigation
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = getDimen(R.dimen.bottom_navigation_height)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The primary colour is fetched with a null argument and wrapped in Color for the
            // Apply button.
            val primaryColor = AssetManager.getPrimaryColor(null)

            // Cancel is outlined and sits above Apply, and both span the full width.
            OutlinedButton(
                onClick = closeFilters,
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                content = {
                    Text(
                        text = stringResource(R.string.cancel),
                        modifier = Modifier.padding(start = 0.dp, end = 0.dp)
                    )
                }
            )

            Button(
                onClick = applyFilters,
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(primaryColor)),
                content = {
                    Text(
                        text = stringResource(R.string.apply),
                        modifier = Modifier.padding(
                            start = 0.dp,
                            end = 0.dp,
                        )
                    )
                }
            )
        }
    }
}
