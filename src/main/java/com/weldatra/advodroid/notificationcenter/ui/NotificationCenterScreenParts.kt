/*
 * Compose pieces of the notification center screen: the tab row with its filter button, the pager
 * of lists, and the bar of bulk edits. The tab row wraps each list type in a TabItemModel with no
 * actions and a shared count state, so Tabs draws titles only. The pager is rebuilt whenever the
 * search request changes, and each page sends row selections to the view model's selectModels. The
 * bulk bar reuses the toolbar's archive and mark-as components, with every flag set to true.
 */
package com.weldatra.advodroid.notificationcenter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.notificationcenter.models.NotificationsCount
import com.weldatra.advodroid.notificationcenter.models.SearchRequest
import com.weldatra.advodroid.notificationcenter.models.TabItemModel
import com.weldatra.advodroid.util.borderlessClickable

/**
 * The tab row of the lists [tabs] (titles only) with the filter icon at its end.
 */
@Composable
internal fun recomposeTabSwitcher(
    selectedTab: Int,
    tabs: List<ContentTypes>,
    onTabChange: (Int) -> Unit,
    onFilterClick: () -> Unit
) {
    // TabItemModel takes its title as a String, so the context resolves each title resource here.
    val context = LocalContext.current
    // One remembered default count state is shared by all tabs. It only fills the required field,
    // because showCount is false.
    val noCounts = remember { mutableStateOf(NotificationsCount()) }
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the tabs all the width the filter icon leaves, which takes 24dp plus
        // 16dp padding on each side (56dp).
        Box(modifier = Modifier.weight(1f)) {
            // The index given to onTabChange is a position in tabs. For COMMON, 0 is messages and
            // 1 is activities.
            Tabs(
                showCount = false,
                tabsList = tabs.map { type ->
                    TabItemModel(type, context.getString(tabTitleOf(type)), emptyList(), noCounts)
                },
                selectedIndex = selectedTab,
                onTabSelected = onTabChange,
                showActions = false
            )
        }
        // The filter icon opens filters only through the caller's onFilterClick; this row holds no
        // sheet state.
        Icon(
            painter = painterResource(id = R.drawable.ic_filter_list),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(24.dp)
                .borderlessClickable(onClick = onFilterClick),
            tint = colorResource(id = R.color.grey_60)
        )
    }
}

/**
 * The when is exhaustive, so a new ContentTypes entry must add its title here.
 */
private fun tabTitleOf(type: ContentTypes): Int = when (type) {
    ContentTypes.MESSAGES -> R.string.messages
    ContentTypes.ACTIVITIES -> R.string.activities
    ContentTypes.ARCHIVED -> R.string.archived
}

/**
 * One page per list of [uiStates]; a new [searchRequest] builds the pages anew.
 */
@Composable
internal fun recomposeNotificationContent(
    pagerState: PagerState,
    searchRequest: SearchRequest,
    notificationModel: NotificationCenterViewModel,
    uiStates: UiStates
) {
    // tabs[page] is a plain index lookup, so the pager's page count must not exceed
    // uiStates.tabs.size. ERROR has no tabs.
    val tabs = uiStates.tabs
    // When searchRequest changes, everything under key is discarded and composed fresh, so each
    // page's ContentList starts with new state.
    key(searchRequest) {
        // Each page's ContentList gets its list type and page index. The callback's third
        // argument, the tab ordinal, is ignored, and the item is selected or unselected as a
        // one-item list.
        HorizontalPager(state = pagerState) { page ->
            ContentList(notificationModel, tabs[page], page) { item, selected, _ ->
                notificationModel.selectModels(listOf(item), selected)
            }
        }
    }
}

/**
 * The bar of bulk edits shown while items are selected: close, the count, archive (true) or
 * unarchive (false), and mark read (true) or unread (false).
 */
@Composable
internal fun recomposeBulkArchiveBottomSheet(
    selectedCount: Int,
    onArchiveClick: (Boolean) -> Unit,
    onMarkAsReadClick: (Boolean) -> Unit,
    onClose: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(21.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.close),
            modifier = Modifier.size(24.dp).borderlessClickable(onClick = onClose),
            tint = colorResource(id = R.color.grey_60)
        )
        // The weighted count text pushes the action icons to the end of the bar.
        Text(
            text = selectedCount.toString(),
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.grey_90)
        )
        // ToolbarActionIcons returns a composable that is called at once with (). Its Boolean is
        // true for archive and false for unarchive.
        ToolbarActionIcons(UiStates.COMMON, true, true, true, onArchiveClick)()
        // ActionsToolbarContent takes visible, enabled and a read/unread callback; renderActions
        // draws it.
        ActionsToolbarContent(true, true, onMarkAsReadClick).renderActions()
    }
}
