/*
 * Builds the notification center screen in Jetpack Compose, driven by NotificationCenterViewModel.
 * NotificationCenterScreen sets up the Scaffold, the pending-task snackbar, the top bar and the
 * bottom sheet, then passes the body to NotificationCenterContent. That body stacks the search
 * header, the selection toolbars, the results label, the selected filter chips, the incomplete
 * tasks banner, Tabs, and a HorizontalPager holding one ContentList per tab. State comes from
 * view-model fields and flows, and user actions go back as view-model calls. Tab clicks and
 * settled pager pages both call viewModel.selectItem, changes of viewModel.selectedTab animate the
 * pager, and the select-all state set in NotificationCenterContent is read by each composed
 * ContentList.
 */
package com.weldatra.advodroid.notificationcenter.ui

import com.weldatra.advodroid.util.noRippleClickable
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.models.ActionLabel
import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel
import com.weldatra.advodroid.notificationcenter.models.TabItemModel
import com.weldatra.advodroid.notificationcenter.models.formatCount
import com.weldatra.advodroid.notificationcenter.models.tabItemCount
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.pluralResource
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.weldatra.advodroid.notificationcenter.models.filterByEditAction
import com.weldatra.advodroid.util.quantityStringResource
import kotlinx.coroutines.launch
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.LayoutDirection
import com.weldatra.advodroid.search.ui.SearchErrorState
import com.weldatra.advodroid.search.ui.Toolbar
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.IconButton
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalFocusManager
import com.weldatra.advodroid.search.ui.SearchInputView
import com.weldatra.advodroid.util.borderlessClickable

/**
 * A single tab item view
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun TabItemView(
    selected: Boolean,
    showCount: Boolean,
    showActions: Boolean,
    onClick: () -> Unit,
    title: String,
    count: Int,
    actions: List<ActionLabel> = emptyList()
) {
    // Only the text colour depends on selection: the selected tab uses grey_90 and the others use
    // grey_60.
    val textColor =
        if (selected) colorResource(R.color.grey_90) else colorResource(R.color.grey_60)
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title row may also carry a count badge, and a second row under it may hold
                // action pills; at most one of the two appears.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = title,
                        color = textColor,
                        style = MaterialTheme.typography.bodyMedium
                            .copy(fontWeight = FontWeight.Bold)
                    )
                    // The badge needs both flags. Tabs passes viewModel.hasSearchText() as
                    // showCount, so the badge appears only while a search text is present and the
                    // tab row is not in selection mode.
                    if (showActions && showCount) {
                        // Pill badge: RoundedCornerShape(50) rounds the ends fully, and the
                        // minimum width and height keep short counts from shrinking below 20 by 24
                        // dp.
                        Text(
                            modifier = Modifier
                                .background(
                                    colorResource(R.color.grey_5),
                                    shape = RoundedCornerShape(50)
                                )
                                .defaultMinSize(minWidth = 20.dp)
                                .requiredHeightIn(min = 24.dp),
                            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                            text = formatCount(count, 9),
                            color = colorResource(R.color.grey_90),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                // Action pills are the alternative to the badge. With showActions true and
                // showCount false, each ActionLabel of the tab gets a pill with its icon and
                // count. With showActions false neither the badge nor the pills are drawn.
                if (showActions && !showCount) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty actions list, which is the default, leaves this row empty.
                        actions.forEach {
                            // No onClick is given, so these pills are display-only and taps reach
                            // the enclosing Tab.
                            ActionView(
                                label = it,
                                showIcon = true,
                                showCount = true
                            )
                        }
                    }
                }

            }
        }
    )
}

/**
 * Draws the tab strip over tabsList with an accent-coloured indicator under selectedIndex; clicks
 * report the tapped index through onTabSelected and leave selection itself to the caller.
 */
