/*
 * Compose UI for a notification center: the screen itself, its header, an actions toolbar,
 * applied-filter chips and a select-all toolbar. NotificationCenterScreen reads the selected tab,
 * search request, refresh flag and selected item ids from NotificationCenterViewModel. It lays out
 * header, tab switcher, content and, when items are selected, a bulk action sheet. User actions
 * flow back as writes to view model state or calls such as refresh, performEditAction and
 * clearSelection. The toolbar and select-all pieces take their state and callbacks from the caller
 * or the view model rather than keeping their own.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.util.borderlessClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.SearchRequest
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.state.ToggleableState
import com.weldatra.advodroid.notificationcenter.models.ActionLabel

/**
 * Toolbar with a filter icon that is always shown, archive and mark-as-read sections that appear
 * only when visible is true, and a trailing Done label. Every flag defaults to false, so a caller
 * that sets nothing gets just the filter icon and Done. The archive flags and uiState go to
 * ToolbarArchiveContent and the mark-as-read flags to ToolbarMarkAsReadContent; this function only
 * places them.
 */
@Composable
internal fun ActionsToolbar(
    onDoneClicked: () -> Unit,
    onArchivedClicked: (ActionLabel) -> Unit,
    onMarkAsReadClicked: (ActionLabel) -> Unit,
    onFilterClicked: () -> Unit,
    visible: Boolean = false,
    archiveEnabled: Boolean = false,
    doneEnabled: Boolean = false,
    selectionEnabled: Boolean = false,
    markAsReadVisible: Boolean = false,
    markAsReadEnabled: Boolean = false,
    uiState: UiStates
) {
    // The horizontal scroll lets the row grow past the screen width once both animated sections
    // are showing. The padding is applied inside the scroll, so it scrolls with the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .background(Color.White)
            .padding(top = 21.dp, bottom = 8.dp)
            .padding(horizontal = 21.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description and is tappable only through borderlessClickable; it
        // sits outside AnimatedVisibility, so the filter action stays reachable while the edit
        // actions are hidden.
        ActionsToolbarItem {
            Icon(
                painter = painterResource(id = R.drawable.ic_filter_list),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .borderlessClickable(onClick = onFilterClicked),
                tint = colorResource(id = R.color.grey_60)
            )
        }
        // Both edit sections read the same visible flag, so they animate in and out together.
        AnimatedVisibility(visible) {
            ActionsToolbarItem {
                ToolbarArchiveContent(
                    uiState = uiState,
                    selectionEnabled = selectionEnabled,
                    archiveEnabled = archiveEnabled,
                    doneEnabled = doneEnabled,
                    onArchivedClicked = onArchivedClicked
                )
            }
        }

        AnimatedVisibility(visible) {
            ActionsToolbarItem {
                ToolbarMarkAsReadContent(
                    markAsReadVisible = markAsReadVisible,
                    markAsReadEnabled = markAsReadEnabled,
                    onMarkAsReadClicked = onMarkAsReadClicked
                )
            }
        }
        // The 21dp spacer keeps Done clear of the divider that ends the previous toolbar item.
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(21.dp))
            Text(
                text = stringResource(id = R.string.done),
                modifier = Modifier.borderlessClickable(onClick = onDoneClicked),
                color = colorResource(id = R.color.grey_90),
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Wraps one toolbar entry as a 1dp spacer, the entry, then a 24dp-tall grey_10 divider, with 21dp
 * between each. For example, the content starts 1 + 21 = 22dp after the item's left edge, and the
 * divider starts 21dp after the content.
 */
@Composable
internal fun ActionsToolbarItem(icon: @Composable () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(21.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(1.dp))
        icon()
        Divider(
            modifier = Modifier.height(24.dp),
            color = colorResource(id = R.color.grey_10)
        )
    }
}

/**
 * Root screen. It is stateless apart from the pager state; everything else is read from modelView
 * and written back to it through the callbacks below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationCenterScreen(
    modifier: Modifier = Modifier,
    modelView: NotificationCenterViewModel,
    uiStates: UiStates,
    showBackButton: Boolean,
    onBackClicked: () -> Unit
) {
    val selectedTabIndex by modelView.selectedTab
    val searchRequest: SearchRequest by modelView.searchRequest.collectAsState()
    val isRefreshing by modelView.isRefreshing
    val selectedItemIds by modelView.selectedItemIds.collectAsState()
    val tabs = uiStates.tabs
    // The pager's page count comes from the number of tabs in uiStates.
    val pagerState = rememberPagerState { tabs.size }

    // The refresh flag is set to true here before refresh() is called, so the indicator shows at
    // once; nothing in this file sets it back to false.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            modelView.isRefreshing.value = true
            modelView.refresh()
        },
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            NotificationCenterHeader(
                showBackButton = showBackButton,
                onBackClicked = onBackClicked
            )

            // Selecting a tab writes its index straight into the view model's selectedTab, which
            // is read at the top of this function. The filter button opens the bottom sheet of
            // type FILTERS.
            recomposeTabSwitcher(
                selectedTab = selectedTabIndex,
                tabs = tabs,
                onTabChange = { modelView.selectedTab.intValue = it },
                onFilterClick = {
                    modelView.showBottomSheet(true, BottomSheetType.FILTERS)
                }
            )

            recomposeNotificationContent(
                pagerState = pagerState,
                searchRequest = searchRequest,
                notificationModel = modelView,
                uiStates = uiStates
            )

            // The bulk sheet exists only while at least one id is selected; with three ids
            // selected, selectedCount is 3. onClose clears the selection, which empties the set
            // and so removes the sheet on the next recomposition.
            if (selectedItemIds.isNotEmpty()) {
                recomposeBulkArchiveBottomSheet(
                    selectedCount = selectedItemIds.size,
                    onArchiveClick = { archive ->
                        if (archive) {
                            // Archiving asks for confirmation first; unarchiving runs right away
                            modelView.confirmArchive {
                                // ARCHIVE is passed as the callback to confirmArchive, so it runs
                                // only when that callback is invoked.
                                modelView.performEditAction(EditActionType.ARCHIVE)
                            }
                        } else {
                            modelView.performEditAction(EditActionType.UNARCHIVE)
                        }
                    },
                    onMarkAsReadClick = { read ->
                        modelView.performEditAction(
                            if (read) EditActionType.MARK_AS_READ else EditActionType.MARK_AS_UNREAD
                        )
                    },
                    onClose = {
                        modelView.clearSelection()
                    }
                )
            }
        }
    }
}

/**
 * Renders nothing at all when showBackButton is false, including the title and the bottom line.
 * When true, the back icon sits at the start edge over a full-width centred title, so the title
 * stays centred on the whole bar and is not pushed right by the icon.
 */
@Composable
fun NotificationCenterHeader(
    showBackButton: Boolean,
    onBackClicked: () -> Unit
) {
    if (showBackButton) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(colorResource(id = R.color.white)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(id = R.string.back),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
                    .size(25.dp)
                    .borderlessClickable {
                        onBackClicked()
                    },
                tint = colorResource(id = R.color.grey_90)
            )

            Text(
                text = stringResource(id = R.string.notification_center),
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.grey_90),
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 30.sp
                ),
            )

            // A 1dp grey_10 line at the bottom of the 56dp bar serves as its lower border.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(colorResource(id = R.color.grey_10))
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Shows applied filters as chips that wrap onto new lines with 6dp gaps both ways. For an empty
 * list nothing is composed, so the test tag is absent too.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectedFilters(
    filters: List<ActionLabel>,
    onRemove: (ActionLabel) -> Unit,
    modifier: Modifier = Modifier
) {
    if (filters.isNotEmpty()) {
        FlowRow(
            modifier = modifier
                .testTag("notifCenterFiltersAppliedFiltersTestTag"),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            filters.forEach { action ->
                AnimatedVisibility(
                    visible = true,
                ) {
                    // Each chip's remove callback passes its own ActionLabel, so the caller knows
                    // which filter to drop.
                    SelectedFilterChip(action) {
                        onRemove(action)
                    }
                }
            }
        }

    }

}

/**
 * Select-all bar: the checkbox mirrors viewModel.selectAllState, and the label turns bold only
 * when that state is On. Tapping the checkbox changes only selectAllState, through
 * toggleSelection.
 */
@Composable
fun SelectionModeToolbar(
    viewModel: NotificationCenterViewModel,
    selectedText: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TriStateCheckbox(
            state = viewModel.selectAllState.value,
            onClick = { toggleSelection(viewModel) }
        )
        Text(
            text = selectedText,
            color = colorResource(id = R.color.grey_90),
            fontWeight = if (viewModel.selectAllState.value == ToggleableState.On) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Cycles the select-all state: On goes to Off and Off goes to On. Any other state, which for
 * ToggleableState is Indeterminate, goes to Off, so a tap on a partial selection clears it rather
 * than selecting everything.
 */
private fun toggleSelection(viewModel: NotificationCenterViewModel) {
    viewModel.selectAllState.value = when (viewModel.selectAllState.value) {
        ToggleableState.On -> ToggleableState.Off
        ToggleableState.Off -> ToggleableState.On
        else -> ToggleableState.Off
    }
}
