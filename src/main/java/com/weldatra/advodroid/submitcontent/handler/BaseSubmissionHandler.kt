/*
 * Runs the content submission screen for a SubmitContentActivity. It wires the submit, more-menu
 * and channel-selector views and fills one SubmitContentViewModel from create, share or edit
 * intents. Confirmed actions become background work: new posts go to PostSubmissionWorker, and
 * edits go to UpdateContentWorker after the cached feed item is edited. Publish options start from
 * profile live data in a SubmissionPublishSettingsModel, pass through the
 * SubmitPreferenceBottomSheet callbacks, and are copied back into contentModel flags before
 * commitContent runs. A coroutine can save the draft into StateManager every five seconds, and the
 * activity's ON_DESTROY event cancels it together with the Rx subscriptions.
 */
package com.weldatra.advodroid.submitcontent.handler

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.even.mricheditor.RichEditorView
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.PermissionManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.MediaPickerAnalytics
import com.weldatra.advodroid.api.model.ProgramMembershipRequestResponse
import com.weldatra.advodroid.api.model.channels.ContentChannel
import com.weldatra.advodroid.api.model.feed.Attributes
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.RetrofitHelper
import com.weldatra.advodroid.appconfiguration.ConfigurationReader
import com.weldatra.advodroid.appconfiguration.configurationtypes.PublishConfigurationType
import com.weldatra.advodroid.appconfiguration.configurationtypes.UserRoleConfigurationType
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.cache.ChannelCacheManager
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.dataprovider.ApplicationDataBase
import com.weldatra.advodroid.datarepository.feeds.FeedsActionRepository
import com.weldatra.advodroid.events.SubmitContentEvent
import com.weldatra.advodroid.events.UpdateFeedItemEvent
import com.weldatra.advodroid.mediaPicker.MimeType
import com.weldatra.advodroid.mediaPicker.SelectionCreator
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.model.SelectedItemCollection
import com.weldatra.advodroid.mediaPicker.internal.ui.SelectedPreviewActivity
import com.weldatra.advodroid.mediaPicker.internal.utils.ContentSelectionMode
import com.weldatra.advodroid.model.ProgramMembership
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.channelselection.ChannelsSelectionActivity
import com.weldatra.advodroid.submitcontent.channelselection.SubmissionPublishChannelsModel
import com.weldatra.advodroid.submitcontent.model.SubmissionPublishSettingsModel
import com.weldatra.advodroid.submitcontent.model.SubmitContentViewModel
import com.weldatra.advodroid.submitcontent.process.ContentPickerManager
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.submitcontent.submitprefrences.SubmitPreferenceBottomSheet
import com.weldatra.advodroid.userprofile.ConfirmIdentityActivity
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.util.Cache
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.text.TextWatcherAdapter
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.content_submission.PostSubmissionWorker
import com.weldatra.advodroid.workers.content_submission.UpdateContentWorker
import com.weldatra.advodroid.workers.service.UpdateProgramMembershipWorker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Every view reference goes through the nullable viewModel with safe calls, except in
 * startEditing, which requires a non-null viewModel. Subclasses change behaviour through the open
 * no-op hooks declared below.
 */
open class BaseSubmissionHandler(activity: SubmitContentActivity, private val viewModel : SubmitContentNewViewModel?) : LifecycleEventObserver, SubmitPreferenceBottomSheet.SubmitPreferenceBottomSheetInterface{

    @Inject
    lateinit var retrofitHelper: RetrofitHelper

    @Inject
    lateinit var cacheManager: CacheManager

    @Inject
    lateinit var channelManager: ChannelCacheManager

    /**
     * Acts as the gate for commitContent and hideKeyboardIfAllowed. When shouldFire(eventTap)
     * returns false, the tap is dropped without any feedback.
     */
    @Inject
    lateinit var mEventQueue: EventQueue

    @Inject
    lateinit var feedsActionRepository: FeedsActionRepository

    @Inject
    lateinit var configurationReader: ConfigurationReader

    @Inject
    lateinit var appDatabase: ApplicationDataBase

    /**
     * Created on demand by getOrCreateContentPickerManager. It stays null until
     * contentPickerProcessor is initialized and an activity is present, so every caller reaches it
     * through a safe call.
     */
    var contentPickerManager: ContentPickerManager? = null
        private set
    /**
     * Holds only the latest editFeed subscription started by updateCachedFeed. Starting a new one
     * disposes the previous one, and ON_DESTROY disposes whatever is left.
     */
    private var saveDisposable: Disposable? = null

    /**
     * Must be assigned, typically by an initPickerIfNeeded override, before a ContentPickerManager
     * can be built. Until then getOrCreateContentPickerManager returns null.
     */
    lateinit var contentPickerProcessor: ContentPickerProcessor
    /**
     * The single mutable model that every path reads and writes: intents, channel selection,
     * bottom-sheet callbacks, autosave and the final worker payloads.
     */
    var contentModel : SubmitContentViewModel = SubmitContentViewModel()
    /**
     * Starts as MULTI. handleSubmitIntent switches it to SINGLE when the requested content type is
     * ARTICLE.
     */
    @JvmField protected var selectionMode : ContentSelectionMode? = ContentSelectionMode.MULTI

    /**
     * Assigned only in startEditing. refreshSubmitPreferences reads it when editing a draft, so
     * that path needs startEditing to have run first or it throws.
     */
    private lateinit var mFeed: Feed
    /**
     * Cleared, not disposed, on ON_DESTROY, so the container could still accept new subscriptions
     * afterwards. Subclasses and callers reach it through disposableList.
     */
    protected val disposables = CompositeDisposable()

