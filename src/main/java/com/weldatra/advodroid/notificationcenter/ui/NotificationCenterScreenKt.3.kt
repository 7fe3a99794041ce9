package com.weldatra.advodroid.notificationcenter.ui

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.weldatra.advodroid.R
import com.weldatra.advodroid.notificationcenter.NotificationCenterViewModel
import com.weldatra.advodroid.search.ui.ErrorView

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
    val context: Context = LocalContext.current
    val listState = rememberLazyListState()
    val pagingItems = viewModel.notificationsFlow(type).collectAsLazyPagingItems()
    val selectAll by remember { viewModel.selectAllState }

    // Apply the "select all" checkbox to the currently loaded items
    LaunchedEffect(selectAll) {
        // Indeterminate means a partial selection, so nothing is changed in bulk; only On and Off
        // are pushed to the view model.
        if (ToggleableState.Indeterminate != selectAll) {
            val snapshot = pagingItems.itemSnapshotList
            // Only pages already loaded are affected, and null placeholders for unloaded positions
            // are dropped, so an empty snapshot selects nothing.
            viewModel.selectItems(snapshot.toList().filterNotNull(), selectAll == ToggleableState.On)
        }
    }

    // Report the item count only while this list's tab is the current one
    LaunchedEffect(viewModel.currentTab.value, pagingItems.itemCount) {
        // Every tab's list writes to the same shared count, so a list in a background tab must not
        // overwrite the count of the visible one.
        if (viewModel.currentTab.value == tabIndex) {
            viewModel.itemCount.value = pagingItems.itemCount
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Starts as "loading" so the first frame shows the spinner before the effect above has
        // computed the real state.
        var contentState by remember { mutableStateOf("loading") }

        LaunchedEffect(pagingItems.itemCount, pagingItems.loadState) {
            // Order matters: loading, empty and error win only while no items exist. Once anything
            // is loaded the list stays on "data", even during a later refresh or a refresh error,
            // so items do not flash away.
            contentState = if (pagingItems.itemCount == 0 && pagingItems.loadState.refresh is LoadState.Loading) "loading"
            else if (pagingItems.loadState.refresh is LoadState.NotLoading && pagingItems.itemCount == 0) "empty"
            else if (pagingItems.loadState.refresh is LoadState.Error && pagingItems.itemCount == 0) "error"
            else "data"
        }

        // derivedStateOf turns load-state changes into a value that changes only when a refresh
        // starts or ends, so the effect below runs once per refresh.
        val isRefreshing by remember { derivedStateOf { pagingItems.loadState.refresh is LoadState.Loading } }

        // On refresh jump back to the top and drop any sort/filter selection
        LaunchedEffect(isRefreshing) {
            if (isRefreshing) {
                // Scroll to the top first, then clear the sort/filter; clearing is skipped when
                // none is set.
                listState.scrollToItem(0)
                if (viewModel.sortFilter.value != null) {
                    viewModel.updateSortFilter(null, emptyList())
                }
            }
        }

        // The string states must match the branches below exactly; any other value renders
        // nothing.
        Crossfade(targetState = contentState, animationSpec = tween(250), label = "") { screen ->
            when (screen) {
                "data" -> {
                    val selectedIds by viewModel.selectedIds.collectAsState()
                    val modifyMode by remember { viewModel.modifyMode }
                    val currentSortFilter by viewModel.sortFilter.collectAsState()
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                        // Keys are list positions, not notification ids, so row state follows the
                        // index. A position whose item is still null renders an empty row.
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
                        // A trailing spinner appears only while the next page is being appended;
                        // refresh loading is handled by the "loading" state.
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
                    // The retry flag is raised before retry() is called, so the error view shows
                    // the retry as soon as it is tapped.
                    ErrorView(
                        state = viewModel.isRetrying,
                        onRetry = {
                            viewModel.isRetrying.value = true
                            viewModel.retry()
                        }
                    )
                }

                "loading" -> {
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
