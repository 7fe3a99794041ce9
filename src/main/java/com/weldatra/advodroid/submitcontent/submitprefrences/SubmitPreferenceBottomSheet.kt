/*
 * Shows a bottom sheet that edits a caller-supplied SubmissionPublishSettingsModel through a
 * SubmissionPublishSettingsViewModel and reports back through a callback interface. onCreateView
 * fills the view model from the model, binds the layout, and observes the three action events and
 * the three toggle fields. An action event that emits true copies the toggles back into the model,
 * calls the matching callback and dismisses. Dismissal copies them back again and reports through
 * onSheetDismissed. The model is the caller's own object and is changed in place.
 */
package com.weldatra.advodroid.submitcontent.submitprefrences

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.databinding.SubmitPreferencesBottomSheetBinding
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsModel
import com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The three constructor arguments live only in fields, not in the fragment's arguments Bundle.
 */
@AndroidEntryPoint
class SubmitPreferenceBottomSheet(
    private val callbackInterface: SubmitPreferenceBottomSheetInterface,
    private val contentViewModel: SubmissionPublishSettingsModel,
    private val contentType: SubmitContentType
) : Hilt_SubmitPreferenceBottomSheet() {

    companion object {
        fun create(
            callback: SubmitPreferenceBottomSheetInterface,
            viewData: SubmissionPublishSettingsModel,
            contentType: SubmitContentType
        ): SubmitPreferenceBottomSheet =
            SubmitPreferenceBottomSheet(callback, viewData, contentType)
    }

    /**
     * Supplies the program-wide sharing and commenting switches that limit the model's flags; Hilt
     * injects it before onCreateView, where pushModelToViewModel reads it.
     */
    @Inject
    lateinit var programDataCacheManager: ProgramDataCacheManager

    lateinit var binding: SubmitPreferencesBottomSheetBinding
    private lateinit var viewModel: SubmissionPublishSettingsViewModel

    override fun getTheme() = R.style.BottomSheetDialogTheme

    /**
     * Sharing and reacting stay on only if both the model and the content sharing switch allow
     * them, and commenting only if the commenting switch also allows it. For example, canShare
     * true with sharing disabled yields false. Must run after viewModel is assigned.
     */
    fun pushModelToViewModel() {
        viewModel.isPinned = contentViewModel.isPinned
        viewModel.isFeatured = contentViewModel.isFeatured
        viewModel.notifyFollowers = contentViewModel.notifyFollowers
        viewModel.isHidden = contentViewModel.isHidden
        viewModel.canShare = contentViewModel.canShare && programDataCacheManager.isContentSharingEnabled
        viewModel.canReact = contentViewModel.canReact && programDataCacheManager.isContentSharingEnabled
        viewModel.canComment = contentViewModel.canComment && programDataCacheManager.isCommentingEnabled
        viewModel.isLocked = contentViewModel.isLocked
        viewModel.publishEnabled.set(contentViewModel.publishEnabled)
        viewModel.scheduleEnabled.set(contentViewModel.scheduleEnabled)
        viewModel.archiveEnabled.set(contentViewModel.archiveEnabled)
        // Reactions stay off for notes.
        viewModel.canReact = contentViewModel.contentType != SubmitContentType.NOTE && viewModel.canReact
    }

    /**
     * Only the three observable toggles are written back; the other flags are not copied to the
     * model.
     */
    fun pullViewModelToModel() {
        contentViewModel.publishEnabled = viewModel.publishEnabled.get()
        contentViewModel.scheduleEnabled = viewModel.scheduleEnabled.get()
        contentViewModel.archiveEnabled = viewModel.archiveEnabled.get()
    }

    // Tracks taps on the three preference toggles.
    fun observeViewModelChanges() {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                var eventName = ""
                // Compares sender with each field using equals, because one callback instance is
                // registered on all three.
                when (sender) {
                    viewModel.publishEnabled -> {
                        eventName = "ADV:Submit:AllowComments:tap"
                    }
                    viewModel.scheduleEnabled -> {
                        eventName = "ADV:Submit:Translatable:tap"
                    }
                    viewModel.archiveEnabled -> {
                        eventName = "ADV:Submit:Sharable:tap"
                    }
                }

                // Tracks one event per change, tagged with this sheet's content type.
                BehaviorAnalytics
                    .builder()
                    .put("type", contentType.analyticValue)
                    .track(eventName)
            }
        }

        // These registrations come after pushModelToViewModel in onCreateView, so the set() calls
        // made while filling the view model trigger no analytics.
        viewModel.publishEnabled.addOnPropertyChangedCallback(callback)
        viewModel.scheduleEnabled.addOnPropertyChangedCallback(callback)
        viewModel.archiveEnabled.addOnPropertyChangedCallback(callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The view model is scoped to this fragment and survives view recreation, but
        // pushModelToViewModel overwrites it every time onCreateView runs.
        viewModel = ViewModelProvider(this).get(SubmissionPublishSettingsViewModel::class.java)
        pushModelToViewModel()

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.submit_preferences_bottom_sheet,
            container,
            false
        )
        binding.viewModel = viewModel;
        binding.lifecycleOwner = viewLifecycleOwner

        // Each handler acts only on a true value, so a false emission is ignored.
        viewModel.publishEvent.observe(viewLifecycleOwner) {
            handlePublish(it)
        }
        viewModel.scheduleEvent.observe(viewLifecycleOwner) {
            handleDraft(it)
        }
        viewModel.archiveEvent.observe(viewLifecycleOwner) {
            handleSchedule(it)
        }

        observeViewModelChanges()

        return binding.root
    }

    /**
     * Copies the toggles back before notifying. This also runs after the action handlers call
     * dismiss(), so the caller gets the action callback first, then onSheetDismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        pullViewModelToModel()
        callbackInterface.onSheetDismissed(contentViewModel)
        super.onDismiss(dialog)
    }

    private fun handlePublish(publish: Boolean) {
        if (publish) {
            pullViewModelToModel()
            callbackInterface.onPublish(contentViewModel)
            dismiss()
        }
    }

    private fun handleDraft(notify: Boolean) {
        if (notify) {
            pullViewModelToModel()
            callbackInterface.onDraft(contentViewModel)
            dismiss()
        }
    }

    private fun handleSchedule(schedule: Boolean) {
        if (schedule) {
            pullViewModelToModel()
            callbackInterface.onSchedule(contentViewModel)
            dismiss()
        }
    }

    /**
     * Every method receives the model instance given at construction, already updated from the
     * toggles.
     */
    interface SubmitPreferenceBottomSheetInterface {
        fun onSheetDismissed(model: SubmissionPublishSettingsModel)
        fun onPublish(model: SubmissionPublishSettingsModel)
        fun onDraft(model: SubmissionPublishSettingsModel)
        fun onSchedule(model: SubmissionPublishSettingsModel)
    }
}
