/*
 * Drives a channel picker for submitting content. It filters cached channels by a search query and
 * groups the ones the user may submit to into owner, auto-publish and approval sections. It then
 * publishes a display list through a state flow. `setup` must run first: it stores the content
 * type and the shared selection model, then starts an empty search. Each search rebuilds the
 * section map and filters off the main thread. On the main thread it marks each model checked and
 * enabled, and `applyResults` picks a headed or flat list. `selectModel` then toggles ids in the
 * shared selection, tracks the chosen section and disables conflicting channels.
 */
package com.weldatra.advodroid.submitcontent.channelselection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.ChannelCacheManager
import com.weldatra.advodroid.datarepository.channels.ChannelRepository
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.ui.SnackBarUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.EnumMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

@HiltViewModel
class ChannelSelectionViewModel @Inject constructor(
    private val mChannelRepository: ChannelRepository,
    private val mChannelManager: ChannelCacheManager
) : ViewModel() {

    /**
     * Section of the current selection, or NONE when nothing is selected; `applyResults` resets it
     * from checked results, and `toggleSelection` sets or clears it.
     */
    private var selectedSection: Section = Section.NONE
    /**
     * Recomputed on every `applyResults`; when false, `applySectionRestriction` also leaves the
     * enabled flags untouched.
     */
    private var unfiltered = true // when false, the list is shown without section headings

    // dispose channel search subscription when the channel model no longer needed
    private val disposables = CompositeDisposable()

    /**
     * The main source of uiState records.
     */
    private val mutableUiState = MutableStateFlow(ChannelSelectionState())
    /**
     * Public uiState for components to observe.
     */
    val uiState: StateFlow<ChannelSelectionUiState> = mutableUiState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, mutableUiState.value.toUiState())

    private lateinit var contentType: SubmitContentType
    /**
     * The same object passed to `setup`, so ids added or removed here are seen by whoever else
     * holds it.
     */
    lateinit var mSubmissionPublishChannelsModel: SubmissionPublishChannelsModel
    /**
     * Replaced at the start of every search; using it before `setup` has started a search throws,
     * because it is lateinit.
     */
    private lateinit var sectionedItems: EnumMap<Section, MutableList<ChannelSelectionModel>>

    fun setup(
        submissionPublishChannelsModel: SubmissionPublishChannelsModel,
        contentType: SubmitContentType
    ) {
        this.contentType = contentType
        mSubmissionPublishChannelsModel = submissionPublishChannelsModel
        // A blank query matches every channel, so this first search lists all submittable cached
        // channels.
        search("")
    }

    private fun initSectionedItems() {
        sectionedItems = EnumMap<Section, MutableList<ChannelSelectionModel>>(Section::class.java)
        sectionedItems[Section.YOUR] = ArrayList()
        sectionedItems[Section.AUTO] = ArrayList()
        sectionedItems[Section.APPROVAL] = ArrayList()
        sectionedItems[Section.ALL] = ArrayList()
    }

    fun search(searchQuery: String) {
        initSectionedItems()
        // Disposing the previous subscription stops an older query's results from being applied
        // after the sections were reset for this one.
        disposables.clear()

        Observable.fromIterable(mChannelManager.getChannels())
            .filter { matchesQuery(searchQuery, it) }
            .filter { it.canSubmit() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { ChannelSelectionModel(it) }
            .map {
                // Runs on the main thread because of `observeOn` above, so the mutations of
                // view-model state in `prepareModel` happen there.
                prepareModel(this, it)
            }
            .toList()
            .subscribe(
                {
                    // `toList` emits once per search, so the display list is rebuilt a single time
                    // with all results.
                    onSearchSuccess(this, it)
                },
                {
                    logError(it)
                }
            ).also { disposable ->
                disposables.add(disposable)
            }
    }

    /**
     * With headings, sections appear in the fixed order owner, auto, approval, and empty sections
     * are skipped. For example, 1 owner and 2 approval channels give heading, owner item, heading,
     * approval item, approval item: five rows.
     */
    private fun buildDisplayList(): List<ChannelSelectionModel> {
        if (!unfiltered) {
            // Returns the ALL list itself, not a copy.
            return sectionedItems[Section.ALL]!!
        }

        var localHeadingItem: ChannelSelectionModel?
        val sectionedChannels = sectionedItems[Section.YOUR]
        val sectionedAuto = sectionedItems[Section.AUTO]
        val sectionedApproval = sectionedItems[Section.APPROVAL]

        val displayList = ArrayList<ChannelSelectionModel>()
        if (sectionedChannels?.isNotEmpty() == true) {
            localHeadingItem =
                ChannelSelectionModel(
                    if (CacheManager.instance.featureFlagCacheManager.isChannelsToTopicsEnabled) {
                        R.string.select_topics_category_publish_your
                    } else {
                        R.string.select_channels_category_publish_your
                    }
                )
            displayList.add(localHeadingItem)
            displayList.addAll(sectionedChannels)
        }

        if (sectionedAuto?.isNotEmpty() == true) {
            localHeadingItem = ChannelSelectionModel(R.string.select_channels_category_publish_auto)
            displayList.add(localHeadingItem)
            displayList.addAll(sectionedAuto)
        }

        if (sectionedApproval?.isNotEmpty() == true) {
            localHeadingItem = ChannelSelectionModel(R.string.select_channels_category_publish_approval)
            displayList.add(localHeadingItem)
            displayList.addAll(sectionedApproval)
        }
        return displayList
    }

    fun showExcludedSnackBar() {
        if (CacheManager.instance.featureFlagCacheManager.isChannelsToTopicsEnabled) {
            SnackBarUtils.show(
                R.string.select_channels_excluded_section
            )
        } else {
            SnackBarUtils.show(
                R.string.select_topics_excluded_section
            )
        }
    }

    /**
     * Every result passed `canSubmit`, so each one also sits in exactly one of the three sections.
     * A section whose size equals the total therefore holds all results: 3 results, all
     * auto-publish, give AUTO size 3, and the list goes flat.
     */
    fun applyResults(searchResults: List<ChannelSelectionModel>) {
        // If the result count equals any one section's size, the list becomes flat with no
        // headings. With no results an empty section matches (0 == 0). Otherwise the headings
        // and section restrictions come back.
        if (sectionedItems[Section.YOUR]?.size == searchResults.size) {
            unfiltered = false
        } else if (sectionedItems[Section.AUTO]?.size == searchResults.size) {
            unfiltered = false
        } else if (sectionedItems[Section.APPROVAL]?.size == searchResults.size) {
            unfiltered = false
        } else {
            unfiltered = true
        }

        // If no result is checked, `selectedSection` keeps its previous value.
        if (searchResults.isNotEmpty()) {
            if (searchResults.any { it.isChecked() }) {
                selectedSection = searchResults.filter { it.isChecked() }[0].section
            }
        }
        applySectionRestriction(selectedSection)
        mutableUiState.update { ChannelSelectionState(channels = buildDisplayList()) }
    }

    /**
     * For each item in ALL, enabled is true while no section is selected; otherwise it is true
     * unless the item's section conflicts with the given one.
     */
    private fun applySectionRestriction(selectedSection: Section) {
        if (!unfiltered) {
            return
        }

        sectionedItems[Section.ALL]?.forEach {
            it.enabled = if (this.selectedSection == Section.NONE) true else !it.section.conflictsWith(selectedSection)
        }
    }

    fun selectModel(model: ChannelSelectionModel, checked: Boolean): Boolean {
        // Checking a channel whose section conflicts with the current selection is refused, and
        // nothing changes; unchecking is always let through.
        if (checked && selectedSection.conflictsWith(model.section)) {
            return false
        }
        toggleSelection(model)
        applySectionRestriction(model.section)
        return true
    }

    private fun toggleSelection(model: ChannelSelectionModel) {
        model.channel?.id?.also { id ->
            if (!mSubmissionPublishChannelsModel.selectedChannels?.contains(id)!!) {
                mSubmissionPublishChannelsModel.selectedChannels?.add(id)
                selectedSection = model.section
                model.checked = true
            } else {
                mSubmissionPublishChannelsModel.selectedChannels?.let { selectedIds ->
                    mSubmissionPublishChannelsModel.selectedChannels?.remove(model.channel?.id)
                    // `selectedIds` is the same list the id was just removed from, so this sees
                    // the removal; removing the last id returns to NONE.
                    if (selectedIds.isEmpty()) {
                        selectedSection = Section.NONE
                    }
                    model.checked = false
                }
            }
        }
        // Tracked even when the model has no channel id; `selected` then reports the unchanged
        // checked state.
        BehaviorAnalytics.builder()
            .put("type", contentType.analyticValue)
            .put("selected", model.checked)
            .track("ADV:Submit:ChannelSearch:tap")
    }

    override fun onCleared() {
        // Stops a pending search from delivering results after the view model is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * The first matching rule wins: a channel the user can publish as owner goes to YOUR, even if
     * it also auto-publishes. Every model with a channel is also added to ALL.
     */
    fun addToSections(channelSelectionModel: ChannelSelectionModel) {
        channelSelectionModel.channel?.let {
            when {
                it.canPublishAsOwner() -> {
                    channelSelectionModel.section = Section.YOUR
                    sectionedItems[Section.YOUR]?.add(channelSelectionModel)
                }
                it.autoPublish() -> {
                    channelSelectionModel.section = Section.AUTO
                    sectionedItems[Section.AUTO]?.add(channelSelectionModel)
                }
                it.canSubmit() -> {
                    channelSelectionModel.section = Section.APPROVAL
                    sectionedItems[Section.APPROVAL]?.add(channelSelectionModel)
                }
                else -> {
                    Timber.d("Cannot submit to %s", it.name)
                }
            }
            sectionedItems[Section.ALL]?.add(channelSelectionModel)
        }
    }

    companion object {
        /**
         * Case-insensitive substring match in the default locale; a channel without a name matches
         * only a blank query. Example: "ne" matches "News".
         */
        private fun matchesQuery(query: String, channel: ContentChannel): Boolean =
            query.isBlank() || channel.name.orEmpty().lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))

        private fun prepareModel(
            viewModel: ChannelSelectionViewModel,
            model: ChannelSelectionModel
        ): ChannelSelectionModel {
            val selectedChannels = viewModel.mSubmissionPublishChannelsModel.selectedChannels
            val channel = model.channel
            // Checked state is copied from the shared selection only when that selection has ids,
            // so models keep their default otherwise.
            if (!selectedChannels.isNullOrEmpty() && channel != null) {
                model.checked = selectedChannels.contains(channel.id)
            }
            model.enabled = !viewModel.selectedSection.conflictsWith(model.section)
            // This must follow `initSectionedItems` in `search`, or models would be added to the
            // previous search's lists.
            viewModel.addToSections(model)
            return model
        }

        private fun onSearchSuccess(
            viewModel: ChannelSelectionViewModel,
            searchResults: List<ChannelSelectionModel>
        ) {
            // Analytics only record whether the query found anything, not the count.
            viewModel.applyResults(searchResults)
            BehaviorAnalytics.builder()
                .put("type", viewModel.contentType.analyticValue)
                .put("results", searchResults.isNotEmpty())
                .track("ADV:Submit:ChannelSearch:type")
        }

        private fun logError(error: Throwable) {
            Timber.e(error)
        }
    }
}
