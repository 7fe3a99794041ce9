/*
 * Holds the inbox state as Compose states and flows, and builds one paged flow per list from
 * searchRequestFlow. Each list's flow restarts its pager whenever a new search request is set.
 * Every pager reports totals, label counters and load progress back through callbacks that fill
 * notificationsCount, counters and the loading flags. Edits act on the selected models: they
 * change the models locally, send the action to the repository, record the reverse in undo and set
 * pendingCount for the snackbar. loadNotifications invalidates the latest paging source of every
 * list, which is how edits, undo, refresh and retry reload data.
 */
package com.weldatra.advodroid.notificationcenter

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.weldatra.advodroid.R
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.datarepository.notificationcenter.NotificationCenterRepository
import com.weldatra.advodroid.notificationcenter.models.BottomSheetOption
import com.weldatra.advodroid.notificationcenter.models.Counters
import com.weldatra.advodroid.notificationcenter.models.Meta
import com.weldatra.advodroid.notificationcenter.models.NotificationDataModel
import com.weldatra.advodroid.notificationcenter.models.NotificationsCount
import com.weldatra.advodroid.notificationcenter.models.SearchRequest
import com.weldatra.advodroid.notificationcenter.models.TabItemModel
import com.weldatra.advodroid.notificationcenter.models.applyEditAction
import com.weldatra.advodroid.notificationcenter.models.filterByEditAction
import com.weldatra.advodroid.notificationcenter.models.importantAndActionRequiredCount
import com.weldatra.advodroid.notificationcenter.source.MessagesPagingSource
import com.weldatra.advodroid.notificationcenter.ui.ActionLabelType
import com.weldatra.advodroid.notificationcenter.ui.BottomSheetType
import com.weldatra.advodroid.notificationcenter.ui.ContentTypes
import com.weldatra.advodroid.notificationcenter.ui.EditActionType
import com.weldatra.advodroid.notificationcenter.ui.UiStates
import com.weldatra.advodroid.search.models.ToolbarModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The notification inbox: its lists (messages, activities, archived) page by page, the search and
 * label filters, the tabs with their counts, the selection and the edits made on it (read,
 * unread, archive, unarchive) with their undo.
 */