@Composable
fun Tabs(
    showCount: Boolean,
    tabsList: List<TabItemModel>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    showActions: Boolean
) {
    // The context is only used to read the primary colour from AssetManager for the indicator.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
    ) {
        // divider = {} removes the default line under the TabRow.
        TabRow(
            selectedTabIndex = selectedIndex,
            indicator = { tabPositions ->
                if (selectedIndex < tabPositions.size) {
                    // Without the guard above, tabPositions[selectedIndex] would throw when the
                    // selected index is past the end of the list, for example index 2 while only
                    // two tabs are shown, or any index while the list is empty.
                    TabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                        height = 2.dp,
                        color = Color(
                            AssetManager.getPrimaryColor(
                                context
                            )
                        )
                    )
                }
            },
            divider = {},
            tabs = {
                tabsList.forEachIndexed { index, data ->
                    val isSelected = index == selectedIndex
                    // The count comes from tabItemCount(data) and not from a field, so the badge
                    // number depends on that helper's rule for the model.
                    TabItemView(
                        showCount = showCount,
                        selected = isSelected,
                        showActions = showActions,
                        onClick = {
                            onTabSelected(index)
                        },
                        title = data.title,
                        count = tabItemCount(data),
                        actions = data.actions
                    )
                }
            }
        )
    }
}

/**
 * Rounded pill for an action label with an optional icon, text, count and close icon.
 * The pill is clickable only when [onClick] is given.
 */
@Composable
fun ActionView(
    label: ActionLabel,
    showIcon: Boolean = false,
    showClose: Boolean = false,
    showText: Boolean = false,
    showCount: Boolean = false,
    onClick: ((ActionLabel) -> Unit)? = null,
) {
    // The same shape is used for both the background and the clip, so ripples from the click stay
    // inside the pill.
    val shape = RoundedCornerShape(50)
    // Background is drawn before clip, and clickable is added after clip so its indication is
    // clipped as well.
    val base = Modifier
        .background(colorResource(id = label.actionColor), shape)
        .clip(shape)
    // When onClick is null the pill has no click handling, and taps pass to whatever contains it.
    // When it is set, the callback receives the same label that was drawn.
    val clickable = if (onClick != null) base.clickable { onClick(label) } else base

    // Padding is applied after clickable, so the touch area includes the 6 by 2 dp padding.
    Row(
        modifier = clickable.padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon needs both showIcon and a non-null actionIcon; a label without an icon simply
        // drops it.
        if (showIcon) label.actionIcon?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = colorResource(id = R.color.grey_90)
            )
        }
        // Blank action text is skipped even when showText is true, so a pill never shows an empty
        // text slot.
        if (showText && label.actionText.isNotBlank()) {
            Text(
                label.actionText,
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // A count of zero or less is hidden. The filter chips built in NotificationCenterContent
        // pass 0 on purpose, so they never show a number.
        if (showCount && label.actionsCount > 0) {
            Text(
                formatCount(label.actionsCount, 9),
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The close icon is purely visual; removing a chip happens through the pill's onClick.
        if (showClose) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = colorResource(id = R.color.grey_90)
            )
        }
    }
}

/**
 * Paged list of notifications of one [type], crossfading between the loading, empty,
 * error and data views.
 *
 * @param viewModel source of the paged notifications and of the selection state.
 * @param type kind of notifications shown in this list.
 * @param tabIndex index of the tab that hosts this list.
 * @param onItemClicked called with the notification, the deeplink flag and the reached scene.
 */
