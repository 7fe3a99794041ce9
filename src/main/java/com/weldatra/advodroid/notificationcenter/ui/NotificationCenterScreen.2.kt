package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.SearchRequest
import com.weldatra.advodroid.util.borderlessClickable

/**
 * The pull-to-refresh container wraps the header, tab switcher, content and bulk sheet, so pulling
 * anywhere on the screen starts a refresh.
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
    // selectedTab and isRefreshing are Compose states read directly, while searchRequest and
    // selectedItemIds are flows collected here. A change to any of them recomposes this screen.
    val selectedTabIndex by modelView.selectedTab
    val searchRequest: SearchRequest by modelView.searchRequest.collectAsState()
    val isRefreshing by modelView.isRefreshing
    val selectedItemIds by modelView.selectedItemIds.collectAsState()
    val tabs = uiStates.tabs
    // The page count is read through a lambda, so the pager follows the current size of tabs
    // rather than the size on first composition.
    val pagerState = rememberPagerState { tabs.size }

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

            recomposeTabSwitcher(
                selectedTab = selectedTabIndex,
                tabs = tabs,
                onTabChange = { modelView.selectedTab.intValue = it },
                onFilterClick = {
                    modelView.toggleBottomSheet(true, BottomSheetType.FILTERS)
                }
            )

            recomposeNotificationContent(
                pagerState = pagerState,
                searchRequest = searchRequest,
                notificationModel = modelView,
                uiStates = uiStates
            )

            // The bulk action sheet exists only while at least one item is selected. onClose
            // clears the selection, which is what removes the sheet.
            if (selectedItemIds.isNotEmpty()) {
                recomposeBulkArchiveBottomSheet(
                    selectedCount = selectedItemIds.size,
                    onArchiveClick = { archive ->
                        if (archive) {
                            // Archiving asks for confirmation first; unarchiving runs right away
                            modelView.confirmArchive {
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

@Composable
fun NotificationCenterHeader(
    showBackButton: Boolean,
    onBackClicked: () -> Unit
) {
    // With showBackButton false the whole header is skipped, including the title and divider, not
    // just the icon.
    if (showBackButton) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(colorResource(id = R.color.white)),
            contentAlignment = Alignment.Center
        ) {
            // The icon is overlaid at the start edge of the box. The full-width title below it
            // stays centred on the whole 56dp bar.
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

            // The 1dp divider is declared last so it is drawn over the bottom edge of the bar.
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
