// Stand-in for androidx.compose.material.pullrefresh (Compose material 2), which the registry does
// not serve: pull-to-refresh, handed on to material3's pulltorefresh (Modifier.pullToRefresh,
// PullToRefreshState, PullToRefreshDefaults.Indicator).
package androidx.compose.material.pullrefresh

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The state of a pull to refresh: the latest refreshing flag and refresh action, and how far it is pulled. */
@OptIn(ExperimentalMaterial3Api::class)
class PullRefreshState internal constructor(
    internal val pullState: PullToRefreshState,
    private val refreshingState: State<Boolean>,
    private val onRefreshState: State<() -> Unit>,
) {
    internal val refreshing: Boolean get() = refreshingState.value

    internal fun refresh() = onRefreshState.value()
}

/** A pull past the threshold calls [onRefresh]; the indicator stays while [refreshing] is true. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberPullRefreshState(refreshing: Boolean, onRefresh: () -> Unit): PullRefreshState {
    val pullState = rememberPullToRefreshState()
    val refreshingState = rememberUpdatedState(refreshing)
    val onRefreshState = rememberUpdatedState(onRefresh)
    return remember(pullState) { PullRefreshState(pullState, refreshingState, onRefreshState) }
}

/** Lets a downward pull on the content (nested scrolling) drive [state]; does nothing unless [enabled]. */
@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier =
    pullToRefresh(
        isRefreshing = state.refreshing,
        state = state.pullState,
        enabled = enabled,
        onRefresh = state::refresh,
    )

/** The spinner that follows the pull and spins while [refreshing]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = PullToRefreshDefaults.containerColor,
    contentColor: Color = PullToRefreshDefaults.indicatorColor,
) {
    PullToRefreshDefaults.Indicator(
        state = state.pullState,
        isRefreshing = refreshing,
        modifier = modifier,
        containerColor = backgroundColor,
        color = contentColor,
    )
}