@Composable
fun ContentList(
    viewModel: NotificationCenterViewModel,
    type: ContentTypes,
    tabIndex: Int,
    onItemClicked: (NotificationDataModel, Boolean, Int) -> Unit = { _, _, _ -> }
) {
    // The context is passed to each NotificationListItem.
    val context: Context = LocalContext.current
    // The list state is kept outside the Crossfade, so the scroll position survives switches
    // between the loading, empty, error and data views, and the refresh effect below can reset it.
    val listState = rememberLazyListState()
    // Each ContentList collects its own paged flow for its type, so every pager page holds an
    // independent LazyPagingItems.
    val pagingItems = viewModel.notificationsFlow(type).collectAsLazyPagingItems()
    // remember keeps the view model's state object, and the delegate reads its value, so this
    // composable recomposes and re-keys the effect below whenever select-all changes.
    val selectAll by remember { viewModel.selectAllState }

    // Apply the "select all" checkbox to the currently loaded items
    LaunchedEffect(selectAll) {
        // Indeterminate is set by NotificationCenterContent when only part of the set is selected,
        // and it must not change the selection. Only On and Off are applied.
        if (ToggleableState.Indeterminate != selectAll) {
            // Only items already loaded are affected. itemSnapshotList holds null for
            // placeholders, which filterNotNull drops; e.g. 20 loaded rows and 5 placeholders
            // select or clear just the 20.
            val snapshot = pagingItems.itemSnapshotList
            viewModel.selectItems(snapshot.toList().filterNotNull(), selectAll == ToggleableState.On)
        }
    }

    // Report the item count only while this list's tab is the current one
    LaunchedEffect(viewModel.currentTab.value, pagingItems.itemCount) {
        // Up to two pages on each side stay composed (beyondViewportPageCount = 2), so several
        // lists run this effect at once. Only the list whose tabIndex equals currentTab writes
        // itemCount.
        if (viewModel.currentTab.value == tabIndex) {
            viewModel.itemCount.value = pagingItems.itemCount
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The start value "loading" shows the spinner before the first load state arrives.
        var contentState by remember { mutableStateOf("loading") }

        LaunchedEffect(pagingItems.itemCount, pagingItems.loadState) {
            // Non-empty data always wins. For example, 0 items with refresh Loading gives
            // "loading", 0 items with NotLoading gives "empty", 0 items with Error gives "error",
            // and 12 items gives "data" even while a refresh or error is pending.
            contentState = if (pagingItems.itemCount == 0 && pagingItems.loadState.refresh is LoadState.Loading) "loading"
            else if (pagingItems.loadState.refresh is LoadState.NotLoading && pagingItems.itemCount == 0) "empty"
            else if (pagingItems.loadState.refresh is LoadState.Error && pagingItems.itemCount == 0) "error"
            else "data"
        }

        // derivedStateOf keeps the flag from changing on load-state updates that do not toggle the
        // refresh Loading state.
        val isRefreshing by remember { derivedStateOf { pagingItems.loadState.refresh is LoadState.Loading } }

        // On refresh jump back to the top and drop any sort/filter selection
        LaunchedEffect(isRefreshing) {
            // This runs only on the switch into Loading. It jumps to the first row and clears any
            // sort/filter through updateSortFilter(null, emptyList()), so a refreshed list never
            // opens in the middle or under a stale filter.
            if (isRefreshing) {
                listState.scrollToItem(0)
                if (viewModel.sortFilter.value != null) {
                    viewModel.updateSortFilter(null, emptyList())
                }
            }
        }

        // The string states are compared by value in the when below; any other string shows
        // nothing.
        Crossfade(targetState = contentState, animationSpec = tween(250), label = "") { screen ->
            when (screen) {
                "data" -> {
                    // These states are read inside the data branch, so only the data view
                    // recomposes when the selection, modify mode or sort filter changes.
                    val selectedIds by viewModel.selectedIds.collectAsState()
                    val modifyMode by remember { viewModel.modifyMode }
                    val currentSortFilter by viewModel.sortFilter.collectAsState()
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                        // The key is the position index and not an item id, so a row keeps its
                        // slot state by place, even after a refresh reorders the data.
                        items(count = pagingItems.itemCount, key = { it }) { index ->
                            pagingItems[index]?.let { notification ->
                                NotificationListItem(
                                    notification = notification,
                                    type = type,
                                    isModifyMode = modifyMode,
                                    selectedIds = selectedIds,
                                    sortFilter = currentSortFilter,
                                    viewModel = viewModel,
                                    context = context,
                                    onItemClicked = onItemClicked
                                )
                            }
                        }
                        // A trailing spinner row is added only while the next page is being
                        // appended; it disappears once the append state leaves Loading.
                        if (pagingItems.loadState.append is LoadState.Loading) {
                            item {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentWidth(Alignment.CenterHorizontally)
                                )
                            }
                        }
                    }
                }

                "empty" -> {
                    // A scrollable column keeps the empty message in a scrolling container even
                    // though its content is short.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 20.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.no_notifications),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.grey_90),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Divider(color = colorResource(R.color.grey_10))
                    }
                }

                "error" -> {
                    // isRetrying is set to true before retry() is called, so the error view shows
                    // its refreshing state from the moment of the tap.
                    SearchErrorState(
                        refreshing = viewModel.isRetrying,
                        onRefresh = {
                            viewModel.isRetrying.value = true
                            viewModel.retry()
                        }
                    )
                }

                "loading" -> {
                    // The initial loading view centres a dark-grey spinner in the full page,
                    // unlike the smaller append spinner at the end of the list.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(dimensionResource(R.dimen.medium_padding))
                                .wrapContentWidth(Alignment.CenterHorizontally),
                            color = Color.DarkGray,
                            strokeWidth = 3.dp
                        )
                    }
                }

                else -> {}
            }
        }
    }
}

