/*
 * Backs the content submission screen with two observable states: a stats UI state loaded by a
 * network call, and a map of shortlist models keyed by ShortListType. Profile models, upload
 * progress events and card actions change that map only through mergeModels followed by
 * updateSummaryList, so each change publishes a new sorted map. Upload jobs are re-enqueued,
 * retried, cancelled and deleted through the two submission workers, WorkManager and
 * WorkersRepository. The profile subscription is held in a CompositeDisposable that is cleared
 * when the ViewModel is cleared.
 */
package com.weldatra.advodroid.submitcontent.model

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.weldatra.advodroid.ApplicationConstants.ShortListType
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.api.model.SubmissionStatsResponse
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.datarepository.profile.ProfileRepository
import com.weldatra.advodroid.datarepository.workers.WorkersRepository
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.explore.ComposableMultiStateView.ViewState
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.UploadingContentCardClickHandler
import com.weldatra.advodroid.submitcontent.cards.SubmissionStatsCardDataModel
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressData
import com.weldatra.advodroid.submitcontent.cards.compose.SubmissionInProgressShortListItemDataModel
import com.weldatra.advodroid.workers.content_submission.ImagePostSubmissionWorker
import com.weldatra.advodroid.workers.content_submission.VideoPostSubmissionWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@HiltViewModel
class SubmissionContainerViewModel @Inject constructor(
    private val retrofitHelper: RetrofitHelper
) : ViewModel(), UploadingContentCardClickHandler {

    /**
     * Field-injected after construction, so these lateinit fields must not be read from the
     * constructor or an init block.
     */
    @Inject
    lateinit var mWorkersRepository: WorkersRepository

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var mProfileRepository: ProfileRepository

    private val viewModelState = MutableStateFlow(SubmissionViewModelState())
    /**
     * The initial value is mapped from the current state, so collectors get a UI state at once;
     * WhileSubscribed stops the upstream mapping when nobody collects.
     */
    val uiState = viewModelState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), viewModelState.value.toUiState())

    /**
     * Holds shortlist data per list type; UPLOAD_IN_PROGRESS holds an ArrayList of
     * SubmissionInProgressShortListItemDataModel.
     */
    private val modelsState = MutableStateFlow<Map<ShortListType, Any>>(emptyMap())
    val models = modelsState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), mutableMapOf())

    private val disposables = CompositeDisposable()

    /**
     * Each call adds another subscription; every emitted profile map is merged over the current
     * models rather than replacing them.
     */
    fun subscribeToProfile(onUpdated: () -> Unit, onError: (err: Throwable) -> Unit) {
        disposables.add(
            mProfileRepository.getProfileModels(StateManager.getProfileId())
                .subscribe({ models ->
                    updateSummaryList(mergeModels(models))
                    // Runs after modelsState holds the merged map, because updateSummaryList
                    // applies it directly.
                    onUpdated()
                }, { err -> onError(err) })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Bound list of users from the latest stats response; it is refilled only when the response
     * carries a user list.
     */
    val uploadingItems = ObservableArrayList<SubmissionStatsResponse.User>()

    /**
     * For example, a user list of two entries gives VIEW_STATE_CONTENT, while a null or empty list
     * gives VIEW_STATE_EMPTY.
     */
    private fun resolveViewState(response: SubmissionStatsResponse): ViewState =
        if (response.user != null && response.user.isNotEmpty()) ViewState.VIEW_STATE_CONTENT
        else ViewState.VIEW_STATE_EMPTY

    /**
     * Works on the IO dispatcher because WorkersRepository is read and written here.
     */
    fun listenForUploadingJobs() {
        viewModelScope.launch(Dispatchers.IO) {
            // Need to start any uploading cards
            mWorkersRepository.getAllWorkers().forEach { model ->
                model.submitContentModel?.let {
                    // Job types are matched ignoring case; a stored worker with a model but any
                    // other job type is left untouched.
                    when {
                        StringUtils.equalsIgnoreCase(model.jobType, SubmitContentType.IMAGE.value) -> {
                            ImagePostSubmissionWorker.enqueueWithModel(model.tag, it)
                        }
                        StringUtils.equalsIgnoreCase(model.jobType, SubmitContentType.VIDEO.value) -> {
                            VideoPostSubmissionWorker.enqueueUpload(model.tag, it, model.linkUri)
                        }
                    }
                } ?: run {
                    // Clean up dangling worker, need a model
                    mWorkersRepository.deleteWorker(model.tag, "")
                }
            }
        }
    }

    /**
     * Incoming entries overwrite current ones per key, and keys missing from the input keep their
     * current value. For example, current {UPLOAD_IN_PROGRESS: [a]} plus input
     * {UPLOAD_IN_PROGRESS: []} drops that key entirely, so an empty upload list never stays in the
     * map. The result is ordered by listTypeComparator.
     */
    fun mergeModels(models: Map<ShortListType, Any>): Map<ShortListType, Any> {
        val mergedModels = mutableMapOf<ShortListType, Any>()
        mergedModels.putAll(modelsState.value)
        mergedModels.putAll(models)
        val uploadingList = models[ShortListType.UPLOAD_IN_PROGRESS] as List<*>?
        if (uploadingList != null && uploadingList.isEmpty()) {
            mergedModels.remove(ShortListType.UPLOAD_IN_PROGRESS)
        }
        return mergedModels.toSortedMap(listTypeComparator)
    }

    /**
     * ARTICLE events are ignored. The list read from modelsState is changed in place, then passed
     * back through mergeModels so a new map is published.
     */
    fun onUploadingContentEvent(event: UploadingContentEvent) {
        if (event.type != SubmitContentType.ARTICLE) {
            val uploadingShortListItems =
                (modelsState.value.get(ShortListType.UPLOAD_IN_PROGRESS)?.let {
                    it as ArrayList<SubmissionInProgressShortListItemDataModel>
                }) ?: arrayListOf()

            uploadingShortListItems.find {
                it.jobTag == event.jobTag
            }?.let {
                // A pending event removes the matching card; otherwise the card updates itself
                // from the event and the map is not republished.
                if (event.pending) {
                    uploadingShortListItems.remove(it)
                    updateSummaryList(mergeModels(
                        mapOf(
                            Pair(
                                ShortListType.UPLOAD_IN_PROGRESS,
                                uploadingShortListItems
                            )
                        )
                    ))
                } else {
                    it.update(event)
                }
            } ?: run {
                // An event whose jobTag has no card yet creates one scoped to viewModelScope and
                // publishes the grown list.
                uploadingShortListItems.add(SubmissionInProgressShortListItemDataModel(viewModelScope).update(event))
                updateSummaryList(
                    mergeModels(
                        mapOf(
                            Pair(
                                ShortListType.UPLOAD_IN_PROGRESS, uploadingShortListItems
                            )
                        )
                    ))
            }
        }
    }

    /**
     * Keeps the current response and replaces only the view state, switching to the main
     * dispatcher before updating.
     */
    fun updateState(state: ViewState) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                viewModelState.update {
                    SubmissionViewModelState(state, viewModelState.value.response)
                }
            }
        }
    }

    fun updateStatsInfo(onError: (err: Throwable) -> Unit, onUpdated: () -> Unit) {
        // Only the error state is switched to loading before the request, so a screen already
        // showing content stays as it is while refreshing.
        if (uiState.value.viewState == ViewState.VIEW_STATE_ERROR) {
            updateState(ViewState.VIEW_STATE_LOADING)
        }
        val callback = object : Callback<SubmissionStatsResponse> {
            override fun onFailure(call: Call<SubmissionStatsResponse>, t: Throwable) {
                onError(t)
            }

            override fun onResponse(
                call: Call<SubmissionStatsResponse>,
                resp: Response<SubmissionStatsResponse>
            ) {
                // A response with no body calls onError.
                resp.body()?.let { response ->

                    onUpdated()

                    response.user?.let {
                        uploadingItems.clear()
                        uploadingItems.addAll(it)
                    }

                    // Built from the first program entry only, for example count 3 and description
                    // "posts" give "3 posts"; a null or empty program list gives an empty string.
                    val programCardDescription = response.program?.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        String.format(
                            "%d %s",
                            (it[0] as SubmissionStatsCardDataModel).count,
                            (it[0] as SubmissionStatsCardDataModel).description
                        )
                    } ?: kotlin.run {
                        ""
                    }

                    viewModelState.update {
                        SubmissionViewModelState(resolveViewState(response), response, false, programCardDescription)
                    }
                } ?: run {
                    onError(IllegalStateException("HTTP " + resp.code()))
                }
            }
        }
        val contentService = retrofitHelper.contentServiceV2
        // The request is enqueued, so the callback fires later and this method returns at once.
        contentService.fetchSubmissionStats(StateManager.getProfileId(), StateManager.getProgramId()).enqueue(
            callback
        )
    }

    private fun updateSummaryList(models: Map<ShortListType, Any>) {
        // Stores a copy made by toMap, so later changes to the map passed in do not reach the
        // published state.
        modelsState.update {
            models.toMap()
        }
    }

    /**
     * Removal waits until the cancel operation's result completes, and the listener then runs on
     * the main executor.
     */
    override fun onCancel(model: SubmissionInProgressData) {
        with(WeldaTraApplication.getInstance()) {
            val mainExecutor = ContextCompat.getMainExecutor(this)
            WorkManager.getInstance(this)
                .cancelAllWorkByTag(model.jobTag)
                .result
                .addListener({
                    onRemoveFromUploadingList(model)
                }, mainExecutor)
        }
    }

    override fun onRetry(model: SubmissionInProgressData) {
        // MULTIIMAGE and IMAGE restart the same image worker by tag alone; VIDEO passes no model
        // and the card's url; other types do nothing.
        when (model.submitContentType) {
            SubmitContentType.MULTIIMAGE -> {
                ImagePostSubmissionWorker.enqueue(model.jobTag)
            }
            SubmitContentType.IMAGE -> {
                ImagePostSubmissionWorker.enqueue(model.jobTag)
            }
            SubmitContentType.VIDEO -> {
                VideoPostSubmissionWorker.enqueueUpload(model.jobTag, null, model.url)
            }
            else -> {

            }
        }
    }

    /**
     * The worker record is deleted in the background, while the card is removed from the list and
     * the map republished at once.
     */
    override fun onRemoveFromUploadingList(model: SubmissionInProgressData) {
        // Delete any dangling workers
        viewModelScope.launch(Dispatchers.IO) {
            mWorkersRepository.deleteWorker(model.jobTag, model.filePath)
        }

        // Clean up model list
        val uploadingShortListItems =
            (modelsState.value.get(ShortListType.UPLOAD_IN_PROGRESS)?.let {
                it as ArrayList<SubmissionInProgressShortListItemDataModel>
            }) ?: arrayListOf()
        uploadingShortListItems.find {
            it.jobTag == model.jobTag
        }?.also {
            uploadingShortListItems.remove(it)
        }
        updateSummaryList(mergeModels(
            mapOf(
                Pair(
                    ShortListType.UPLOAD_IN_PROGRESS, uploadingShortListItems)
            )
        ))
    }

    /**
     * Iterates a copy made by toList because onRemoveFromUploadingList removes items from the same
     * list. Each item in error that is not repeatable is removed, together with its worker.
     */
    fun retryErroredItems() {
        (modelsState.value.get(ShortListType.UPLOAD_IN_PROGRESS)?.let {
            it as ArrayList<SubmissionInProgressShortListItemDataModel>
        })?.toList()?.forEach {
            it.uiState.value.also { data ->
                if (data.isError && !data.isRepeatable) {
                    onRemoveFromUploadingList(data)
                }
            }
        }
    }
}