@HiltViewModel
class NotificationCenterViewModel @Inject constructor(
    private val cacheManager: ProgramDataCacheManager,
    private val repository: NotificationCenterRepository
) : ViewModel() {

    /** An edit just made ([done]) and the edit that undoes it ([type]), which the snackbar words and offers. */
    data class Undo(val type: EditActionType, val ids: List<String>, val done: EditActionType)

    /**
     * The state the screen shows; setUiState also derives filterApplied from it.
     */
    val uiState = MutableStateFlow(UiStates.COMMON)
    /**
     * selectItem sets selectedTab and currentTab to the same index.
     */
    val selectedTab: MutableIntState = mutableIntStateOf(0)
    val currentTab: MutableIntState = mutableIntStateOf(0)
    val itemCount: MutableIntState = mutableIntStateOf(0)
    /**
     * A read-only view of itemCount.
     */
    val totalCount: State<Int> get() = itemCount

    val selectAllState: MutableState<ToggleableState> = mutableStateOf(ToggleableState.Off)
    val sheetDismissed: MutableState<Boolean> = mutableStateOf(false)
    val modifyMode: MutableState<Boolean> = mutableStateOf(false)
    val filterApplied: MutableState<Boolean> = mutableStateOf(false)
    val hasError: MutableState<Boolean> = mutableStateOf(false)
    val isRetrying: MutableState<Boolean> = mutableStateOf(false)
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    val notificationsCount: MutableState<NotificationsCount> = mutableStateOf(NotificationsCount())
    val requiredActionsCount: MutableIntState = mutableIntStateOf(0)
    val incompleteTasksCount: MutableIntState = mutableIntStateOf(0)
    val pendingFilter: MutableState<ToolbarModel?> = mutableStateOf(null)
    /**
     * Set at the start of an initial page load and cleared by onLoadComplete; appended pages leave
     * it unchanged.
     */
    val isLoading = MutableStateFlow(false)

    /** The selected notifications, and their ids. */
    val selectedIds = MutableStateFlow<Set<NotificationDataModel>>(emptySet())
    /**
     * Kept in step with selectedIds by selectModels: the ids of the selected models, without
     * nulls.
     */
    val selectedItemIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * The number of notifications changed by the last edit, for the snackbar; set to zero when the
     * snackbar is hidden or undo runs.
     */
    val pendingCount = MutableStateFlow(0)
    /**
     * The reverse of the last edit, cleared once used; null when the last edit had no reverse.
     */
    var undo: Undo? = null
        private set

    /**
     * Set by confirmArchive when selected items still need action, and cleared by archiveAll or
     * clearValidationShown.
     */
    val validationShown = MutableStateFlow(false)
    /**
     * Exposed read-only through getActionPendingState and reset by clearActionPending.
     */
    private val actionPending = MutableStateFlow(false)

    /** The label filters chosen in the filter sheet. */
    val bottomSheetOptions = MutableStateFlow<List<BottomSheetOption>>(emptyList())
    /**
     * Changed only through updateSortFilter, which does not rerun the search.
     */
    val sortFilter = MutableStateFlow<BottomSheetOption?>(null)
    var bottomSheetType: BottomSheetType? = null
        private set
    private val bottomSheetOpen = mutableStateOf(false)

    /**
     * The text typed so far; it takes effect only when doSearch builds a request from it.
     */
    var searchQuery: String = ""
        private set
    /**
     * Null means no search. Each new value restarts the pager of every list built by
     * notificationsFlow.
     */
    val searchRequestFlow = MutableStateFlow<SearchRequest?>(null)

    /** The search the lists show; before any search, the unfiltered messages. */
    val searchRequest: StateFlow<SearchRequest> = searchRequestFlow
        .map { it ?: SearchRequest(null, ContentTypes.MESSAGES) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, SearchRequest(null, ContentTypes.MESSAGES))
    private val searchActive = mutableStateOf(false)

    /**
     * The label counts of the latest page whose meta carried them; they feed the tabs and the
     * tasks banner.
     */
    private val counters = MutableStateFlow(Counters())
    /**
     * The latest paging source of each list, replaced whenever a pager creates one, so
     * invalidating it reloads what is on screen.
     */
    private val sources = mutableMapOf<ContentTypes, MessagesPagingSource>()
    /**
     * One flow per list, kept so that repeated notificationsFlow calls share a pager; emptied by
     * resetSelectionAndSources.
     */
    private val lists = mutableMapOf<ContentTypes, Flow<PagingData<NotificationDataModel>>>()

    /** The tasks banner is filtered: label filters are set while messages with action required or important labels remain. */
    val incompleteTasksEnabled: Flow<Boolean> =
        combine(bottomSheetOptions, counters) { options, counts ->
            UncompletedFilteredFunction()(options, counts)
        }.map { (options, counts) -> options.isNotEmpty() && (counts?.importantAndActionRequiredCount() ?: 0) > 0 }

    /** The tabs of the current state with the label chips of their counts. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val displayedTabs: Flow<List<TabItemModel>> =
        combine(uiState, counters, bottomSheetOptions) { state, counts, options ->
            DisplayedTabsFunction()(state, counts, options)
        }.flatMapLatest { triple ->
            flow<List<TabItemModel>> { TabsFlow(this@NotificationCenterViewModel)(this, Triple(triple.first, triple.second, triple.third ?: emptyList())) }
        }

    fun setUiState(state: UiStates) {
        uiState.value = state
        // Only the archived state counts as a filter applied, so switching to any other state
        // clears it.
        filterApplied.value = state == UiStates.ARCHIVED
    }

    fun getActionPendingState(): StateFlow<Boolean> = actionPending

    fun clearActionPending() {
        actionPending.value = false
    }

    fun clearValidationShown() {
        validationShown.value = false
    }

    fun isBottomSheetOpen(): Boolean = bottomSheetOpen.value

    /**
     * The type is stored even when closing, so closing with null also forgets the sheet type.
     */
    fun showBottomSheet(show: Boolean, type: BottomSheetType?) {
        bottomSheetType = type
        bottomSheetOpen.value = show
    }

    fun isSheetHidden(): Boolean = !sheetDismissed.value

    fun isSearchActive(): Boolean = searchActive.value

    fun setSearchActive(active: Boolean) {
        searchActive.value = active
    }

    /**
     * Returns false both before any search (a null request) and for a blank query.
     */
    fun hasSearchText(): Boolean = !searchRequestFlow.value?.query.isNullOrBlank()

    /**
     * The sheet's rows: the label filters, or the edits of the selection.
     */
    fun buildSheetOptions(type: BottomSheetType, context: Context): List<BottomSheetOption> = when (type) {
        // Tapping a filter row does nothing itself; the chosen rows arrive later through
        // setSearchResults or updateSortFilter.
        BottomSheetType.FILTERS -> listOf(
            BottomSheetOption(ActionLabelType.ACTION_REQUIRED, R.drawable.ic_action_required, context.getString(R.string.action_required)) {},
            BottomSheetOption(ActionLabelType.IMPORTANT, R.drawable.ic_important, context.getString(R.string.important)) {},
            BottomSheetOption(ActionLabelType.MUST_READ, null, context.getString(R.string.unread)) {}
        )
        // Both action rows only start selection mode; the read or archive edit runs later on the
        // chosen items.
        BottomSheetType.ACTIONS -> listOf(
            BottomSheetOption(ActionLabelType.READ, R.drawable.ic_message_read, context.getString(R.string.mark_all_as_read)) { startSelection() },
            BottomSheetOption(ActionLabelType.ARCHIVE, R.drawable.ic_archive, context.getString(R.string.archive_all)) { startSelection() }
        )
    }

    fun setSearchResults(options: List<BottomSheetOption>) {
        // Stored before the search, because doSearch reads the filters from bottomSheetOptions.
        bottomSheetOptions.value = options
        doSearch()
    }

    /**
     * Keeps the sort choice and filters without searching, so the lists change only at the next
     * doSearch.
     */
    fun updateSortFilter(option: BottomSheetOption?, options: List<BottomSheetOption>) {
        sortFilter.value = option
        bottomSheetOptions.value = options
    }

    fun removeArchiveOption() {
        // Drops every archive row and keeps the other rows in order.
        bottomSheetOptions.update { options -> options.filter { it.type != ActionLabelType.ARCHIVE } }
    }

    fun onSearchQueryChanged(query: String) {
        // Stored only; the search runs on submitSearch or doSearch.
        searchQuery = query
    }

    fun submitSearch() {
        doSearch()
    }

    /**
     * Searches the current list for the query typed, with the label filters chosen.
     */
    fun doSearch() {
        // Runs in viewModelScope, so the new request is set after this call has returned.
        viewModelScope.launch {
            val type = SelectedTabTypeFunction(this@NotificationCenterViewModel)(this)
            val request = MessagesSearchRequestMapper()(
                SearchRequest(searchQuery, type), bottomSheetOptions.value
            )
            // Setting the request restarts the pager of every list built by notificationsFlow.
            searchRequestFlow.value = request
            ClearSearchOnEmptyQuery(this@NotificationCenterViewModel)(request)
        }
    }

    /**
     * Searches with the action required and important labels, each titled by its enum name,
     * keeping the query text already typed.
     */
    fun onIncompleteTasksClicked() {
        setSearchResults(
            listOf(ActionLabelType.ACTION_REQUIRED, ActionLabelType.IMPORTANT).map { type ->
                BottomSheetOption(type = type, title = type.name) {}
            }
        )
    }

    /**
     * The notifications of a list, with the search and filters applied while a search runs; a new
     * search loads the list anew.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun notificationsFlow(type: ContentTypes): Flow<PagingData<NotificationDataModel>> =
        lists.getOrPut(type) {
            // flatMapLatest cancels the previous pager when a new request arrives. A search is
            // reused with this list's type, so one search covers every list. Without a search, the
            // current label filters are taken at that moment.
            searchRequestFlow.flatMapLatest { search ->
                val request = search?.copy(sourceType = type)
                    ?: SearchRequest(null, type, bottomSheetOptions.value.map { it.type })
                // Each source this pager makes is recorded, so loadNotifications always reaches
                // the newest one.
                createSearchFlow(request) { source -> sources[type] = source }
            }
        }

    fun createSearchFlow(
        request: SearchRequest,
        onSource: (MessagesPagingSource) -> Unit
    ): Flow<PagingData<NotificationDataModel>> = flow {
        // cachedIn needs a scope; this one lasts as long as the collection, and the cached pages
        // end with it.
        coroutineScope {
            // Pages hold PAGE_SIZE (20) items, and Paging's default first load is three pages, 60
            // items.
            emitAll(Pager(PagingConfig(pageSize = PAGE_SIZE)) {
                // The pager calls this factory for the first load and again after each invalidate,
                // and every new source goes to onSource.
                MessagesPagingSource(
                    repository,
                    request,
                    onResultsCountUpdated = { meta -> onResultsCount(request.sourceType, meta) },
                    onLoadComplete = { error -> onLoadComplete(error) },
                    onLoadingStart = { initial -> if (initial) isLoading.value = true }
                ).also(onSource)
            }.flow.cachedIn(this))
        }
    }

    /**
     * Updates only one list's total. For example, a messages meta with totalResults 42 sets
     * messages to 42 and keeps the activities and archived totals.
     */
    private fun onResultsCount(type: ContentTypes, meta: Meta) {
        val total = meta.totalResults
        notificationsCount.value = when (type) {
            ContentTypes.MESSAGES -> notificationsCount.value.copy(messages = total)
            ContentTypes.ACTIVITIES -> notificationsCount.value.copy(activities = total)
            ContentTypes.ARCHIVED -> notificationsCount.value.copy(archived = total)
        }
        // A page without counts (its meta's empty counters) keeps those of the pages before it.
        meta.counts?.takeIf { it != Counters() }?.let { counts ->
            counters.value = counts
            // Both banner counts take the same value, the important plus action-required count.
            requiredActionsCount.intValue = counts.importantAndActionRequiredCount()
            incompleteTasksCount.intValue = requiredActionsCount.intValue
        }
    }

    /**
     * Clears every progress flag, whichever one started the load. hasError follows only the latest
     * load, so a success after a failure clears it.
     */
    private fun onLoadComplete(error: Throwable?) {
        isLoading.value = false
        isRefreshing.value = false
        isRetrying.value = false
        hasError.value = error != null
        error?.let { Timber.e(it, "notifications") }
    }

    fun loadNotifications() {
        // Each invalidated source makes its pager create a new source and load again.
        sources.values.forEach { it.invalidate() }
    }

    /**
     * Same as loadNotifications; isRefreshing is cleared when the next load completes.
     */
    fun refresh() = loadNotifications()

    fun retry() {
        // Cleared first so the error view goes away while the reload runs.
        hasError.value = false
        loadNotifications()
    }

    /** Back to the unfiltered lists, no search, no selection. */
    fun switchToDefault() {
        searchQuery = ""
        searchRequestFlow.value = null
        bottomSheetOptions.value = emptyList()
        resetSelectionAndSources()
    }

    fun resetSelectionAndSources() {
        clearSelection()
        // Emptying lists makes the next notificationsFlow call build new flows, while the sources
        // still recorded are invalidated next.
        lists.clear()
        loadNotifications()
    }

    /** Tab chosen by index. */
    fun selectItem(index: Int) {
        selectedTab.intValue = index
        currentTab.intValue = index
    }

    fun selectItems(items: List<NotificationDataModel>, selected: Boolean) = selectModels(items, selected)

    fun selectModels(items: List<NotificationDataModel>, selected: Boolean) {
        // Set arithmetic, so selecting a model twice changes nothing. For example, selecting {A,
        // B} and then deselecting [B] leaves {A}.
        selectedIds.update { if (selected) it + items else it - items.toSet() }
        // Recomputed from the whole set, so a model without an id counts in selectedIds but not
        // here.
        selectedItemIds.value = selectedIds.value.mapNotNull { it.id }.toSet()
    }

    /** Selection mode, chosen in the actions sheet: the rows get their checkboxes, the toolbar its edits. */
    fun startSelection() {
        modifyMode.value = true
        sheetDismissed.value = true
        // Closes the sheet and forgets its type.
        showBottomSheet(false, null)
    }

    fun clearSelection() {
        // Runs in a coroutine, so it completes after this call returns.
        viewModelScope.launch { ClearSelectedFiltersAction(this@NotificationCenterViewModel)(bottomSheetOptions.value) }
        sheetDismissed.value = false
        modifyMode.value = false
    }

    /** Selected notifications still needing action (asked about before archiving). */
    fun countRequiredItems(): Int = selectedIds.value.count { item ->
        item.actionLabels.containsKey(ActionLabelType.ACTION_REQUIRED)
    }

    fun confirmArchive(onConfirmed: () -> Unit) {
        // With any selected item still needing action, the dialog shows and onConfirmed is not
        // called; otherwise it runs at once.
        if (countRequiredItems() > 0) validationShown.value = true else onConfirmed()
    }

    fun archiveAll() {
        // Hides the dialog before archiving the selection.
        validationShown.value = false
        performEditAction(EditActionType.ARCHIVE)
    }

    fun markAllAsRead() {
        viewModelScope.launch {
            try {
                // Sends the read action with an empty id list and reloads on success; a failure is
                // only logged and leaves hasError unchanged.
                repository.performAction(EditActionType.MARK_AS_READ.actionName(), listOf())
                loadNotifications()
            } catch (e: Exception) {
                Timber.e(e, "mark all as read")
            }
        }
    }

    /**
     * Applies [type] to the selected notifications it changes, on screen at once and then on the
     * server; the snackbar offers to undo it.
     */
    fun performEditAction(type: EditActionType) {
        // Keeps the selected models this edit changes, and then only those with an id; if none
        // remain, nothing changes.
        val targets = filterByEditAction(selectedIds.value.toList(), type)
        val ids = targets.mapNotNull { it.id }
        if (ids.isEmpty()) return
        // Changes the models themselves, so rows show the edit before the server answers.
        targets.forEach { it.applyEditAction(type) }
        // For example, archiving three items gives Undo(UNARCHIVE, their three ids, ARCHIVE), and
        // pendingCount becomes 3.
        undo = reverseOf(type)?.let { Undo(it, ids, type) }
        pendingCount.value = ids.size
        // Selection mode ends before the request starts.
        clearSelection()
        viewModelScope.launch {
            try {
                repository.performAction(type.actionName(), ids)
            } catch (e: Exception) {
                Timber.e(e, "edit action")
                // The local change stays even when the request fails; hasError reports the
                // failure.
                hasError.value = true
            }
            // Archive and unarchive move items between lists, so the lists reload whether or not
            // the request failed. Read and unread rely on the local change.
            if (type == EditActionType.ARCHIVE || type == EditActionType.UNARCHIVE) loadNotifications()
        }
    }

    /** Labels cleared elsewhere (e.g. an item approved from the assistant). */
    fun updateItems(type: EditActionType, ids: List<String?>) {
        viewModelScope.launch {
            try {
                // Sent as given, null ids included; nothing reloads, and failures are only logged.
                repository.performAction(type.actionName(), ids)
            } catch (e: Exception) {
                Timber.e(e, "update items")
            }
        }
    }

    fun doUndoAction() {
        val last = undo ?: return
        // Cleared first, so a second tap finds no undo and does nothing.
        undo = null
        resetPendingCount()
        viewModelScope.launch {
            try {
                repository.performAction(last.type.actionName(), last.ids)
            } catch (e: Exception) {
                Timber.e(e, "undo")
            }
            // Reloads whether or not the undo request succeeded.
            loadNotifications()
        }
    }

    /**
     * Edits without a reverse give null, and then undo is null too.
     */
    private fun reverseOf(type: EditActionType) = when (type) {
        EditActionType.ARCHIVE -> EditActionType.UNARCHIVE
        EditActionType.UNARCHIVE -> EditActionType.ARCHIVE
        EditActionType.MARK_AS_READ -> EditActionType.MARK_AS_UNREAD
        EditActionType.MARK_AS_UNREAD -> EditActionType.MARK_AS_READ
        else -> null
    }

    /**
     * Only zeroes pendingCount; undo stays set until it is replaced or used.
     */
    fun hideSnackbar() = resetPendingCount()

    fun resetPendingCount() {
        pendingCount.value = 0
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * The companion helpers work on a given model's state; this one forwards to the member
         * createSearchFlow.
         */
        fun createSearchFlow(
            model: NotificationCenterViewModel,
            request: SearchRequest,
            onSource: (MessagesPagingSource) -> Unit
        ) = model.createSearchFlow(request, onSource)

        fun setMessagesSource(model: NotificationCenterViewModel, source: MessagesPagingSource) {
            // Replaces the messages source that loadNotifications invalidates; the two helpers
            // below do the same for their lists.
            model.sources[ContentTypes.MESSAGES] = source
        }

        fun setActivitiesSource(model: NotificationCenterViewModel, source: MessagesPagingSource) {
            model.sources[ContentTypes.ACTIVITIES] = source
        }

        fun setArchivedSource(model: NotificationCenterViewModel, source: MessagesPagingSource) {
            model.sources[ContentTypes.ARCHIVED] = source
        }

        /**
         * Returns the model's own flow, so writes through it change that model's selection.
         */
        fun getSelectedIdsFlowOf(model: NotificationCenterViewModel) = model.selectedItemIds

        fun getSelectedModelsFlowOf(model: NotificationCenterViewModel) = model.selectedIds

        /** The current program's title and brand, as the inbox toolbar shows them. */
        fun getProgramDataCache(model: NotificationCenterViewModel): ToolbarModel =
            model.cacheManager.getCurrentProgram().let { program ->
                ToolbarModel(
                    title = program?.name,
                    subtitle = program?.brandName,
                    textColor = StateManager.getProgramToolbarTitleColor(WeldaTraApplication.getInstance())
                )
            }
    }
}