/**
 * Banner that reports incomplete tasks, with a left accent bar whose height tracks the text row
 * and an optional View action.
 */
@Composable
fun IncompleteTasks(
    count: Int = 0,
    filtered: Boolean,
    onViewClick: (() -> Unit)?
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(getDimen(R.dimen.mini_padding)))
                .background(colorResource(id = R.color.uncomplete_secondary))
        ) {
            // Height basing on texts-rows's height
            val rowHeight = remember { mutableIntStateOf(0) }
            val density = LocalDensity.current
            Box(
                Modifier
                    .width(4.dp)
                    .height(with(density) { rowHeight.intValue.toDp() })
                    .background(colorResource(id = R.color.uncomplete_primary))
            )
            // onGloballyPositioned comes before padding in the chain, so the reported height
            // includes the 16 dp padding and the bar covers the full row height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { rowHeight.intValue = it.size.height }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_important),
                        tint = colorResource(id = R.color.uncomplete_primary),
                        contentDescription = null,
                    )
                    // The filtered label is used when filtering is on; in that case the View
                    // action below is not shown.
                    val incompleteTaskLabel =
                        if (filtered) stringResource(R.string.filtered_to_complete)
                        else stringResource(R.string.tasks_to_complete)
                    // The chosen string must contain a %s placeholder. Splitting "Finish %s today"
                    // gives ["Finish ", " today"], and the bold plural text goes between them.
                    // Without a placeholder there is only one part, and parts[1] would be out of
                    // range.
                    val parts = incompleteTaskLabel.split("%s")
                    // The plural text is picked by count and also formatted with count, so 1 and 3
                    // can take different plural forms.
                    val tasks = pluralResource(id = R.plurals.tasks, count = count, count)
                    val text = buildAnnotatedString {
                        append(parts[0])
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(tasks)
                        }
                        append(parts[1])
                    }
                    Text(
                        text = text,
                        color = colorResource(id = R.color.grey_90),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // View is shown only when the label is not filtered and a callback exists.
                if (!filtered && onViewClick != null) {
                    Text(
                        text = stringResource(R.string.button_view),
                        modifier = Modifier.composed {
                            // The click is built inside composed so that remember for the
                            // interaction source runs in composition; the unbounded ripple draws
                            // past the text bounds.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = Dp.Unspecified),
                                enabled = true,
                                onClick = onViewClick
                            )
                        }
                        ,
                        color = colorResource(id = R.color.grey_90),
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }
}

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
    // The context is used to resolve the select-all titles inside the effect below.
    val context = LocalContext.current
    // This scope launches the suspend pager scroll from the banner click.
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // The selected tab index from the view model drives both the Tabs highlight and the pager's
    // animated scroll.
    val selectedTab by remember { viewModel.selectedTab }
    val searchRequest by viewModel.searchRequestFlow.collectAsState()
    // The pull-refresh spinner's refreshing flag is read from viewModel.hasError, and a pull calls
    // loadNotifications.
    val isRefreshing = remember { viewModel.hasError }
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
        // The header receives only the filterApplied flag and the back callback.
        NotificationCenterHeader(
            viewModel.filterApplied.value, onBackClicked
        )
        // The search header is shown only while isSheetHidden() is true, with an animated enter
        // and exit.
        AnimatedVisibility(
            visible = viewModel.isSheetHidden(),
            content = {
                val isSearchEnable = searchRequest?.query?.isNotBlank() == true
                NotificationCenterSearchHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable {
                            // Tapping anywhere on the header hides the soft keyboard, without a
                            // ripple.
                            keyboardController?.hide()
                        }
                        .background(Color.White)
                        .padding(top = 16.dp, end = 16.dp),
                    searchText = viewModel.searchQuery,
                    onSearchTextChange = {
                        viewModel.onSearchQueryChanged(it)
                    },
                    onSearchClicked = {
                        viewModel.submitSearch()
                    },
                    onFilterClicked = {
                        viewModel.showBottomSheet(true, BottomSheetType.FILTERS)
                    },
                    onSelectClicked = {
                        viewModel.showBottomSheet(true, BottomSheetType.ACTIONS)
                    },
                    onMarkAsClicked = {
                        viewModel.markAllAsRead()
                    },
                    onSearchClean = {
                        viewModel.onSearchQueryChanged("")
                        viewModel.doSearch()
                    },
                    showClear = isSearchEnable,
                    uiState = uiState
                )
            }
        )

        // While sheetDismissed is true the content is in selection mode: the actions toolbar and
        // selection toolbar appear, and the tab row switches from action pills to count badges.
        val sheetDismissed by remember { viewModel.sheetDismissed }
        if (sheetDismissed) {
            val selectedIds by viewModel.selectedIds.collectAsState()

            // These flags start as false and are filled by the effect below, so the first frame in
            // selection mode shows every edit action disabled.
            var isArchiveEnabled by remember { mutableStateOf(false) }
            var isUnArchiveEnabled by remember { mutableStateOf(false) }
            var isMarkeAsReadEnabled by remember { mutableStateOf(false) }
            var isMarkeAsUnReadEnabled by remember { mutableStateOf(false) }

            // Keyed on the number of selected ids only, so the flags are recomputed whenever an
            // item is added to or removed from the selection.
            LaunchedEffect(selectedIds.size) {
                // Each flag is true when at least one selected id passes filterByEditAction for
                // that action type; an empty selection makes all four false.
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

            // The toolbar is visible only while something is selected; its done button follows
            // hasSearchText().
            ActionsToolbar(
                onDoneClicked = {
                    onArchiveSelected(viewModel)
                },
                onArchivedClicked = {
                    onMarkReadChanged(viewModel, it)
                },
                onMarkAsReadClicked = {
                    onArchiveChanged(viewModel, it)
                },
                onFilterClicked = {
                    onFiltersClicked(viewModel)
                },
                visible = selectedIds.isNotEmpty(),
                archiveEnabled = isArchiveEnabled,
                doneEnabled = viewModel.hasSearchText(),
                selectionEnabled = isUnArchiveEnabled,
                markAsReadVisible = isMarkeAsReadEnabled,
                markAsReadEnabled = isMarkeAsUnReadEnabled,
                uiState = uiState
            )
        }

        AnimatedVisibility(visible = viewModel.hasSearchText()) {
            // The count is taken for the current uiState from notificationsCount.
            val resultsCount = viewModel.notificationsCount.value.countFor(uiState)
            // Builds the plural results phrase for resultsCount, then the query in quotes with
            // only the query bold. For example, 3 results for "tax" gives the plural text for 3
            // followed by "tax" in bold. A null query appends nothing between the quotes.
            val queryLabel = buildAnnotatedString {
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

        // The bottom sheet selections are read once per composition and become the chip row below.
        val bottomSheetOptions = viewModel.bottomSheetOptions.collectAsState().value

        AnimatedVisibility(visible = bottomSheetOptions.isNotEmpty()) {

            // Each option becomes an ActionLabel with count 0, which hides the count in
            // ActionView.
            SelectedFilters(
                filters = bottomSheetOptions.map { action ->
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
        // The start page is clamped to the list: selectedTab 3 with two tabs starts at page 0. The
        // page count lambda reads tabs.size, so the pager grows or shrinks with the displayed
        // tabs.
        val pagerState = rememberPagerState(initialPage = if (selectedTab < tabs.size) selectedTab else 0) { tabs.size }
        LaunchedEffect(selectedTab) {
            // A change of selectedTab from the view model animates the pager to that page.
            pagerState.animateScrollToPage(selectedTab)
        }

        // The banner is shown only while search is active and no search text is present.
        AnimatedVisibility(visible = viewModel.isSearchActive() && !viewModel.hasSearchText()) {
            val incompleteTasksCount by remember { viewModel.incompleteTasksCount }
            val incompleteTasksEnabled by viewModel.incompleteTasksEnabled.collectAsState(false)
            IncompleteTasks(
                incompleteTasksCount,
                incompleteTasksEnabled
            ) {
                // The view model is notified first, then the pager jumps to page 0. scrollToPage
                // suspends, so it runs in the remembered scope.
                viewModel.onIncompleteTasksClicked()
                coroutineScope.launch {
                    pagerState.scrollToPage(0)
                }
            }
        }

        // The title starts empty and is set by the effect below on its first run.
        var selectionTitle by remember { mutableStateOf("") }
        val totalCount = viewModel.totalCount.value
        val selectedItemIds by viewModel.selectedItemIds.collectAsState()
        // Keeps the select-all checkbox state and its label in sync with the selection
        LaunchedEffect(totalCount, selectedItemIds) {
            // The checks run in order: an empty selection is Off even when totalCount is 0. With
            // totalCount 10, selecting 10 gives On with the all_selected text, and selecting 3
            // gives Indeterminate with range_selected formatted with 3 and 10.
            selectionTitle = if (viewModel.selectedItemIds.value.isEmpty()) {
                // Writing selectAllState here is what drives each ContentList: On or Off makes the
                // lists select or clear their loaded items, and Indeterminate leaves them alone.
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

        if (viewModel.sheetDismissed.value) {
            // The selection toolbar shows the computed title only in selection mode.
            SelectionModeToolbar(viewModel, selectionTitle)
        }

        // Search text turns on count badges, and action pills are shown only outside selection
        // mode; a tab click goes to viewModel.selectItem with its index.
        Tabs(
            viewModel.hasSearchText(),
            tabs,
            selectedTab,
            {
                viewModel.selectItem(it)
            },
            !viewModel.sheetDismissed.value,
        )

        // The collector starts once per pager state. Each page the pager settles on after a swipe
        // goes to selectItem, the same call a tab click makes.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.settledPage }.collect { page ->
                viewModel.selectItem(page)
            }
        }

        // Pull-to-refresh is attached only when pullEnabled is true; the indicator is layered over
        // the pager at the top centre.
        Box(Modifier
            .pullRefresh(pullRefreshState, pullEnabled), contentAlignment = Alignment.TopStart) {
            // Two pages on each side of the current one stay composed, so neighbouring
            // ContentLists keep their loaded data and scroll state. Each page gets the type of its
            // tab and its own index.
            HorizontalPager(state = pagerState, beyondViewportPageCount = 2) { page ->
                ContentList(
                    viewModel,
                    tabs[page].type,
                    page
                ) { notificationDataModel, isSelected, tabId ->
                    viewModel.selectModels(
                        listOf(notificationDataModel), isSelected
                    )
                }
            }
            // The indicator reads hasError directly, the same value the pull-refresh state was
            // created with.
            PullRefreshIndicator(
                refreshing = viewModel.hasError.value,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = colorResource(R.color.actionbar_tab_text)
            )
        }
    }
}

// The notification center screen: snackbar for pending tasks, app bar, content area and bottom sheet.
@Composable
fun NotificationCenterScreen(viewModel: NotificationCenterViewModel, onBackClicked: () -> Unit) {
    // This holds the software keyboard controller; it is used to hide the keyboard on any tap on
    // the scaffold.
    val localFocusManager = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // The pinned scroll behaviour's heightOffset is compared with 0 below to decide whether
    // pull-to-refresh is enabled.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // skipPartiallyExpanded makes the bottom sheet open fully, with no half-open stop.
    val bottomSheetDialogME = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The snackbar host state is remembered so the effect below and the SnackbarHost share one
    // queue.
    val snackbarHostState = remember { SnackbarHostState() }

    val taskProgress by viewModel.pendingCount.collectAsState()

    // A change of pendingCount restarts this effect and cancels any showSnackbar call still
    // waiting. A positive count shows a long snackbar, and zero or less dismisses the one on
    // screen.
    LaunchedEffect(taskProgress) {
        if (taskProgress > 0) {
            when (snackbarHostState.showSnackbar("", duration = SnackbarDuration.Long)) {
                SnackbarResult.ActionPerformed -> {}
                // Only a dismissal (timeout or swipe) resets the pending count; ActionPerformed
                // leaves it as it is.
                SnackbarResult.Dismissed -> {
                    viewModel.resetPendingCount()
                }
            }
        } else {
            snackbarHostState.currentSnackbarData?.dismiss()
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(scrollBehavior.nestedScrollConnection)
            .pointerInput(Unit) {
                // detectTapGestures handles taps anywhere in the scaffold by hiding the keyboard.
                detectTapGestures {
                    localFocusManager?.hide()
                }
            },
        topBar = {
            if (viewModel.filterApplied.value.not()) {
                Toolbar(scrollBehavior, viewModel.pendingFilter.value)
            }
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                SnackbarContent(viewModel).renderSnackbar(data)
            }
        },
        containerColor = Color.White,
        contentColor = Color.White
    ) { paddingValues ->
        val state = viewModel.uiState.collectAsState()

        // The ERROR state replaces the whole body. Its retry sets hasError to true before calling
        // switchToDefault.
        if (state.value == UiStates.ERROR) {
            SearchErrorState(paddingValues, viewModel.hasError) {
                viewModel.hasError.value = true
                viewModel.switchToDefault()
            }
        } else {
            NotificationCenterContent(
                Modifier
                    .fillMaxSize()
                    .padding(
                        start = paddingValues.calculateStartPadding(LayoutDirection.Ltr),
                        end = paddingValues.calculateEndPadding(LayoutDirection.Ltr),
                        top = paddingValues.calculateTopPadding(),
                        bottom = if (state.value != UiStates.ARCHIVED) getDimen(R.dimen.bottom_navigation_height) + 6.dp else paddingValues.calculateBottomPadding(),
                    )
                    .background(Color.LightGray),
                viewModel,
                state.value,
                scrollBehavior.state.heightOffset == 0f,
                { onBackClicked() }
            )
            // The sheet needs both an open flag and a non-null type. Dismissing calls
            // showBottomSheet(false, null), which is the same call shape the search header uses
            // with true and a type.
            if (viewModel.isBottomSheetOpen() && viewModel.bottomSheetType != null) {
                val rawModifier =
                    when (state.value) {
                        // Archived content takes safe drawing insets; other states reuse the
                        // scaffold padding so the sheet keeps clear of the top bar.
                        UiStates.ARCHIVED -> {
                            Modifier.safeDrawingPadding()
                        }

                        else -> {
                            Modifier.padding(paddingValues)
                        }
                    }
                val modifier = Modifier.fillMaxSize().then(rawModifier)
                ModalBottomSheet(
                    onDismissRequest = {
                        viewModel.showBottomSheet(false, null)
                    },
                    modifier,
                    sheetState = bottomSheetDialogME,
                    shape = RectangleShape,
                    containerColor = Color.LightGray,
                ) {
                    // The sheet body receives the collected state object itself, not its current
                    // value.
                    bottomSheetContent(viewModel, context, state)
                }
            }
        }
    }
    // The archive dialog is composed after the Scaffold in every ui state, including ERROR.
    ArchiveAlertDialog(viewModel)
}

// Search header: the search input (hidden for archived notifications), a filter icon and
// either the more-menu icon or the mark-as icon.
@Composable
fun NotificationCenterSearchHeader(
    modifier: Modifier = Modifier,
    searchText: String,
    onSearchTextChange: (String) -> Unit,
    onSearchClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onSelectClicked: () -> Unit,
    onMarkAsClicked: () -> Unit,
    onSearchClean: () -> Unit,
    showClear: Boolean,
    uiState: UiStates,
) {

    // The keyboard controller is used by the clear button and the icon wrappers below to hide the
    // keyboard.
    @OptIn(ExperimentalComposeUiApi::class)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        // In the archived state the search input is left out, so the icon row sits at the start of
        // the header.
        if (uiState != UiStates.ARCHIVED) {
            SearchInputView(
                searchText = searchText,
                searchHintText = stringResource(id = R.string.assistant_search_hint),
                onSearchTextChange = {
                    onSearchTextChange(it)
                },
                onSearchClicked = { onSearchClicked() },
                onFocusChange = {},
                modifier = Modifier
                    .testTag("notifCenterSearchInputView")
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                leadingIcon = {
                    AnimatedVisibility(
                        visible = searchText.isNotBlank() || showClear,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        IconButton(
                            onClick = {
                                onSearchClean(); focusManager.clearFocus();keyboardController?.hide()
                            },
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_clear), // "x" icon
                                contentDescription = "Clear Search",
                                tint = colorResource(id = R.color.black)
                            )
                        }
                    }
                }
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_filter_list),
                contentDescription = null,
                tint = colorResource(id = R.color.grey_60),
                modifier = Modifier
                    .size(24.dp)
                    .borderlessClickable {
                        // HideKeyboardAndRunOne is called with the keyboard controller and the
                        // filter callback, and the function it returns is invoked at once.
                        HideKeyboardAndRunOne(keyboardController) { onFilterClicked() }()
                    }
                    .testTag("searchHistoryFilterIcon")
            )
            Spacer(modifier = Modifier.width(8.dp))
            Divider(
                color = colorResource(id = R.color.grey_10),
                modifier = Modifier
                    .height(24.dp).width(1.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The more menu appears only in the COMMON state with no submitted query; every other
            // state, or an active search, shows the mark-as icon in its place.
            if (uiState == UiStates.COMMON && !showClear) {
                Icon(
                    imageVector = Icons.Rounded.MoreVert,
                    contentDescription = null,
                    tint = colorResource(id = R.color.grey_60),
                    modifier = Modifier
                        .testTag("notifCenterMoreMenuTestTag")
                        .size(24.dp)
                        .borderlessClickable { HideKeyboardAndRunTwo(keyboardController) { onSelectClicked() }() }
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_mark_as),
                    contentDescription = null,
                    tint = colorResource(id = R.color.grey_60),
                    modifier = Modifier
                        .size(24.dp)
                        .borderlessClickable { HideKeyboardAndRunThree(keyboardController) { onMarkAsClicked() }() }
                )
            }
        }
    }
}
