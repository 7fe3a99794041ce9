/*
 * Drives the video submission screen: it fills a shared content model from a feed, a picked file
 * or saved attributes, then enables or disables the submit button from that model. Picking runs
 * through onContentPrepared. It checks storage permission first, then offers camera or gallery.
 * Camera needs camera permission. Gallery opens the photo picker limited to video. Picked URIs
 * return through onContentUrisSelected or the processor from initPickerIfNeeded into
 * prepareContentModel. Submitting queues a background upload worker and closes the activity
 * whether or not anything was queued.
 */
package com.weldatra.advodroid.submitcontent.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.feed.Attributes
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.content_submission.VideoPostSubmissionWorker
import java.util.UUID

class VideoSubmissionHandler(
    private val activity: SubmitContentActivity,
    private val newModel: SubmitContentNewViewModel?
) : BaseSubmissionHandler(activity, newModel) {

    override fun onFeedLoaded(feed: Feed?) {
        // Resets the model with no file before the feed values are layered on, so earlier
        // selections do not leak into this view.
        prepareContentModel(null)
        newModel?.submissionMediaView?.setupScrollingFix()

        feed?.let {
            contentModel.apply {
                backgroundImageUrl = feed.backgroundImageUrl
                // The label pairs a localized prefix with the feed's update date in "d MMM" form,
                // for example "5 Mar".
                mediaUrl = activity.getString(
                    R.string.submission_video_from,
                    DateUtil.formatDate(feed.updatedAt, "d MMM")
                )
            }
        }

    }

    override fun saveInProgress() {
        contentModel.apply {
            description = newModel?.submissionMediaView?.description?.text?.toString().orEmpty()
            title = newModel?.submissionMediaView?.title?.text?.toString().orEmpty()
        }
        // The text fields are copied into the model first so that the base save stores what is on
        // screen now, not stale values.
        super.saveInProgress()
    }

    override fun submitNewContent() {

        // Post submissions
        if(contentModel.mSelectedMediaItems.isNotEmpty()) {
            // A fresh random ID per submission keeps each queued upload distinct.
            val uniqueID = UUID.randomUUID().toString()
            VideoPostSubmissionWorker.enqueueUpload(uniqueID, contentModel.buildPathsModel(), null)
        }

        // Runs even with no media, so an empty submission just closes the screen.
        activity.finish()
    }

    override fun onContentUrisSelected(contentUri: List<Uri>) {
        // Only the first URI is used; any others are ignored.
        if(contentUri.isNotEmpty()) {
            try {
                // A persistable read grant keeps access to the content after restarts; if the
                // provider refuses, the exception is logged and selection still goes ahead.
                activity.contentResolver.takePersistableUriPermission(
                        contentUri[0],
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
            contentPickerManager?.contentPicker?.selectExisting(contentUri[0])
        }
    }

    override fun onViewRefreshed() {

        // With a cover image, submit needs a background URL; otherwise it needs at least one
        // selected media item.
        var isSubmitButtonEnabled:Boolean = if(contentModel.hasCoverImage){
            contentModel.backgroundImageUrl != null
        }
        else{
            contentModel.mSelectedMediaItems.isNotEmpty()
        }

        setSubmitButtonEnabled(isSubmitButtonEnabled)
    }

    override fun prepareContentModel(uri: Uri?, intent: Intent?) {
        configureTextInputs()

        contentModel.apply {
            mediaLabel = activity.getString(R.string.edittext_description_hint)
            mediaLocation = activity.getString(R.string.edittext_title_hint)
            resetSelection()
        }

        // An item is added only when the URI resolves to a file that exists on disk; a null or
        // missing file leaves the selection empty.
        val file = FileUtil.getFile(uri)

        if (file?.exists() == true) {
            uri?.let {
                contentModel.mSelectedMediaItems.add(
                        Item(
                                System.currentTimeMillis(),
                                FileUtil.getMimeType(it),
                                file.length(),
                                file.name,
                                it,
                                file.path
                        )
                )
            }
        }
        contentModel.setContentType(SubmitContentType.VIDEO)
        // When saved attributes arrive, their model replaces contentModel outright, so the item
        // added and the VIDEO type set above stay on the old object.
        val data = intent?.getSerializableExtra("submit_content_attributes") as Attributes?
        data?.let {
            contentModel = it.submitContentViewModel
            newModel?.submissionMediaView?.title?.setText(it.submitContentViewModel.title)
            newModel?.submissionMediaView?.description?.setText(it.submitContentViewModel.description)
            contentModel.backgroundImageUrl = data.backgroundImageUrl
        }
        refreshViews()
        // Same enablement rule as onViewRefreshed, applied straight after the model is rebuilt.
        var isSubmitButtonEnabled:Boolean = if(contentModel.hasCoverImage){
            contentModel.backgroundImageUrl != null
        }
        else{
            contentModel.mSelectedMediaItems.isNotEmpty()
        }
        setSubmitButtonEnabled(isSubmitButtonEnabled)
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
        // Hiding the keyboard also reopens the source flow, and the event is tracked only when
        // media already exists, meaning the user is changing it.
        onContentPrepared()

        if(contentModel.mSelectedMediaItems.isNotEmpty())
            BehaviorAnalytics.trackEvent("ADV:Submit:AddVideo:Change:tap")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A cancelled result re-runs onContentPrepared, so the source dialog comes back rather
        // than leaving the screen empty.
        if (resultCode == Activity.RESULT_CANCELED) {
            onContentPrepared()
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun shouldAutoSave(): Boolean {
        // Autosave is skipped only when title, description, media and channels are all empty; any
        // one entry is enough to save.
        return !(newModel?.submissionMediaView?.description?.text.isNullOrBlank()
                && newModel?.submissionMediaView?.title?.text.isNullOrBlank()
                && contentModel.mSelectedMediaItems.isEmpty()
                && contentModel.channelIds.isEmpty())
    }

    override fun onContentPrepared() {
        super.onContentPrepared()
        UIUtil.hideSoftKeyboard(activity)

        // Without storage permission it asks for it and retries the whole flow afterwards,
        // returning early so the dialog is not shown twice.
        if (!hasStoragePermission()) {
            requestPermissionsDelayed(activity, SubmitContentType.VIDEO) {
                relaunchPicker()
            }
            return
        }
        contentPickerManager?.showSourceDialog(
            false,
            onCameraSelected = ::onMediaPermissionResult,
            onGallerySelected = ::launchVideoPicker
        )
    }

    private fun relaunchPicker() {
        onContentPrepared()
    }

    private fun onMediaPermissionResult() {
        // Camera use needs its own permission check, separate from the storage check above.
        if (!hasCameraPermission(activity)) {
            requestCameraPermissionDelayed()
        } else {
            contentPickerManager?.launchVideoCamera()
        }
    }

    private fun launchVideoPicker() {
        pickMediaResultLauncher.launch(
            PickVisualMediaRequest( mediaType = ActivityResultContracts.PickVisualMedia.VideoOnly)
        )
    }

    override fun initPickerIfNeeded() {
        contentPickerProcessor = object : ContentPickerProcessor {
            override fun processContent(uri: Uri?) {
                // A null URI means picking failed, so the manager's error message is shown instead
                // of touching the model.
                if (uri != null) {
                    prepareContentModel(uri)
                } else {
                    contentPickerManager?.let {
                        SnackBarUtils.showErrorMessage(it.errorMessageId)
                    }
                }
            }

            override fun onPickerCancelled() {}

            override fun startActivityForResult(it: Intent, code: Int) {
                Util.markExternalActivityLaunch()
                // The request code travels as an extra because launch here receives only the
                // intent.
                it.putExtra("com.weldatra.advodroid.activity_result_code", code)
                intentLauncher.launch(it)
            }
        }
    }
}
