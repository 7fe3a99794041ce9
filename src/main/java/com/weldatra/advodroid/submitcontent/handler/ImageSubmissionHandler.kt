/*
 * Handles image posts on the submit screen: it sets the picker's selection mode, takes picked
 * URIs, filters them by size, adds them to selectedItems and opens a preview. When the preview
 * returns, the selection is copied into contentModel, and that decides whether the submit button
 * is enabled. Submitting enqueues ImagePostSubmissionWorker only when media is selected. State
 * shared across these calls is selectionMode, selectedItems, contentModel and the saveOnApply
 * flag. onContentPrepared checks storage permission first, and configureSelectionCreator runs
 * before launchMediaPicker so the picker limits match the mode.
 */
package com.weldatra.advodroid.submitcontent.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.feed.Attributes
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.ui.BasePreviewActivity
import com.weldatra.advodroid.mediaPicker.internal.utils.ContentSelectionMode
import com.weldatra.advodroid.mediaPicker.internal.utils.PathUtils
import com.weldatra.advodroid.mediaPicker.internal.utils.PhotoMetadataUtils
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.submitcontent.stickers.StickersHandler
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.content_submission.ImagePostSubmissionWorker
import io.reactivex.Single
import java.io.File
import java.util.UUID

/**
 * Submission handler for posting single or multiple images.
 *
 * Manages the selection, and upload of images for a post.
 */
