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

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchErrorState(
    values: PaddingValues = PaddingValues(0.dp),
    refreshing: MutableState<Boolean>,
    onRefresh: () -> Unit
) {
    // Reading refreshing.value inside derivedStateOf subscribes this composable to the flag, so
    // both the indicator and the pull state recompose when it flips. The remember keeps that one
    // derived state across recompositions.
    val state = remember { derivedStateOf { refreshing.value } }
    val pullRefreshState =
        rememberPullRefreshState(refreshing = isRefreshing(state), onRefresh = { runRefresh(onRefresh) })
    // pullRefresh only reacts to nested scroll, so the verticalScroll is what lets a pull be
    // detected even when the error view does not fill the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
            .background(Color.White)
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState())
    ) {
        CommonMultiStateErrorView()
        PullRefreshIndicator(
            refreshing = isRefreshing(state),
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = colorResource(R.color.actionbar_tab_text)
        )
    }
}

private fun isRefreshing(refreshingState: State<Boolean>) = refreshingState.value

private fun runRefresh(block: () -> Unit) {
    block()
}

@Composable
fun SearchForFilters(
    filtersInterface: IFilter
) {
    val searchFilter = filtersInterface.filtersState().value.filter
    val headerText = "${stringResource(R.string.search)} ${searchFilter?.label?.lowercase()}"
    val searchInputValue by filtersInterface.searchText().collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .padding(16.dp)
            // tapping anywhere outside the input dismisses the keyboard
            .pointerInput(Unit) {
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

/**
 * The tap offset is ignored, so any tap hides the keyboard. A null controller makes this a no-op.
 */
private fun hideKeyboardOnTap(keyboardController: SoftwareKeyboardController?, offset: Offset?) {
    keyboardController?.hide()
}

@Composable
fun SearchForFiltersContent(
    filtersInterface: IFilter
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val lazyListState = rememberLazyListState()

    val searchFilter = filtersInterface.filtersState().value.filter
    // With no filter selected, both request fields are sent as empty strings rather than null.
    val lazyFilterItems = filtersInterface.getFilters(
        SearchFiltersRequest(
            partyType = searchFilter?.parameter ?: "",
            source = searchFilter?.source ?: ""
        )
    ).collectAsLazyPagingItems()
    // The same dimension serves as the outer padding and the gap between rows, so the first item's
    // offset matches the spacing between items.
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
        // The refresh state holds only one of Loading, Error or NotLoading at a time, so at most
        // one of the shimmer, error and empty views is shown.
        if (lazyFilterItems.loadState.refresh is LoadState.Loading) {
            item {
                ShimmerListItem()
            }
        }
        if (lazyFilterItems.loadState.refresh is LoadState.Error) {
            item {
                NetworkNotAvailableInfoView(title = searchFilter?.label ?: "")
            }
        }
        if (lazyFilterItems.loadState.refresh is LoadState.NotLoading) {
            // The empty view appears only after a refresh has finished with zero items, not while
            // the first page is still loading.
            if (lazyFilterItems.itemCount == 0) {
                item {
                    EmptyFilter {
                        filtersInterface.navigateBack()
                    }
                }
            }
        }
        // The index is the key, which keeps keys unique. Reading lazyFilterItems[index] can return
        // null for an unloaded slot, and it also triggers paging to fetch nearby pages.
        items(count = lazyFilterItems.itemCount, key = { it }) { index ->
            FilterItem(
                filter = lazyFilterItems[index],
                searchFilter = searchFilter,
                keyboardController = keyboardController
            )
        }

        // The spinner is added after the last row only while a further page is being appended.
        if (lazyFilterItems.loadState.append == LoadState.Loading) {
            item { Box(modifier = Modifier.fillMaxWidth(1f)) { CircularProgressIndicator() } }
        }
    }
}
