// Stand-in for androidx.paging:paging-compose (not served by the registry at any version): collects a
// Flow<PagingData> for a composable through paging-runtime's AsyncPagingDataDiffer. Only the members the
// app calls.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {

    /** Bumped on every change of the list, so that readers recompose. */
    private val version = mutableIntStateOf(0)

    private val differ = AsyncPagingDataDiffer(
        diffCallback = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        },
        updateCallback = object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = changed()
            override fun onRemoved(position: Int, count: Int) = changed()
            override fun onMoved(fromPosition: Int, toPosition: Int) = changed()
            override fun onChanged(position: Int, count: Int, payload: Any?) = changed()
        },
        mainDispatcher = Dispatchers.Main,
        workerDispatcher = Dispatchers.Main
    )

    private fun changed() {
        version.intValue++
    }

    /** Before the first page arrives the refresh is loading. */
    var loadState: CombinedLoadStates by mutableStateOf(
        CombinedLoadStates(
            refresh = LoadState.Loading,
            prepend = LoadState.NotLoading(false),
            append = LoadState.NotLoading(false),
            source = LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))
        )
    )
        private set

    val itemCount: Int
        get() {
            version.intValue
            return differ.itemCount
        }

    /** The item at [index]; reading it tells the pager how far the list is seen. */
    operator fun get(index: Int): T? {
        version.intValue
        return differ.getItem(index)
    }

    fun peek(index: Int): T? {
        version.intValue
        return differ.peek(index)
    }

    val itemSnapshotList: ItemSnapshotList<T>
        get() {
            version.intValue
            return differ.snapshot()
        }

    fun refresh() = differ.refresh()

    fun retry() = differ.retry()

    internal suspend fun collectPagingData() = flow.collectLatest { differ.submitData(it) }

    internal suspend fun collectLoadState() = differ.loadStateFlow.filterNotNull().collect { loadState = it }
}

/**
 * Unlike paging-compose's version, this takes no CoroutineContext argument, so both collectors
 * always run in the composition's own effect context.
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(items) { items.collectPagingData() }
    LaunchedEffect(items) { items.collectLoadState() }
    return items
}