class ImageSubmissionHandler(
    private val submitActivity: SubmitContentActivity,
    private val submitModel: SubmitContentNewViewModel?,
): BaseSubmissionHandler(submitActivity, submitModel) {

    /**
     * Set from the preview result's "extra_result_save" extra. While true, onContentUrisSelected
     * skips URIs that are already selected and appends with add instead of addAll(..., 1). It is
     * reset after one successful append.
     */
    private var saveOnApply: Boolean = false

    /**
     * Configure the content selection creator.
     */
    private fun configureSelectionCreator(contentSelectionMode: ContentSelectionMode) {
        // Changing mode clears the old selection, and updateSelectedMedia then sees an empty
        // selection, so it deletes the files of the model's current media items.
        if(selectionMode != contentSelectionMode) {
            selectedItems.clearSelection(null)
            selectionMode = contentSelectionMode
            updateSelectedMedia()
        }
        // Any mode other than MULTI counts as single, which allows one uncounted item; MULTI
        // allows 10 numbered items.
        val singleMedia = contentSelectionMode != ContentSelectionMode.MULTI

        getSelectionCreator().apply {
            setMaxSelectable(if(singleMedia) 1 else 10)
            setCountable(!singleMedia)
            setImagesOnly(contentModel.contentType == SubmitContentType.IMAGE || contentModel.contentType == SubmitContentType.MULTIIMAGE)

            // A fresh StickersHandler is attached each time the creator is configured.
            val handler = StickersHandler(appDatabase, retrofitHelper)
            setStickersHandler(handler)
        }
    }

    /**
     * Apply updates to the selection state
     */
    private fun updateSelectedMedia() {
        //Apply selection to content model
        contentModel.mediaUrl = if(selectedItems.count() > 1)
            // Two or more items set mediaUrl to the multiple_images text; zero or one item sets it
            // to empty.
            submitActivity.getString(R.string.multiple_images) else ""

        // ARTICLE keeps its type; every other type follows the selection mode.
        if(contentModel.contentType != SubmitContentType.ARTICLE) {
            contentModel.contentType = if(selectionMode == ContentSelectionMode.MULTI)
                SubmitContentType.MULTIIMAGE else SubmitContentType.IMAGE
        }

        // In the empty branch only mSelectedMediaItems is cleared, after its files are deleted;
        // mSelectedImages is replaced only in the non-empty branch.
        if(selectedItems.isEmpty()) {
            deleteSelectedFiles()
            contentModel.mSelectedMediaItems.clear()
        } else {
            contentModel.mSelectedMediaItems.clear()
            contentModel.mSelectedMediaItems.addAll(selectedItems.items)
            contentModel.mSelectedImages.clear()
            contentModel.mSelectedImages.addAll(selectedItems.images)
        }

        // onViewRefreshed recomputes the submit button from the model that was just updated.
        refreshViews()
        onViewRefreshed()
    }

    private fun launchMediaPicker() {
        // The camera choice passes the current selection to applyPickedMedia; the gallery choice
        // opens the system photo picker limited to images.
        contentPickerManager?.showSourceDialog(
            onCameraSelected = {
                applyPickedMedia(selectedItems.asList())
            },
            onGallerySelected = {
                pickMediaResultLauncher.launch(
                    androidx.activity.result.PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
        )

        // The program is looked up by the current app state key, and a missing program disables
        // effects.
        val program = cacheManager.getProgramById(StateManager.getAppStateKey())
        selectedItems.setImageEffectsEnabled(program != null
                && program.imageEffectsEnabled
                //Image effects are only offered for image content types.
                && (contentModel.contentType == SubmitContentType.IMAGE
                || contentModel.contentType == SubmitContentType.MULTIIMAGE))
    }

    /**
     * Delete locally stored files
     */
    fun deleteSelectedFiles() {
        // Called from updateSelectedMedia when the selection becomes empty, and from mode switches
        // through it.
        FileUtil.deleteFiles(contentModel.mSelectedMediaItems)
    }

    /**
     * Opens the photo picker as multiple selection.
     */
    fun openAlbumPicker() {
        configureSelectionCreator(ContentSelectionMode.MULTI)
        launchMediaPicker()
        BehaviorAnalytics.track("ADV:Submit:AddPhoto:SelectAlbum:tap")
    }

    /**
     * Opens the photo picker as single selection.
     */
    fun openSinglePicker() {
        configureSelectionCreator(ContentSelectionMode.SINGLE)
        launchMediaPicker()
    }

    /**
     * Callback from the picker; checks permission and adds the picked items.
     */
    open fun applyPickedMedia(uris: List<Item>?) {
        // Without camera permission a delayed request is made and nothing is added or launched.
        if(!BaseSubmissionHandler.hasCameraPermission(submitActivity)) {
            requestCameraPermissionDelayed()
            return
        }

        uris?.let { items ->
            selectedItems.addAll(items as ArrayList<Item>, 1)
        }
        // The type is forced to MULTIIMAGE whatever the selection mode, and the picker is created
        // for that type before the camera launches.
        contentModel.contentType = SubmitContentType.MULTIIMAGE

        contentPickerManager?.createContentPicker(contentModel.contentType)
        contentPickerManager?.launchCamera()
    }

    override fun onFeedLoaded(feed: Feed?) {
        // The model is reset and the media view cleared before feed data is applied, so a null
        // feed leaves a blank model.
        prepareContentModel(null)

        submitModel?.submissionMediaView?.clear()
        feed?.let { feed ->
            //Update content model for new feed
            contentModel.backgroundImageUrl = feed.backgroundImageUrl
            // The pattern "d MMM" gives the day number followed by the short month name.
            contentModel.mediaUrl = submitActivity.getString(
                R.string.submission_image_from,
                DateUtil.format(feed.updatedAt, "d MMM")
            )
        }
    }

    override fun saveInProgress() {
        // Text is copied into the model before the base save; missing views give empty strings.
        contentModel.description = submitModel?.submissionMediaView?.description?.text?.toString().orEmpty()
        contentModel.title = submitModel?.submissionMediaView?.title?.text?.toString().orEmpty()
        super.saveInProgress()
    }

    override fun submitNewContent() {
        // A random UUID identifies each enqueued post. The activity finishes either way, so with
        // no media nothing is enqueued.
        contentModel.mSelectedMediaItems?.takeIf {
            it.isNotEmpty()
        }?.let { _ ->
            val postId = UUID.randomUUID().toString()
            val model = contentModel.buildImagesModel()
            ImagePostSubmissionWorker.enqueueWithModel(postId, model)
        }
        submitActivity.finish()
    }

    override fun onContentUrisSelected(contentUri: List<Uri>) {
        // An empty list reopens the picker instead of changing the selection.
        if(contentUri.isNotEmpty()) {
            val verifiedItems = arrayListOf<Item>()
            // Only the first 10 URIs are used; with 12 URIs, the last 2 are dropped without any
            // message.
            contentUri.take(10).forEach { uri ->
                //If apply is performed, prevent re-adding uris
                if(saveOnApply && selectedItems.contains(uri)) return@forEach

                val item: Item = PathUtils.getItem(submitActivity, uri)
                try {
                    // A persistable read grant keeps the URI readable after this activity ends.
                    // Providers that refuse the grant throw SecurityException, which is printed,
                    // and the item still goes on to the size check.
                    submitActivity.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }

                var sizeInMb = PhotoMetadataUtils.getSize(item.contentUri)

                // Items with a reported size of 10 or more are rejected, with one snackbar each.
                // For sizes 3 and 12, only the first item is kept and one message is shown.
                if (sizeInMb < 10) {
                    verifiedItems.add(item)
                } else {
                    SnackBarUtils.showMessage(
                        submitActivity,
                        0,
                        submitActivity.getString(R.string.error_over_original_size, 10),
                        0
                    )
                }
            }

            // If nothing passed, the selection and preview are left untouched.
            if(verifiedItems.isEmpty()) return

            if(saveOnApply) {
                selectedItems.add(verifiedItems)
                saveOnApply = false
            } else {
                selectedItems.addAll(verifiedItems, 1)
            }
            // The preview shows the whole selection, and its result returns through
            // onActivityResult with REQUEST_CODE_PREVIEW.
            openSelectedPreview(submitActivity, selectedItems)
        } else {
            launchMediaPicker()
        }
    }

    override fun onViewRefreshed() {
        // With a cover image, only backgroundImageUrl matters; otherwise at least one media item
        // is needed. Other content types keep submit disabled.
        val isEnabled = when(contentModel.contentType) {
            SubmitContentType.IMAGE -> if(contentModel.hasCoverImage)
                (contentModel.backgroundImageUrl != null)
                else (contentModel.mSelectedMediaItems.size > 0)
            SubmitContentType.MULTIIMAGE -> if(contentModel.hasCoverImage)
                (contentModel.backgroundImageUrl != null)
                else (contentModel.mSelectedMediaItems != null && contentModel.mSelectedMediaItems.isNotEmpty())
            else -> false
        }

        setSubmitButtonEnabled(isEnabled)
    }

    override fun prepareContentModel(contentUri: Uri?, intent: Intent?) {
        // Labels, selection and type are reset before any draft is restored from the intent.
        configureTextInputs()
        contentModel.mediaLabel = submitActivity.getString(R.string.edittext_description_hint)
        contentModel.mediaLocation = submitActivity.getString(R.string.edittext_title_hint)
        contentModel.resetSelection()
        contentModel.contentType = SubmitContentType.IMAGE

        // The existing selection is cleared only when a content URI is given and items are already
        // selected.
        if(contentUri != null && !selectedItems.isEmpty()) {
            selectedItems.clearSelection(null)
        }

        // A draft passed as "submit_content_attributes" replaces the whole contentModel and fills
        // the title and description fields.
        intent?.let { nonNullIntent ->
            nonNullIntent.getSerializableExtra("submit_content_attributes")?.let { feedIntent ->
                val feedAttributes = feedIntent as Attributes
                feedAttributes.let { attributes ->
                    contentModel = attributes.submitContentViewModel
                    submitModel?.submissionMediaView?.title?.setText(attributes.submitContentViewModel.title)
                    submitModel?.submissionMediaView?.description?.setText(attributes.submitContentViewModel.description)

                    val selectedImages = attributes.submitContentViewModel.mSelectedImages
                    if (!selectedImages.isNullOrEmpty()) {
                        // Only images with a non-blank path, an existing file and a non-null item
                        // are restored. The subscription is kept in disposables so it is disposed
                        // with them.
                        disposables.add(Single.create { emitter ->
                            val sanitizedModels = selectedImages
                                .filter { !it.path.isNullOrBlank() }
                                .filter { File(it.path).exists() }
                                .filter { null != it.item }
                            val restoredItems = sanitizedModels.map { it.item!! }
                            emitter.onSuccess(restoredItems)
                        }.subscribe { imageItems ->
                            if (!imageItems.isNullOrEmpty()) {
                                // Restored items switch the mode to MULTI before they are added.
                                configureSelectionCreator(ContentSelectionMode.MULTI)
                                selectedItems.add(imageItems)
                            }
                        })
                    }
                }
            }
        }

        refreshViews()
        onViewRefreshed()
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
        // After the keyboard is hidden, the mode is forced to MULTI and the picker flow restarts.
        selectionMode = ContentSelectionMode.MULTI
        onContentPrepared()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == BasePreviewActivity.REQUEST_CODE_PREVIEW -> {
                // The selection is applied only for RESULT_OK with data and a true
                // "extra_result_apply" extra.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    val applyContent = data.getBooleanExtra("extra_result_apply", false)
                    if(applyContent) {
                        saveOnApply = data.getBooleanExtra("extra_result_save", false)
                        // updateSelection changes selectedItems first, so that updateSelectedMedia
                        // copies the new selection into the model.
                        updateSelection(selectedItems, data)
                        updateSelectedMedia()
                        //Re-open the picker dialog when the preview asks for it.
                        if(data.getBooleanExtra("showMediaPicker", false)) {
                            onContentPrepared()
                        }
                    }
                }
            }
            // These two request codes reopen the picker: the first only when the result code
            // matches, the second on cancel. Every other result goes to the base class.
            requestCode == 8763 && resultCode == 8763 -> {
                onContentPrepared()
            }
            requestCode == 8762 && resultCode == Activity.RESULT_CANCELED -> {
                onContentPrepared()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun shouldAutoSave(): Boolean {
        // Autosave is skipped only when the description is blank, no media is selected and no
        // channels are set; any one of them makes it save.
        return !(submitModel?.submissionMediaView?.description?.text.isNullOrBlank()
                && contentModel.mSelectedMediaItems.isEmpty()
                && contentModel.channelIds.isEmpty())
    }

    override fun onContentPrepared() {
        UIUtil.hideKeyboard(submitActivity)

        // Without storage permission, a delayed request is made that calls onContentPrepared
        // again, and this call returns without opening a picker.
        if(!hasStoragePermission()) {
            BaseSubmissionHandler.requestPermissionsDelayed(
                submitActivity,
                SubmitContentType.IMAGE
            ) {
                onContentPrepared()
            }
            return
        }

        // Any mode other than MULTI opens the single picker.
        if (selectionMode == ContentSelectionMode.MULTI) {
            openAlbumPicker()
        } else {
            openSinglePicker()
        }
    }

    override fun initPickerIfNeeded() {
        // A picked URI goes through onContentUrisSelected as a one-item list; a null URI shows the
        // manager's error message instead.
        contentPickerProcessor = object : ContentPickerProcessor {
            override fun processContent(uri: Uri?) {
                uri?.let { selectedUri ->
                    onContentUrisSelected(listOf(selectedUri))
                } ?: run {
                    //Handle the error.
                    contentPickerManager?.let { manager ->
                        SnackBarUtils.showError(manager.errorMessageId)
                    }
                }
            }

            // Cancelling the picker changes nothing.
            override fun onPickerCancelled() {

            }

            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                // The request code is ignored, and every launch goes through intentLauncher after
                // prepareIntentLaunch.
                Util.prepareIntentLaunch()
                intentLauncher.launch(intent)
            }

        }
    }
}
