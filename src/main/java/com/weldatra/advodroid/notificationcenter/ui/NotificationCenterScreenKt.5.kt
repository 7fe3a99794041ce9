package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.ActionLabel
import com.weldatra.advodroid.notificationcenter.models.filterByEditAction
import com.weldatra.advodroid.util.quantityStringResource
import kotlinx.coroutines.launch

/**
 * Notification center body: header, search bar, edit actions, selected filters,
 * tabs and a pull-to-refresh pager holding the content of each tab.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotificationCenterContent(
    modifier: Modifier,
    viewModel: NotificationCenterViewModel,
    uiState: UiStates,
    pullEnabled: Boolean = false,
    onBackClicked: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // The State object is remembered, but reads through it still recompose when its value changes.
    val selectedTab by remember { viewModel.selectedTab }
    val searchRequest by viewModel.searchRequestFlow.collectAsState()
    val isRefreshing = remember { viewModel.hasError }
    // The refreshing flag here and the indicator below both follow viewModel.hasError.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing.value,
        onRefresh = {
            viewModel.loadNotifications()
        }
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NotificationCenterHeader(
            viewModel.filterApplied.value, onBackClicked
        )
        AnimatedVisibility(
            visible = viewModel.isSheetHidden(),
            content = {
                val isSearchEnable = searchRequest?.query?.isNotBlank() == true
                NotificationCenterSearchHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable {
                            // Tapping the search header area hides the soft keyboard.
                            keyboardController?.hide()
                        }
                        .background(Color.White)
                        .padding(top = 16.dp, end = 16.dp),
                    query = viewModel.searchQuery,
                    onQueryChanged = {
                        viewModel.onSearchQueryChanged(it)
                    },
                    onSubmit = {
                        viewModel.submitSearch()
                    },
                    onFilter = {
                        viewModel.showBottomSheet(true, BottomSheetType.FILTERS)
                    },
                    onActions = {
                        viewModel.showBottomSheet(true, BottomSheetType.ACTIONS)
                    },
                    onMarkAll = {
                        viewModel.markAllAsRead()
                    },
                    onClear = {
                        viewModel.onSearchQueryChanged("")
                        viewModel.doSearch()
                    },
                    hasSearchText = isSearchEnable,
                    uiState = uiState
                )
            }
        )

        val sheetDismissed by remember { viewModel.sheetDismissed }
        // The actions toolbar and its per-action flags exist only while sheetDismissed is true.
        if (sheetDismissed) {
            val selectedIds by viewModel.selectedIds.collectAsState()

            var isArchiveEnabled by remember { mutableStateOf(false) }
            var isUnArchiveEnabled by remember { mutableStateOf(false) }
            var isMarkeAsReadEnabled by remember { mutableStateOf(false) }
            var isMarkeAsUnReadEnabled by remember { mutableStateOf(false) }

            // Keyed on the count of selected ids, so these flags are recomputed only when that
            // count changes. Each flag is true only if at least one selected item supports that
            // edit action.
            LaunchedEffect(selectedIds.size) {
                isArchiveEnabled = selectedIds.isNotEmpty() && filterByEditAction(
                    selectedIds.toList(), EditActionType.ARCHIVE
                ).isNotEmpty()

                isUnArchiveEnabled = selectedIds.isNotEmpty() && filterByEditAction(
                    selectedIds.toList(), EditActionType.UNARCHIVE
                ).isNotEmpty()

                isMarkeAsReadEnabled = selectedIds.isNotEmpty() && filterByEditAction(
                    selectedIds.toList(), EditActionType.MARK_AS_READ
                ).isNotEmpty()

                isMarkeAsUnReadEnabled = selectedIds.isNotEmpty() && filterByEditAction(
                    selectedIds.toList(), EditActionType.MARK_AS_UNREAD
                ).isNotEmpty()
            }

            ActionsToolbar(
                onArchive = {
                    onArchiveSelected(viewModel)
                },
                onMarkRead = {
                    onMarkReadChanged(viewModel, it)
                },
                onMarkUnread = {
                    onArchiveChanged(viewModel, it)
                },
                onFilters = {
                    onFiltersClicked(viewModel)
                },
                enabled = selectedIds.isNotEmpty(),
                archiveEnabled = isArchiveEnabled,
                hasSearch = viewModel.hasSearchText(),
                unarchiveEnabled = isUnArchiveEnabled,
                readEnabled = isMarkeAsReadEnabled,
                unreadEnabled = isMarkeAsUnReadEnabled,
                uiState = uiState
            )
        }

        AnimatedVisibility(visible = viewModel.hasSearchText()) {
            val resultsCount = viewModel.notificationsCount.value.countFor(uiState)
            val queryLabel = buildAnnotatedString {
                // resultsCount picks the plural form and also fills in the number, so 1 uses the
                // singular form.
                append(quantityStringResource(R.plurals.results_for, resultsCount, resultsCount))
                append("\"")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(searchRequest?.query)
                }
                append("\"")
            }
            Text(
                text = queryLabel,
                modifier = Modifier
                    .padding(start = 16.dp, top = 10.dp)
                    .testTag("notifCenterSearchQueryLabelTag"),
                color = colorResource(R.color.grey_90),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        val bottomSheetOptions = viewModel.bottomSheetOptions.collectAsState().value

        AnimatedVisibility(visible = bottomSheetOptions.isNotEmpty()) {

            // Options are mapped to labels with a fixed 0 as the fifth argument.
            SelectedFilters(
                options = bottomSheetOptions.map { action ->
                    ActionLabel(
                        action.type,
                        action.title,
                        action.iconColorRes,
                        action.icon,
                        0,
                        action.tintColorRes
                    )
                },
                onRemove = { label ->
                    viewModel.setSearchResults(bottomSheetOptions.filter { it.title != label.actionText })
                },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp)
            )
        }

        val tabs = viewModel.displayedTabs.collectAsState(emptyList()).value
        // The pager state is remembered, so initialPage only counts on first composition, when the
        // tabs list may still be empty. An out-of-range selectedTab falls back to page 0; for
        // example, selectedTab 3 with two tabs starts at page 0.
        val pagerState = rememberPagerState(initialPage = if (selectedTab < tabs.size) selectedTab else 0) { tabs.size }
        // Runs each time selectedTab changes, so choosing a tab animates the pager to that page.
        LaunchedEffect(selectedTab) {
            pagerState.animateScrollToPage(selectedTab)
        }

        AnimatedVisibility(visible = viewModel.isSearchActive() && !viewModel.hasSearchText()) {
            val incompleteTasksCount by remember { viewModel.incompleteTasksCount }
            val incompleteTasksEnabled by viewModel.incompleteTasksEnabled.collectAsState(false)
            IncompleteTasks(
                incompleteTasksCount,
                incompleteTasksEnabled
            ) {
                viewModel.onIncompleteTasksClicked()
                coroutineScope.launch {
                    // After the incomplete tasks click, the pager jumps to the first page without
                    // animation.
                    pagerState.scrollToPage(0)
                }
            }
        }

        var selectionTitle by remember { mutableStateOf("") }
        val totalCount = viewModel.totalCount.value
        val selectedItemIds by viewModel.selectedItemIds.collectAsState()
        // Keeps the select-all checkbox state and its label in sync with the selection
        LaunchedEffect(totalCount, selectedItemIds) {
            // The empty check comes first, so no selection with totalCount 0 gives Off rather than
            // On. With 3 of 10 selected the state is Indeterminate and the label is built from 3
            // and 10.
            selectionTitle = if (viewModel.selectedItemIds.value.isEmpty()) {
                viewModel.selectAllState.value = ToggleableState.Off
                context.getString(R.string.select_all)
            } else if (viewModel.totalCount.value == viewModel.selectedItemIds.value.size) {
                viewModel.selectAllState.value = ToggleableState.On
                context.getString(R.string.all_selected, viewModel.selectedItemIds.value.size)
            } else {
                viewModel.selectAllState.value = ToggleableState.Indeterminate
                context.getString(
                    R.string.range_selected,
                    viewModel.selectedItemIds.value.size,
                    viewModel.totalCount.value
                )
            }
        }

        // The selection toolbar shows only while sheetDismissed is true, and the last Tabs
        // argument is the inverse of that flag.
        if (viewModel.sheetDismissed.value) {
            SelectionModeToolbar(viewModel, selectionTitle)
        }

        Tabs(
            viewModel.hasSearchText(),
            tabs,
            selectedTab,
            {
                viewModel.selectItem(it)
            },
            !viewModel.sheetDismissed.value,
        )

        // Page changes from swiping are pushed back through selectItem, and selectedTab changes
        // scroll the pager, so the pager and selectedTab follow each other both ways.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                viewModel.selectItem(page)
            }
        }

        // Pull to refresh only responds when pullEnabled is true, which is false by default.
        Box(Modifier
            .pullRefresh(pullRefreshState, pullEnabled), contentAlignment = Alignment.TopStart) {
            // Keeps two pages on each side of the visible one composed. page always stays below
            // tabs.size because the page count comes from the tabs list.
            HorizontalPager(state = pagerState, beyondViewportPageCount = 2) { page ->
                NotificationTabContent(
                    viewModel,
                    tabs[page].type,
                    page
                ) { notificationDataModel, isSelected, tabId ->
                    viewModel.selectModels(
                        listOf(notificationDataModel), isSelected
                    )
                }
            }
            PullRefreshIndicator(
                refreshing = viewModel.hasError.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = colorResource(R.color.actionbar_tab_text)
            )
        }
    }
}