    /**
     * Any text change in a field that carries this watcher re-runs the onViewRefreshed hook.
     * configureTextInputs detaches it from both the title and description fields.
     */
    val textWatcher : TextWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable) {
            onViewRefreshed()
        }
    }

    /**
     * The picker configuration accepts every MimeType and reports media picker analytics.
     */
    @JvmField protected val selectionCreator : SelectionCreator = SelectionCreator(MimeType.allTypes(), false).withAnalytics(MediaPickerAnalytics())

    /**
     * Kotlin runs this block after the properties above it and before the ones below. Injection
     * therefore precedes initViews, and the observer registration guarantees the ON_DESTROY
     * cleanup in onStateChanged.
     */
    init {
        activity.lifecycle.addObserver(this)
        WeldaTraApplication.getInjectionComponent().injectBaseSubmissionHandler(this)
    }

    /**
     * Declared after the first init block, so that block works with the constructor parameter
     * rather than this field.
     */
    private val activity: SubmitContentActivity? = activity
    val richEditorView: RichEditorView? = viewModel?.submissionMediaView?.richTextView
    @JvmField protected val selectedItems: SelectedItemCollection = SelectedItemCollection(activity)

    private var publishSettings : SubmissionPublishSettingsModel = SubmissionPublishSettingsModel()
    /**
     * Built once from the model's channel ids at construction. setSelectedChannels reassigns
     * selectedChannels to keep it in step, and openChannelSelection sends it to
     * ChannelsSelectionActivity as the "args" extra.
     */
    private val publishChannels: SubmissionPublishChannelsModel = SubmissionPublishChannelsModel(contentModel.channelIds)
    /**
     * The activity must assign this launcher before confirmIdentity, openChannelSelection or
     * openSelectedPreview runs, or the lateinit access throws.
     */
    lateinit var intentLauncher: ActivityResultLauncher<Intent>
    lateinit var pickMediaResultLauncher: ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest>
    private var inProgressDialog : AlertDialog? = null
    /**
     * Every use is guarded by an isInitialized check, because the job exists only after
     * startInProgressSaver has run once.
     */
    lateinit var mSaveInProgressJob: Job

    /**
     * Runs last, after all fields exist. It calls the open hooks initPickerIfNeeded and
     * onViewRefreshed during construction, before any subclass property initializers run, so
     * overrides must not depend on subclass fields.
     */
    init {
        initViews()
    }


    /**
     * Hook for subclasses to assign contentPickerProcessor. It is called each time
     * getOrCreateContentPickerManager finds no manager yet.
     */
    protected open fun initPickerIfNeeded() {}

    open fun hideKeyboard() {
        UIUtil.hideKeyboard(activity)
    }
    protected open fun onContentPrepared() {

    }

    /**
     * Hook that fills contentModel from a shared URI and/or the launching intent. It is called
     * with null for fresh pickers and with the intent for create and resume flows.
     */
    protected open fun prepareContentModel(uri: Uri?, intent: Intent? = null) {}

    protected open fun onViewRefreshed() {}

    open fun onFeedLoaded(feed: Feed?){}

    /**
     * Copies the sheet's flags into the model through onSheetDismissed, then tags the content
     * "update" before committing. commitContent may still drop the action if the event queue
     * refuses the tap.
     */
    override fun onSchedule(publishSettingsModel: SubmissionPublishSettingsModel) {
        publishSettings = publishSettingsModel
        onSheetDismissed(publishSettingsModel)
        contentModel.extraTag = "update"
        commitContent()
    }

    /**
     * Default does nothing with the chosen URIs; subclasses override it to consume them.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun onContentUrisSelected(contentUri: List<Uri>) {

    }

    /**
     * Called from the sheet, from onSchedule and from bindPublishSettings, so the model flags
     * follow every settings change. Note the mapping: translatable feeds contentModel.featured,
     * and shareable feeds publicVisibility.
     */
    override fun onSheetDismissed(publishSettings: SubmissionPublishSettingsModel) {
        this.publishSettings = publishSettings
        contentModel.commentsEnabled = publishSettings.isCommentable()
        contentModel.publicVisibility = this.publishSettings.isShareable()
        contentModel.featured = this.publishSettings.isTranslatable()
    }

    companion object {
        /**
         * Request codes compared in onRequestPermissionsResult.
         * FILE_ACCESS_SOLO_PERMISSION_REQUEST is 0 and USE_CAMERA_PERMISSION_REQUEST is 3.
         */
        const val USE_CAMERA_PERMISSION_REQUEST = 3
        const val FILE_ACCESS_SOLO_PERMISSION_REQUEST = 0

        fun hasCameraPermission(context: Context): Boolean {
            return PermissionManager.hasPermission(Manifest.permission.CAMERA, context)
        }

        /**
         * Requests storage access after a short delay, then runs [onTakeAction] once access is available.
         */
        fun requestPermissionsDelayed(activity: Activity?,
                                      type: SubmitContentType,
                                      onTakeAction: () -> Unit) {
            // With a null activity nothing is scheduled, so onTakeAction never runs. Otherwise the
            // storage request is posted about half a second later on the calling thread's looper.
            if (activity != null) {
                val handler = Handler()
                handler.postDelayed(
                        { requestStoragePermission(activity, onTakeAction) },
                        500L)
            }
        }

        private fun requestStoragePermission(activity: Activity, onTakeAction: () -> Unit) {
            val permissions = HashMap<String, String>()
            // Only devices without scoped storage need WRITE_EXTERNAL_STORAGE. On the others the
            // map stays empty and the action runs at once, without a prompt.
            if (!Util.hasScopedStorage()) {
                permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] = activity.getString(R.string.write_to_external_storage)
            }

            if (permissions.isEmpty()) {
                onTakeAction.invoke()
            } else {
                PermissionManager.requestPermissions(permissions,
                        activity.getString(R.string.file_access),
                        activity.getString(R.string.file_access_permission_description, activity.getString(R.string.app_name)),
                        R.drawable.permissions_file, FILE_ACCESS_SOLO_PERMISSION_REQUEST
                        , object : PermissionManager.PermissionGrantedCallback {
                    // The same action runs after the user grants the permission; a denial only
                    // shows a message and the action is dropped.
                    override fun onPermissionGranted(key: Int) {
                        onTakeAction.invoke()
                    }

                    override fun onPermissionDenied(key: Int) {
                        SnackBarUtils.showMessage(WeakReference(activity), R.string.write_to_external_storage_denied, true)
                    }
                }, activity)
            }
        }
    }

    /**
     * Only ON_DESTROY is handled. Cancelling the autosave job stops its loop at the next delay,
     * and removing the observer means a second destroy event is never seen.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Disposes only a subscription that exists and is not yet disposed.
                if (saveDisposable?.isDisposed != true) saveDisposable?.dispose()
                if (::mSaveInProgressJob.isInitialized) mSaveInProgressJob.cancel()
                if (!disposables.isDisposed) {
                    disposables.clear()
                }
                activity?.lifecycle?.removeObserver(this)
            }
            else -> {}
        }
    }

    /**
     * Stores the sheet's settings right away. Only the dialog's yes button tags the content
     * "draft" and commits; cancel leaves the settings updated but commits nothing.
     */
    override fun onDraft(publishSettingsModel: SubmissionPublishSettingsModel) {
        publishSettings = publishSettingsModel
        activity?.let { activity ->
            AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.save_draft)
                .setMessage(R.string.draft_content_description)
                .setPositiveButton(R.string.yes) { _, _ ->
                    BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:SaveDraft:tap")
                    contentModel.extraTag = "draft"
                    commitContent()
                }
                .setNegativeButton(R.string.cancel) { _, _ -> BehaviorAnalytics.trackEvent("ADV:Submit:DiscardPost:No:tap") }
                .show()
        }
    }

    /**
     * The archive event is tracked before the dialog appears. Confirming tags the content
     * "archived" and commits, while cancelling only tracks a cancel event.
     */
    override fun onPublish(publishSettingsModel: SubmissionPublishSettingsModel) {
        publishSettings = publishSettingsModel

        // Get the content type and send to analytics
        BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:Archive:tap")
        activity?.let { activity ->
            AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.archive_content_description)
                .setPositiveButton(R.string.yes) { _, _ ->
                    BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:Archive:Archive:tap")
                    contentModel.extraTag = "archived"
                    commitContent()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:Archive:Cancel:tap")
                }
                .show()
        }
    }


    /**
     * Enqueues the membership update, fills a missing note colour, then either routes to identity
     * confirmation or clears any saved draft and submits.
     */
    fun publishContent() {
        trackSubmitTap()
        // Both flags are set only after the user ticked the box in showPrivateProfileDialog and
        // posted. In that case an UpdateProgramMembershipWorker job with privateProfileWarning
        // true is queued under a fresh random UUID.
        if (StateManager.isDontShowPrivateUserDialog && StateManager.isProgramMembershipHidePrivateProfileWarning) {
            val programMembership = ProgramMembership()
            programMembership.setPrivateProfileWarning(true)
            val programMembershipRequest = ProgramMembershipRequestResponse()
            programMembershipRequest.programMemberships.add(programMembership)
            val uuid = UUID.randomUUID().toString()
            val programMembershipRequestJson = JsonUtil.toJson(programMembershipRequest)
            UpdateProgramMembershipWorker.enqueue(uuid,
                    null,
                    programMembershipRequestJson, StateManager.getProgramId(), false)
        }

        // A NOTE whose colour was never set takes the colour currently selected in the media view.
        // An existing colour is kept.
        if ((contentModel.getContentType() == SubmitContentType.NOTE) && contentModel.noteColor == null) {
            contentModel.noteColor = viewModel?.submissionMediaView?.selectedColor
        }

        // Confirm the profile first when required
        if (isPrivateProfile()) {
            // Nothing is submitted on this branch; the flow continues only through whatever
            // handles intentLauncher's result.
            confirmIdentity()
        } else {
            // The saved draft is cleared before submitting, so handleSubmitIntent will not offer
            // to resume it later. The DISCARD_IN_PROGRESS event lets other listeners react.
            val inProgress = StateManager.getDraftArticleSubmission()
            if (inProgress != null) {
                stopInProgressSaver()
                StateManager.clearDraftArticleSubmission()
                EventBus.getDefault().post(SubmitContentEvent(null, SubmitContentEvent.Status.DISCARD_IN_PROGRESS))
            }
            submitNewContent()
        }
    }

    fun confirmIdentity() {
        BehaviorAnalytics.trackEvent("ADV:Submit:Profile:prompt")
        intentLauncher.launch(Intent(activity, ConfirmIdentityActivity::class.java))
    }

    /**
     * Determine if the current user must confirm the profile before posting, via the cache and api response.
     * @return true if the program enables the check and the cached profile requires it
     */
    private fun isPrivateProfile(): Boolean {

        // Check application settings
        if (cacheManager.programDataCacheManager.getCurrentProgram()?.isPrivateProfileCheckEnabled == true) {

            // Check the cached user profile
            return cacheManager.getProfileData()?.profile?.isIdentityConfirmationRequired ?: false

        } else {
            return false
        }
    }

    /**
     * Three outcomes: an open bottom sheet is closed first, unsaved content asks before
     * discarding, and an empty editor just finishes the activity.
     */
    fun onCancelClicked() {
        BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:Cancel:tap")

        val bottomSheet = viewModel?.bottomSheet
        if (bottomSheet != null && bottomSheet.isSheetShowing()) {
            bottomSheet.dismissSheet()
        } else if (contentModel.hasContent()) {
            val discardBtn = if (contentModel.isEditMode) R.string.common_discard else R.string.submission_discard_post
            activity?.let { activity ->
                AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    .setTitle(R.string.submission_leaving_editor)
                    .setMessage(R.string.submission_discard_changes)
                    .setPositiveButton(discardBtn) { _, _ ->
                        BehaviorAnalytics.trackEvent("ADV:Submit:DiscardPost:Yes:tap")
                        // Picked media files are deleted before the draft is cleared and the
                        // activity finishes, so a discard leaves no selected files behind.
                        val selectedMediaItems = contentModel.mSelectedMediaItems
                        if (selectedMediaItems.isNotEmpty()) {
                            FileUtil.deleteFiles(selectedMediaItems)
                        }
                        stopInProgressSaver()
                        StateManager.clearDraftArticleSubmission()
                        EventBus.getDefault().post(SubmitContentEvent(null, SubmitContentEvent.Status.DISCARD_IN_PROGRESS))
                        activity.finish()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> BehaviorAnalytics.trackEvent("ADV:Submit:DiscardPost:No:tap") }
                    .show()
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * Edits are saved in place. New content is published only while its media is still satisfied;
     * otherwise the draft is dropped and IMAGE_DELETED_ON_DEVICE is posted instead.
     */
    private fun commitContent() {
        if (!mEventQueue.shouldFire(EventQueue.eventTap)) {
            return
        }
        if (contentModel.isEditMode) {
            saveContent()
        } else if (contentModel.isMediaSatisfied()) {
            publishContent()
        } else {
            val inProgress = StateManager.getDraftArticleSubmission()
            if (inProgress != null) {
                stopInProgressSaver()
                StateManager.clearDraftArticleSubmission()
                EventBus.getDefault().post(SubmitContentEvent(null, SubmitContentEvent.Status.DISCARD_IN_PROGRESS))
            }
            EventBus.getDefault().post(SubmitContentEvent(null, SubmitContentEvent.Status.IMAGE_DELETED_ON_DEVICE))
        }
    }

    private fun trackSubmitTap() {
        BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:Submit:tap")
    }

    /**
     * Each submission gets a new random UUID as its worker id, and the activity finishes right
     * after enqueueing. Success or failure is therefore handled outside this screen.
     */
    fun enqueuePostSubmission() {
        val uuid = UUID.randomUUID().toString()
        PostSubmissionWorker.enqueue(uuid, contentModel.buildSubmissionModel())
        activity?.finish()
    }

    open fun submitNewContent() {
        enqueuePostSubmission()
    }

    /**
     * Mode.SRC replaces the button background's pixels with the solid colour. Enabled uses
     * submit_post_active and disabled uses submit_post_inactive; with no activity only the enabled
     * state changes.
     */
    fun setSubmitButtonEnabled(enable: Boolean) {
        val colorFilterRsrc = if (enable) R.color.submit_post_active else R.color.submit_post_inactive
        val color = activity?.resources?.getColor(colorFilterRsrc)
        viewModel?.submitButton?.isEnabled = enable
        color?.let {
            viewModel?.submitButton?.background?.setColorFilter(it, PorterDuff.Mode.SRC)
        }
    }

    /**
     * The cached feed item is updated first, so feed screens reflect the edit before
     * UpdateContentWorker sends buildNoteModel() to the server.
     */
    private fun saveContent() {

        // update the local feed model
        updateCachedFeed(contentModel)

        // Enqueue update content model worker
        val uuid = UUID.randomUUID().toString()
        val updateContentRequest = contentModel.buildNoteModel()
        UpdateContentWorker.enqueue(uuid, updateContentRequest)

        // Send the content type to analytics
        BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).put("content_id", contentModel.contentId).track("ADV:Submit:save")

        activity?.finish()
    }

    /**
     * Attaches the click handlers, prepares the picker manager and runs the first refresh. It runs
     * during construction, so cacheManager and channelManager are already injected when the
     * listeners fire.
     */
    private fun initViews() {
        viewModel?.submissionMediaView?.description?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:Description:tap")
            }
        }
        viewModel?.submissionMediaView?.setClickHandler(this)
        viewModel?.submitButton?.setOnClickListener {
            // When no channel is chosen, the submit tap opens channel selection instead. When
            // channels exist, a missing cached profile shows an error and stops.
            if (contentModel.hasChannelNames()) {
                val profileData = cacheManager.getProfileData()
                if (profileData == null) {
                    SnackBarUtils.showErrorSnackBar(R.string.api_404_error)
                    return@setOnClickListener
                }
                val profile = profileData.profile
                // A private profile gets the warning dialog unless the user chose not to see it
                // again. Everyone else commits directly.
                if (profile != null && profile.isPrivate == true && !StateManager.isDontShowPrivateUserDialog) {
                    showPrivateProfileDialog()
                } else {
                    commitContent()
                }
            } else {
                openChannelSelection()
                BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:MissingChannels:load")
            }
        }
        if (activity != null) {
            // mutate() gives this button its own drawable state, so the 2px stroke does not change
            // other views that share the resource. The background must be a GradientDrawable; a
            // null background fails the non-null cast.
            val moreButtonBackground = (viewModel?.moreButton?.background as GradientDrawable?)?.mutate() as GradientDrawable
            moreButtonBackground.setStroke(2, ContextCompat.getColor(activity, R.color.blue_solid))
        }
        viewModel?.moreButton?.setOnClickListener { btn -> showMoreMenu(btn) }
        viewModel?.channelSelector?.setOnClickListener {
            // Selector taps are gated by the shared EventQueue instance before analytics and
            // navigation run.
            if (EventQueue.instance.shouldFire(EventQueue.eventTap)) {
                BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:SelectChannels:tap")
                openChannelSelection()
            }
        }

        getOrCreateContentPickerManager()
        onViewRefreshed()
    }

    private fun showMoreMenu(btn: View?) {
        // Runs before the sheet is created, so the sheet receives up-to-date publish and schedule
        // enabled flags.
        refreshSubmitPreferences()
        val submitPreferenceBottomSheet: DialogFragment = SubmitPreferenceBottomSheet
                .create(this, publishSettings, contentModel.getContentType())
        activity?.let {
            submitPreferenceBottomSheet.show(it.supportFragmentManager, "SubmitPreferenceBottomSheet")
        }
        BehaviorAnalytics.trackEvent("ADV:Submit:MoreMenu:Load")
    }

    /**
     * Publish is enabled when the model's isMissingRequiredInput() returns true and channels are
     * either editable or already chosen. When editing a draft, that result is replaced by whether
     * the model differs from mFeed. The schedule flag is only recomputed when publish is not
     * available.
     */
    fun refreshSubmitPreferences() {
        if (publishSettings.isPublishAvailable()) {
            publishSettings.setPublishEnabled(contentModel.isMissingRequiredInput()
                    && (contentModel.channelsEditable || contentModel.hasChannelNames()))
            if (contentModel.isEditMode && publishSettings.isEditingDraft()) {
                publishSettings.setPublishEnabled(contentModel.hasChangesFrom(mFeed))
            }
        } else if (publishSettings.isScheduleAvailable()) {
            publishSettings.setScheduleEnabled(contentModel.isMissingRequiredInput()
                    && (contentModel.channelsEditable || contentModel.hasChannelNames()))
        }
    }

    private fun setSelectedChannels(list: List<ContentChannel>) {
        // Replaces the whole selection rather than merging it. Passing an empty list clears all
        // channels.
        contentModel.clearChannelSelection()
        contentModel.addChannels(list)
        publishChannels.selectedChannels = contentModel.channelIds
        refreshViews()
        onViewRefreshed()
    }

    /**
     * Pushes the model into the media view and the recipients line, then lets subclasses react
     * through onViewRefreshed.
     */
    protected fun refreshViews() {
        viewModel?.submissionMediaView?.setModel(contentModel)
        updateRecipientsText(contentModel)
        onViewRefreshed()
    }

    private fun openChannelSelection() {
        UIUtil.hideKeyboard(activity)
        // An empty channel cache shows a snackbar instead of opening the picker. The feature flag
        // picks the topic wording or the channel wording.
        if (channelManager.getChannels().isEmpty()) {
            if (cacheManager.featureFlagCacheManager.isChannelsToTopicsEnabled) {
                showSnackBar(R.string.topic_not_found)
            } else {
                showSnackBar(R.string.channel_not_found)
            }
        } else {
            val intent = Intent(activity, ChannelsSelectionActivity::class.java)
            intent.putExtra("args", publishChannels)
            intent.putExtra("content_type", contentModel.getContentType())
            intentLauncher.launch(intent)
        }
    }

    /**
     * Shows only the "send to" / "sent to" label when no channel is chosen. With channels A and B
     * and no edit mode, it shows the send_to text, a space, then "A, B" in submit_post_active
     * colour, or black when there is no activity.
     */
    private fun updateRecipientsText(contentModel: SubmitContentViewModel) {
        val strResourceId = if (contentModel.isEditMode) R.string.sent_to else R.string.send_to
        if (contentModel.channelNames.isEmpty()) {
            viewModel?.sendToText?.let {
                it.text = activity?.getString(strResourceId)
            }
        } else {
            val joinedChannelNames = StringUtils.join(contentModel.channelNames, ", ")
            val strDefaultText = activity?.getString(strResourceId)

            val spanString = SpannableStringBuilder(strDefaultText)
            val spanChannels = SpannableStringBuilder(joinedChannelNames)
            val color = activity?.resources?.getColor(R.color.submit_post_active) ?: Color.BLACK
            spanChannels.setSpan(ForegroundColorSpan(color), 0, spanChannels.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            val text = SpannableStringBuilder(TextUtils.concat(spanString, " ", spanChannels) as Spanned)
            viewModel?.sendToText?.let {
                it.text = text
            }
        }
    }

    /**
     * Drops HTML tags and every newline. For example, "<p>a</p><p>b</p>" gives "ab". Any
     * RuntimeException from parsing yields an empty string.
     */
    private fun stripHtml(html: String): String {
        return try {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().replace("\n", "")
        } catch (e: RuntimeException) {
            ""
        }
    }

    /**
     * Does nothing when the item is not in Cache. Otherwise it edits the cached Feed object
     * itself, broadcasts it as JSON in an EDIT UpdateFeedItemEvent, and starts editFeed.
     */
    protected fun updateCachedFeed(contentModel : SubmitContentViewModel) {
        val feed = Cache.instance.cache.get(contentModel.contentId)

        feed?.let {
            it.setTitle(contentModel.title)
            it.setContentChannelIds(contentModel.channelIds)
            it.setDescription(stripHtml(contentModel.description))
            // An empty or null note colour leaves the existing border colour unchanged.
            if(StringUtils.isNotEmpty(contentModel.noteColor)){
                it.attributes.setBorderColor(contentModel.noteColor)
            }

            // Notify the feed about the edited item
            EventBus.getDefault().post(UpdateFeedItemEvent(ApplicationConstants.UpdateEventType.EDIT,
                    JsonUtil.toJson(it),
                    true))

            // Assign our disposable so we can dispose of it when the view is destroyed
            if (!(saveDisposable?.isDisposed == true)) saveDisposable?.dispose()
            // The subscription has no success or error handlers, so a failed editFeed is not
            // reported here.
            saveDisposable = feedsActionRepository.editFeed(it)
                    .subscribe()
        }
    }

    /**
     * dismissAllowingStateLoss lets this run even after the activity state has been saved, where a
     * plain dismiss would throw.
     */
    fun dismissDialogFragments() {
        activity?.supportFragmentManager?.fragments?.let { list ->
            for (fragment in list) {
                if (fragment is DialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * An empty filter array removes any length limit on the description. The title is capped at
     * 150 characters and two lines, and imeOptions 0 resets both fields' action buttons.
     */
    fun configureTextInputs() {
        viewModel?.submissionMediaView?.description?.removeTextChangedListener(textWatcher)
        viewModel?.submissionMediaView?.title?.removeTextChangedListener(textWatcher)
        viewModel?.submissionMediaView?.description?.filters = arrayOfNulls(0)
        viewModel?.submissionMediaView?.description?.imeOptions = 0
        viewModel?.submissionMediaView?.description?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        viewModel?.submissionMediaView?.title?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        viewModel?.submissionMediaView?.title?.maxLines = 2
        viewModel?.submissionMediaView?.title?.imeOptions = 0
        viewModel?.submissionMediaView?.title?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(150))
    }

    /**
     * Resets the model through prepareContentModel(null), opens a picker for the type, then
     * pre-selects the shared URI when one is given. Without a manager, only the reset happens.
     */
    fun openContentPicker(type: SubmitContentType, imageUri: Uri?) {
        prepareContentModel(null)
        contentPickerManager?.createContentPicker(type)

        if (imageUri != null) {
            val contentPicker = contentPickerManager?.contentPicker
            contentPicker?.selectExisting(imageUri)
        }
    }

    /**
     * Retrieve the content information from the shared message
     */
    fun getSharedText(intent: Intent): String? {
        val type = intent.type

        if (type == null || (!type.startsWith("text/"))) return ""

        // Extract link from intent
        var text = intent.getStringExtra(Intent.EXTRA_TEXT)

        // Drop any text that precedes the link
        if (text != null && text.contains("http")) {
            text = text.substring(text.indexOf("http"))
        }
        return text
    }

    val disposableList: CompositeDisposable
        get() = disposables

    /**
     * Returns the existing manager or tries to build one. When the processor is still unset or
     * there is no activity, it returns null and a later call tries again.
     */
    fun getOrCreateContentPickerManager(): ContentPickerManager? {
        if (this.contentPickerManager == null) {
            initPickerIfNeeded()
            if (::contentPickerProcessor.isInitialized && activity != null) {
                contentPickerManager = ContentPickerManager(activity, contentPickerProcessor)
            }
        }
        return contentPickerManager
    }

    /**
     * A denial for either request code shows a snackbar that links to the app settings. A grant
     * resumes content preparation for file access or launches the camera for the camera request.
     */
    fun onRequestPermissionsResult(requestCode: Int, @Suppress("SpellCheckingInspection") permissions: Array<String>, grantResults: IntArray) {
        // File access request
        if (requestCode == FILE_ACCESS_SOLO_PERMISSION_REQUEST) {

            // Check for permission success
            if (isAllGranted(grantResults)) {

                resumeContentAction()

            } else {
                showPermissionDeniedSnackBar()
            }
        }

        // Camera request
        if (requestCode == USE_CAMERA_PERMISSION_REQUEST) {
            if (isAllGranted(grantResults)) {

                startContentPicker()

            } else {
                showPermissionDeniedSnackBar()
            }
        }
    }

    /**
     * @param grantResults the grant results collected from the onRequestPermissionsResult override
     * @return true if there are results and all of them are granted
     */
    fun isAllGranted(grantResults: IntArray): Boolean {
        var isAllGranted = false

        // Iterate over our grant results to make sure each grant is valid, break on invalid case
        if (grantResults.isNotEmpty()) {
            isAllGranted = true
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false
                    break
                }
            }
        }

        // Handle successfully granted permissions
        if (isAllGranted) {
            SnackBarUtils.showMessage(WeakReference(activity), R.string.permission_granted, true)
        }

        return isAllGranted
    }

    private fun showPermissionDeniedSnackBar() {
        // Returns silently when the view model has no root. The action opens this app's system
        // details screen through a "package:" URI.
        val root = viewModel?.root ?: return
        SnackBarUtils.showActionSnackBar(root,
            R.string.permission_not_granted, false,
            actionRes = R.string.common_launch, action = {
                if (activity != null) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    intent.data = uri
                    activity.startActivity(intent)
                }
            })
    }

    fun getContentSelectionMode(): ContentSelectionMode? {
        return selectionMode
    }

    fun setSelectionMode(selectionMode: ContentSelectionMode?){
        this.selectionMode = selectionMode
    }

    /**
     * Only MULTIIMAGE, IMAGE, ARTICLE and VIDEO continue into onContentPrepared; every other type
     * does nothing.
     */
    fun resumeContentAction() {
        val submissionType = contentModel.contentType
        if (submissionType == SubmitContentType.MULTIIMAGE ||
                submissionType == SubmitContentType.IMAGE ||
                submissionType == SubmitContentType.ARTICLE ||
                submissionType == SubmitContentType.VIDEO
        ) onContentPrepared()
    }

    /**
     * Image-based types open the photo camera and VIDEO opens the video camera. Other types, or a
     * missing manager, do nothing.
     */
    fun startContentPicker() {
        when (contentModel.contentType) {
            SubmitContentType.MULTIIMAGE, SubmitContentType.IMAGE, SubmitContentType.ARTICLE -> {
                contentPickerManager?.launchCamera()
            }
            SubmitContentType.VIDEO -> {
                contentPickerManager?.launchVideoCamera()
            }
            else -> {}
        }
    }

    /**
     * A null intent shows a share failure. A missing action extra is treated as create, and an
     * unrecognised action throws IllegalArgumentException.
     */
    fun handleShareIntent(intent: Intent?) {
        if (intent == null) {
            showSnackBar(R.string.share_fail)
            return
        }
        val actionType = intent.getStringExtra("submit_action_type")
        if (actionType == null) {
            handleSubmitIntent(intent)
            return
        }
        when (actionType) {
            "submit_action_type_create" -> handleSubmitIntent(intent)
            "submit_action_type_edit" -> startEditing(intent)
            else -> throw IllegalArgumentException("Unknown action type - $actionType")
        }
    }

    /**
     * Starts editing a feed item that is stored in the cache.
     */
    private fun startEditing(intent: Intent) {
        // Preconditions: a non-null viewModel, a non-blank "feed_item_id" extra, and that item
        // present in Cache. Each failure throws.
        require(viewModel != null) { "You must init view before to create UI" }
        val mFeedItemId = intent.getStringExtra("feed_item_id")
        if (mFeedItemId.isNullOrBlank())
            throw IllegalArgumentException("You must provide feed item id in order to edit content")
        mFeed = Cache.instance.cache.get(mFeedItemId)
                ?: throw IllegalArgumentException("Feed item should be stored in cache")
        // Channels are applied twice: once now from the current cache in loadFeedChannels below,
        // and again when the channel fetch completes.
        fetchFeed(mFeed)
        onFeedLoaded(mFeed)
        contentModel.run {
            isEditMode = true
            // Staff editing anything not scheduled get "published"; staff editing a scheduled item
            // and all other roles get "update". The comparison ignores case.
            extraTag = if (configurationReader.isStaffRole()) {
                if (!StringUtils.equalsIgnoreCase("scheduled", mFeed.attributes.getPublicationState()))
                    "published"
                else
                    "update"
            } else {
                "update"
            }
        }

        // Scheduled items show "save" on the button; every other publication state shows "post".
        viewModel.submitButton.setText(
                if (StringUtils.equalsIgnoreCase("scheduled", mFeed.attributes.getPublicationState()))
                    R.string.save else R.string.post
        )

        contentModel.title = mFeed.title
        contentModel.description = mFeed.description
        contentModel.contentId = mFeed.id

        loadFeedChannels(mFeed)

        viewModel.run {
            publicationStateText.visibility = View.VISIBLE
            publicationStateText.text = mFeed.attributes.getPublicationStateString()
        }

        // Restricted roles can never change channels. Other roles can change them unless the item
        // is already published; for example, an item in "draft" stays editable.
        contentModel.channelsEditable =
                if (!UserRoleConfigurationType.isRestrictedRole(
                                configurationReader.getUserRole())
                ) {
                    !StringUtils
                            .equalsIgnoreCase(mFeed.attributes.getPublicationState(),
                                    "published")

                } else {
                    false
                }

        // Locks the selector by removing its listener and focus and hiding the arrow. Otherwise
        // the listener is replaced with one that skips the event-queue gate used in initViews.
        if (!contentModel.channelsEditable) {
            viewModel.channelSelector.setOnClickListener(null)
            viewModel.channelSelector.isFocusable = false
            viewModel.channelArrow.visibility = View.INVISIBLE

        } else {
            viewModel.channelSelector.setOnClickListener {
                BehaviorAnalytics.builder().put("type", contentModel.getContentType().analyticValue).track("ADV:Submit:SelectChannels:tap")
                openChannelSelection()
            }
        }
        observeFeedProfile(mFeed)
    }

    /**
     * Load the channels and apply the feed's channel selection, offering a retry on failure.
     */
    private fun fetchFeed(feed: Feed?) {
        channelManager.fetchChannels({ applyFeedChannels(feed) }, {
            showFeedRetrySnackBar(feed)
        })
    }

    private fun applyFeedChannels(feed: Feed?) {
        feed?.let { this.loadFeedChannels(feed) }
    }

    private fun showFeedRetrySnackBar(feed: Feed?) {
        SnackBarUtils.showRetrySnackBar(WeakReference(activity), listener = { retryFeedEdit(feed) })
    }

    private fun retryFeedEdit(feed: Feed?) {
        fetchFeed(feed)
    }

    /**
     * Channel ids missing from the channel cache are skipped, so the selection can be smaller than
     * the feed's id list.
     */
    private fun loadFeedChannels(feed: Feed) {
        val contentChannels = mutableListOf<ContentChannel>()
        for (channelId in feed.contentChannelIds) {
            val channel = channelManager.getChannel(channelId)
            channel?.let { contentChannels.add(it) }
        }
        this.setSelectedChannels(contentChannels)
    }

    /**
     * A cancelled result is ignored for every request code. For request code 9764 an OK result
     * commits, and for 3453 the "args" extra is read as a SubmissionPublishChannelsModel. Every
     * other result goes to the picker manager.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED) return

        if (requestCode == 9764 && resultCode == Activity.RESULT_OK) {
            commitContent()
        } else if (requestCode == 3453) {
            loadFilteredChannels(intent?.getParcelableExtra("args"))
        } else {
            getOrCreateContentPickerManager()?.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * A null args does nothing. The filtering runs on the io scheduler and the result is applied
     * on the main thread; kept channels follow the channel cache's order, not the order they were
     * selected in.
     */
    private fun loadFilteredChannels(args: SubmissionPublishChannelsModel?) {
        args?.let {
            disposables.add(Observable
                    .fromIterable(channelManager.getChannels())
                    .filter { contentChannel -> containsChannel(args, contentChannel) }
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { contentChannels: MutableList<ContentChannel>, throwable: Throwable? ->
                        setSelectedChannels(contentChannels)
                        Timber.e(throwable)
                    })
        }
    }

    private fun containsChannel(args: SubmissionPublishChannelsModel, contentChannel: ContentChannel): Boolean {
        // A null selection counts as an empty list, which filters out every channel.
        return (args.selectedChannels ?: ArrayList()).contains(contentChannel.id)
    }

    /**
     * Handle SUBMIT_ACTION_TYPE_CREATE intent actions.
     */
    protected open fun handleSubmitIntent(intent: Intent?) {
        if (intent == null) {
            showSnackBar(R.string.share_fail)
            return
        }
        val type = intent.type
        // Dismiss all opened dialogs
        dismissDialogFragments()
        // Starts a channel fetch with no feed, so success applies nothing and failure still offers
        // a retry.
        fetchFeed(null)

        if (type == null) {
            val extraType = intent.getSerializableExtra("submit_content_type") as SubmitContentType
            val manager = getOrCreateContentPickerManager()

            manager?.createContentPicker(extraType)
            val inProgressStorage = StateManager.getDraftArticleSubmission()
            // Resuming is offered when the draft's type matches the request, or when an IMAGE
            // request meets a MULTIIMAGE draft. The prompt is skipped if attributes were already
            // supplied.
            val submitResumeStorage = ((extraType == inProgressStorage?.getContentType())
                    || (extraType == SubmitContentType.IMAGE && inProgressStorage?.getContentType() == SubmitContentType.MULTIIMAGE))


            // Check conditions of storage
            if (inProgressStorage != null && submitResumeStorage && intent.getSerializableExtra("submit_content_attributes") == null) {
                activity?.let { activity ->
                    BehaviorAnalytics.builder().put("content_type", contentModel.getContentType().analyticValue).track("ADV:Submit:inProgressPrompt:load")
                    // The dialog cannot be cancelled, so the user must choose either discard or
                    // continue. Its dismiss listener starts the autosaver in both cases.
                    inProgressDialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme).setTitle(R.string.work_in_progress).setMessage(R.string.submit_has_draft)
                            .setCancelable(false)
                            .setNegativeButton(R.string.common_discard) { dialog, _ ->
                                StateManager.clearDraftArticleSubmission()
                                // Discarding clears the draft and prepares a fresh model from the
                                // intent before onContentPrepared runs. LINK and IMAGE also hide
                                // the keyboard.
                                prepareContentModel(null, intent)
                                EventBus.getDefault().post(SubmitContentEvent(null, SubmitContentEvent.Status.DISCARD_IN_PROGRESS))
                                dialog.dismiss()
                                if (extraType == SubmitContentType.LINK || extraType == SubmitContentType.IMAGE) {
                                    hideKeyboard()
                                }
                                onContentPrepared()
                                BehaviorAnalytics.builder().put("content_type", contentModel.getContentType().analyticValue).track("ADV:Submit:inProgressPrompt:Discard:tap")
                            }
                            .setPositiveButton(R.string.text_continue) { dialog, _ ->
                                intent.putExtra("submit_content_attributes", Attributes().apply { setSubmitContentViewModel(inProgressStorage) })
                                // Continuing wraps the draft in an Attributes extra on the same
                                // intent, so prepareContentModel rebuilds from it before the
                                // draft's channels are reapplied.
                                prepareContentModel(null, intent)
                                setSelectedChannels(inProgressStorage.mContentChannels)
                                if (extraType == SubmitContentType.LINK) {
                                    hideKeyboard()
                                }
                                BehaviorAnalytics.builder().put("content_type", contentModel.getContentType().analyticValue).track("ADV:Submit:inProgressPrompt:Continue:tap")
                                dialog.dismiss()
                            }.create()
                    inProgressDialog?.setOnDismissListener { startInProgressSaver() }
                    inProgressDialog?.setCanceledOnTouchOutside(false)
                    inProgressDialog?.show()
                }
            } else {
                // With no resume prompt, the model is prepared straight away and autosaving
                // begins.
                prepareContentModel(null, intent)
                startInProgressSaver()
            }

            // Special case for article, always set single selection for article
            if (extraType == SubmitContentType.ARTICLE) {
                // Article pickers are forced into single selection. Other types hide the keyboard
                // only when no draft exists.
                selectionMode = ContentSelectionMode.SINGLE
            } else if (inProgressStorage == null) {
                hideKeyboard()
            }
        } else if (type.startsWith("text/")) {

            // Extract link from intent
            val text = getSharedText(intent)
            // Blank or missing shared text leaves the model unprepared.
            if (StringUtils.isNotBlank(text)) {
                prepareContentModel(Uri.parse(text), intent)
            }

        } else if (type.startsWith("image/")) {
            // Get image from intent
            val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            openContentPicker(SubmitContentType.IMAGE, imageUri)

        } else if (type.startsWith("video/")) {
            // Get video from intent
            val videoUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            openContentPicker(SubmitContentType.VIDEO, videoUri)

        } else {
            showSnackBar(R.string.share_fail)
        }
        // Runs for every intent type, including failures. Channel editability depends only on
        // whether the role is restricted.
        observeFeedProfile(null)
        val userRole = configurationReader.getUserRole()
        contentModel.channelsEditable = !UserRoleConfigurationType.isRestrictedRole(userRole)
    }

    /**
     * Defaults to false, so the autosave loop keeps running but never writes a draft unless a
     * subclass overrides this.
     */
    protected open fun shouldAutoSave(): Boolean {
        return false
    }

    private fun startInProgressSaver(){
        val dialog = inProgressDialog
        // Not started while the resume dialog is showing or while editing. A job that is already
        // active is reused rather than duplicated.
        if ((dialog == null || !dialog.isShowing) && !contentModel.isEditMode) {
            if (::mSaveInProgressJob.isInitialized && mSaveInProgressJob.isActive) {
                return
            }
            mSaveInProgressJob = CoroutineScope(Dispatchers.Main).launch {
                // NonCancellable.isActive is always true. The loop therefore ends only when
                // cancel() makes delay throw CancellationException, which is at most about five
                // seconds after cancelling.
                while (NonCancellable.isActive) {
                    if (shouldAutoSave()) {
                        saveInProgress()
                    }
                    delay(5_000)
                }
            }

            mSaveInProgressJob.start()
        }
    }

    /**
     * Writes the whole model to StateManager, and only while the job is active and autosave is
     * allowed.
     */
    protected open fun saveInProgress() {
        if (::mSaveInProgressJob.isInitialized) {
            if (mSaveInProgressJob.isActive && shouldAutoSave()) {
                StateManager.setDraftArticleSubmission(contentModel)
            }
        }
    }

    /**
     * When autosave is allowed, the last saved draft is left in StateManager. Callers that want it
     * gone, such as publishContent, clear it themselves.
     */
    fun stopInProgressSaver() {
        if (::mSaveInProgressJob.isInitialized) {
            mSaveInProgressJob.cancel()
        }
        if (!shouldAutoSave()) {
            StateManager.clearDraftArticleSubmission()
        }
    }

    /**
     * The observer is tied to the activity's lifecycle. Each call adds another observer, and every
     * profile emission rebinds the publish settings.
     */
    fun observeFeedProfile(feed: Feed?) {
        activity?.let { activity ->
            cacheManager.getProfileLiveData().observe(activity) {
                bindPublishSettings(feed, it)
            }
        }
    }

    /**
     * Bind the publish settings with the feed, user or program settings.
     * @param profileData v1/me api response
     */
    private fun bindPublishSettings(feed: Feed?, profileData: ProfileData?) {
        if (profileData != null && shouldShowPublishOptions(feed)) {
            viewModel?.moreButton?.visibility = View.VISIBLE
            publishSettings.setPublishAvailable(canPublishFeed(feed))
            publishSettings.setScheduleAvailable(canScheduleFeed(feed))
            publishSettings.setEditingDraft(
                    contentModel.isEditMode
                            && StringUtils.equalsIgnoreCase(
                                    feed?.attributes?.getPublicationState(),
                                    "draft"))
            publishSettings.setShareEnabled(configurationReader.isPublishConfigEnabled(PublishConfigurationType.SHARE))
            publishSettings.setCommentEnabled(configurationReader.isPublishConfigEnabled(PublishConfigurationType.COMMENT))
            publishSettings.setTranslateEnabled(configurationReader.isPublishConfigEnabled(PublishConfigurationType.TRANSLATE))
            publishSettings.setCommentable(feed?.publicationSettings?.commentable
                    ?: cacheManager.programDataCacheManager.isCommentingOnDefault)
            publishSettings.setTranslatable(feed?.publicationSettings?.translatable
                    ?: cacheManager.programDataCacheManager.isContentTranslationEnabled)
            publishSettings.setContentType(contentModel.getContentType())
        } else {
            viewModel?.moreButton?.visibility = View.GONE
        }
        publishSettings.setShareable(feed?.publicationSettings?.shareable ?: isChannelContributorLink())
        onSheetDismissed(publishSettings)
    }

    /**
     * && binds tighter than ||, so this is true when any one group holds. For example, a NOTE
     * whose only enabled option is sharing shows the menu only if scheduling or publishing is
     * allowed.
     */
    private fun shouldShowPublishOptions(feed: Feed?): Boolean {
        return configurationReader
                .isPublishConfigEnabled(PublishConfigurationType.COMMENT)
                && cacheManager.programDataCacheManager.isCommentingEnabled
                || configurationReader.isPublishConfigEnabled(PublishConfigurationType.TRANSLATE)
                && cacheManager.programDataCacheManager.isContentTranslationEnabled
                || contentModel.getContentType() != SubmitContentType.NOTE
                && configurationReader.isPublishConfigEnabled(PublishConfigurationType.SHARE)
                && cacheManager.programDataCacheManager.isContentSharingEnabled
                || canScheduleFeed(feed)
                || canPublishFeed(feed)
    }

    fun isChannelContributorLink(): Boolean {
        return (configurationReader.getUserRole() == UserRoleConfigurationType.CHANNEL_CONTRIBUTOR
                && contentModel.getContentType() == SubmitContentType.LINK)
    }

    /**
     * Outside edit mode this follows the submissions setting. In edit mode a non-staff user gets
     * false unless the state is published, update or scheduled; a null feed fails that test, and
     * everyone else follows isPublishInEdit.
     */
    fun canPublishFeed(feed: Feed?): Boolean {
        return if (contentModel.isEditMode) {
            if (!configurationReader.isStaffRole()
                    && !StringUtils.equalsIgnoreCase("published", feed?.attributes?.getPublicationState())
                    && !StringUtils.equalsIgnoreCase("update", feed?.attributes?.getPublicationState())
                    && !StringUtils.equalsIgnoreCase("scheduled", feed?.attributes?.getPublicationState())) {
                false
            } else {
                configurationReader.isPublishInEdit()
            }
        } else {
            configurationReader.isPublishInSubmissions()
        }
    }


    /**
     * Editing a draft can never be scheduled. Any other state, including null, depends on
     * isDraftInPublish; new content depends on isDraftInSubmissions.
     */
    fun canScheduleFeed(feed: Feed?): Boolean {
        return if (contentModel.isEditMode) {
            !StringUtils.equalsIgnoreCase("draft", feed?.attributes?.getPublicationState()) && configurationReader.isDraftInPublish()
        } else {
            configurationReader.isDraftInSubmissions()
        }
    }

    fun getSelectedItems(): SelectedItemCollection {
        return selectedItems
    }

    fun getSelectionCreator(): SelectionCreator {
        return selectionCreator
    }

    /**
     * A missing result bundle or selection list yields an empty list rather than null.
     */
    fun getSelectionFromResult(intent: Intent): ArrayList<Item> {
        return intent.getBundleExtra("extra_result_bundle")?.getParcelableArrayList<Item>("state_selection")
                ?: ArrayList()
    }

    fun updateSelection(collection: SelectedItemCollection, data: Intent) {
        // Replaces the items but keeps the collection's current type.
        collection.replaceItems(getSelectionFromResult(data), collection.getCollectionType())
    }

    fun openSelectedPreview(activity: Activity, selection: SelectedItemCollection) {
        val intent = Intent(activity, SelectedPreviewActivity::class.java)
        intent.putExtra("extra_default_bundle", selection.toBundle())
        // Opens the preview with the default selection bundle and the "original" option turned
        // off.
        intent.putExtra("extra_result_original_enable", false)
        intentLauncher.launch(intent)
    }

    fun hideKeyboardIfAllowed() {
        if (!mEventQueue.shouldFire(EventQueue.eventTap)) {
            return
        }
        hideKeyboard()
    }

    private fun showPrivateProfileDialog() {
        val activity = activity ?: return
        val layoutInflater = activity.layoutInflater

        val dialogView = layoutInflater.inflate(R.layout.dialog_checkbox_view, null)
        val checkBox = dialogView.findViewById<View>(R.id.checkBox) as AppCompatCheckBox

        // The checkbox writes the don't-show flag on every toggle. Cancel resets it to false, so
        // the dialog keeps appearing after a cancel.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            StateManager.setDontShowPrivateUserDialog(isChecked)
        }

        AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.submit_private_user_title)
                .setMessage(R.string.submit_private_user_message)
                .setView(dialogView)
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    StateManager.setDontShowPrivateUserDialog(false)
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.post) { dialog, _ ->
                    if (checkBox.isChecked) {
                        // Setting this flag together with the don't-show flag makes publishContent
                        // enqueue the private-profile membership update.
                        StateManager.setProgramMembershipHidePrivateProfileWarning(true)
                    }
                    commitContent()
                    dialog.dismiss()
                }.show()
    }
    fun showSnackBar(stringId: Int) {
        SnackBarUtils.showSnackBar(activity, stringId, 1)
    }


    /**
     * Scoped-storage devices always report true; older ones need WRITE_EXTERNAL_STORAGE.
     */
    fun hasStoragePermission(): Boolean {
        return if (!Util.hasScopedStorage()) {
            PermissionManager.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity)
        } else true
    }

    fun requestCameraPermissionDelayed() {
        // Returns without scheduling anything when there is no activity. The grant callback below
        // does nothing, and a denial only shows a message.
        val activity = activity ?: return
        val handler = Handler()
        handler.postDelayed({ requestCameraPermission(activity) }, 500L)
    }

    private fun requestCameraPermission(activity: SubmitContentActivity) {
        PermissionManager.requestPermission(
                Manifest.permission.CAMERA, activity.getString(R.string.permission_for_camera),
                activity, USE_CAMERA_PERMISSION_REQUEST,
                object : PermissionManager.PermissionGrantedCallback {
                    override fun onPermissionGranted(key: Int) {
                    }

                    override fun onPermissionDenied(key: Int) {
                        SnackBarUtils.showMessage(WeakReference(activity), R.string.permission_not_granted, true)
                    }
                })
    }

    /**
     * Enables or disables the media view's inputs together.
     */
    fun setMediaViewEnabled(enabled: Boolean){
        viewModel?.submissionMediaView?.setViewsEnabled(enabled)
    }
}
