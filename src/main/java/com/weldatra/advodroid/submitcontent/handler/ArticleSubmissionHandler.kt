/*
 * Runs article submission inside SubmitContentActivity: it fills the content model, wires the HTML
 * editor and the title field, and hands editing over to ActivityEditArticle through
 * intentLauncher. When the editor returns, onActivityResult puts the HTML back and appends
 * "link,title" path pairs to mSelectedContentPathsWithCndPath. When a saved model is restored,
 * local images are resolved on an IO thread and queued with ArticleImagesSubmissionWorker.
 * EventBus then delivers UploadingContentEvent posts that rewrite the matching paths in the HTML,
 * and the handler unregisters once uploadedCount reaches the number of pairs. Image picking runs
 * through permission checks, configureSelector and then configureImagePicker.
 */
package com.weldatra.advodroid.submitcontent.handler

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.feed.Attributes
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.events.UploadingContentEvent
import com.weldatra.advodroid.mediaPicker.internal.entity.Item
import com.weldatra.advodroid.mediaPicker.internal.ui.BasePreviewActivity
import com.weldatra.advodroid.mediaPicker.internal.utils.ContentSelectionMode
import com.weldatra.advodroid.mediaPicker.internal.utils.PathUtils
import com.weldatra.advodroid.submitcontent.ActivityEditArticle
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.submitcontent.process.ContentPickerProcessor
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.EventQueue
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.network.UrlUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import com.weldatra.advodroid.workers.content_submission.ArticleImagesSubmissionWorker

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Article flavour of submission: the body lives as HTML in richEditorView, and the title is capped
 * at 150 characters. Images the editor adds are uploaded by ArticleImagesSubmissionWorker and
 * swapped into the HTML as UploadingContentEvent arrives.
 */
class ArticleSubmissionHandler(val submitActivity: SubmitContentActivity, private val submitViewModel: SubmitContentNewViewModel?) : BaseSubmissionHandler(submitActivity, submitViewModel) {
        /**
         * Counts pending UploadingContentEvent posts handled by onEvent. Once it equals the size
         * of mSelectedContentPathsWithCndPath, the handler unregisters and hides the progress
         * dialog. It is only ever incremented.
         */
        private var uploadedCount = 0

        /**
         * A null feed only resets the model. Otherwise the body is written once the editor page
         * has loaded, and fetchSubmittedFeedData then replaces it with the server's latest copy. A
         * blank background image makes the model read-only; otherwise the label carries the update
         * date in "d MMM" form, such as "5 Mar".
         */
        override fun onFeedLoaded(feed: Feed?) {
            prepareContentModel(null)
            feed?.let {
                richEditorView?.setHint("")
                richEditorView?.setOnPageLoadedListener {
                    if (StringUtils.isNotBlank(it.attributes.body)) {
                        richEditorView?.setText(it.attributes.body)
                    }

                    //fetch latest data
                    fetchSubmittedFeedData(it.id)
                }

                submitViewModel?.submissionMediaView?.refresh()
                if (StringUtils.isBlank(it.backgroundImageUrl)) {
                    contentModel.readOnly = true
                } else {
                    contentModel.backgroundImageUrl = it.backgroundImageUrl
                    contentModel.mediaLabel = submitActivity.getString(
                        R.string.submission_image_from,
                        DateUtil.format(it.updatedAt, "d MMM")
                    )
                }
            }
        }

        /**
         * Copies the editor HTML into the model first, so the draft saved by the base class holds
         * the current body rather than the last value a text-change callback stored.
         */
        override fun saveInProgress() {
            val model = contentModel
            model.description = richEditorView?.html
            super.saveInProgress()
        }

        /**
         * An empty list does nothing. Each Uri becomes an Item and asks for persistable read
         * access so it can still be read later. If that throws SecurityException, the trace is
         * printed and the item is added anyway.
         */
        override fun onContentUrisSelected(contentUri: List<Uri>) {
            if (contentUri.isNotEmpty()) {
                val items = ArrayList<Item>()
                for (uri in contentUri) {
                    val item = PathUtils.getItem(submitActivity, uri)
                    try {
                        submitActivity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                    items.add(item)
                }
                selectedItems.addAll(items, 1)
                openSelectedPreview(submitActivity, selectedItems)
            }
        }

        /**
         * Submit is enabled only when both the HTML body and the title are non-blank. For example,
         * title "Hi" with an empty editor leaves it disabled.
         */
        override fun onViewRefreshed() {
            val title = submitViewModel?.submissionMediaView?.title?.text
            setSubmitButtonEnabled(StringUtils.isNotBlank(richEditorView?.html) &&
                    StringUtils.isNotBlank(title))
        }

        /**
         * Resets the selected media and adds an item only when a Uri is given. The defaults set
         * here (hint, mediaLocation, ARTICLE type) are discarded if the intent carries saved
         * attributes, because contentModel is then replaced wholesale.
         */
        override fun prepareContentModel(uri: Uri?, intent: Intent?) {
            configureTextInputs()
            contentModel.descriptionHint = submitActivity.getString(R.string.edittext_description_hint)
            contentModel.mSelectedMediaItems.clear()
            if (uri != null) {
                val item = PathUtils.getItem(submitActivity, uri)
                contentModel.mSelectedMediaItems.add(item)
            }
            contentModel.mediaLocation = submitActivity.getString(R.string.edittext_title_hint_required)
            contentModel.contentType = SubmitContentType.ARTICLE

            // The extra must hold an Attributes instance. Its submitContentViewModel becomes the
            // live model and its title fills the title field.
            intent?.getSerializableExtra("submit_content_attributes")?.let {
                val args = it as Attributes
                contentModel = args.submitContentViewModel
                submitViewModel?.submissionMediaView?.title?.setText(args.submitContentViewModel.title)

                contentModel.mSelectedContentPathsWithCndPath?.let {
                    if (it.isNotEmpty()) {
                        // Registration happens before any upload is queued so that no
                        // UploadingContentEvent is missed. The progress dialog stays up until
                        // onEvent has counted every pair or no local file is found.
                        EventBus.getDefault().register(this)
                        submitActivity.showProgressDialog(true)
                        disposables.add(
                            Single.create<MutableList<Item>> { emitter ->
                                val items = ArrayList<Item>()
                                // Only pairs whose first value is not a remote URL and whose
                                // second value resolves to a file become Items. Already-uploaded
                                // remote entries are skipped.
                                for (pair in contentModel.mSelectedContentPathsWithCndPath) {
                                    if (!UrlUtil.isRemoteUrl(pair.first)) {
                                        FileUtil.resolveFile(Uri.parse(pair.second))?.let {
                                            val item = PathUtils.getItem(submitActivity, Uri.parse(pair.second))
                                            items.add(item)
                                        }
                                    }
                                }
                                // The result may be empty; the subscriber below checks for that on
                                // the main thread.
                                emitter.onSuccess(items)
                            }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // With local items, they are added to the model and one worker
                                    // job is queued under a fresh random group id built from the
                                    // model's paths. With none, only the progress dialog is
                                    // hidden.
                                    if (it.isNotEmpty()) {
                                        contentModel.mSelectedMediaItems.addAll(it)
                                        val groupId = UUID.randomUUID().toString()
                                        ArticleImagesSubmissionWorker.enqueueSubmission(
                                            groupId,
                                            contentModel.buildPathsModel()
                                        )
                                    } else {
                                        submitActivity.showProgressDialog(false)
                                    }
                                }
                        )
                    }
                }

                if (!contentModel.description.isNullOrBlank()) {
                    // Writing the saved description is deferred until the editor page has loaded.
                    richEditorView?.setOnPageLoadedListener {

                        richEditorView?.setText(args.submitContentViewModel.description)

                    }
                }


            }

            // The placeholder prompt is shown only when the model has no cover image.
            richEditorView?.setHint(if (contentModel.hasCoverImage) "" else submitActivity.getString(
                R.string.submission_write_your_article))

            // Every editor change is stored in the model and re-checks the submit button through
            // onViewRefreshed.
            richEditorView?.setOnTextChangeListener {
                contentModel.description = it
                onViewRefreshed()
            }
            // The title becomes a single line capped at 150 characters, with the IME "next"
            // action. textWatcher is attached to it.
            val submitTitle = submitViewModel?.submissionMediaView?.title
            submitTitle?.let {
                it.maxLines = 1
                it.imeOptions = EditorInfo.IME_ACTION_NEXT
                it.inputType = InputType.TYPE_CLASS_TEXT
                it.addTextChangedListener(textWatcher)
                it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(150))
            }

            // Both a click and gaining focus open the full editor. openArticleEditor returns early
            // whenever EventQueue.instance.shouldFire(eventTap) is false.
            richEditorView?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    openArticleEditor()
                }

            })

           richEditorView?.setFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    openArticleEditor()
                }
            }
            refreshViews()
        }

        /**
         * Shows a non-cancelable dialog, runs getSubmission on Dispatchers.Default and handles the
         * result back on Dispatchers.Main.
         */
        private fun fetchSubmittedFeedData(id: String) {
            var dialog = ProgressDialog(submitActivity)
            dialog.setCancelable(false)
            dialog.setMessage(submitActivity.resources.getString(R.string.awaiting_awesomeness))
            dialog.show()
            CoroutineScope(Dispatchers.Main).launch {
                val service = retrofitHelper.submitContentService()
                withContext(Dispatchers.Default) { service.getSubmission(id, StateManager.getProgramId()) }
                    .onSuccess { draft ->
                        var input = draft.attributes.body
                        if (input != null && !input.isBlank()) {
                            // Single quotes become the "&#39;" entity, so "it's" turns into
                            // "it&#39;s". Null or blank input is passed on unchanged.
                            input = input.replace("'", "&#39;")
                        }
                        // The editor is updated even when the body is null or blank, and the
                        // dialog is then cancelled.
                        richEditorView?.setText(input)
                        dialog.cancel()
                    }
                    .onFailure { e ->
                        dialog.dismiss()
                        // These checks are independent, not else-if, so one failure can both set
                        // the error hint and show a snackbar. The timeout retry calls this method
                        // again, which opens a new dialog.
                        if (e is ApiHttpException) {
                            richEditorView?.setHint(submitActivity.getString(R.string.article_edit_error))
                        }
                        if (e.cause is IOException) {
                            SnackBarUtils.showNetworkError(WeakReference(submitActivity), true)
                        }
                        if (e.cause is TimeoutException) {
                            SnackBarUtils.showRetry(WeakReference(submitActivity)) {
                                fetchSubmittedFeedData(id)
                            }
                        }
                    }
            }
        }
        /**
         * Limits the picker to one item with camera and capture turned off, whatever mode is
         * passed.
         */
        private fun configureSelector(mode: ContentSelectionMode) {
        selectionCreator.setMaxSelectable(1)
        selectionCreator.setShowCamera(false)
        selectionCreator.setCapture(false)
    }

        private fun openArticleEditor() {
            if (!EventQueue.instance.shouldFire(EventQueue.eventTap)) {
                return
            }

            // An article with a cover image is not opened without connectivity. The editor hint
            // switches to the edit-error text and an error is shown instead.
            if (contentModel.hasCoverImage && !Util.checkConnectivity(submitActivity, checkServerSoft = false, fromBackground = false)) {
                richEditorView?.setHint(submitActivity.getString(R.string.article_edit_error))
                UIUtil.showError(submitActivity, false)
                return
            }

            // The whole model goes as JSON along with the current HTML. The edited result comes
            // back through intentLauncher into onActivityResult.
            val editor = Intent(submitActivity, ActivityEditArticle::class.java)
            editor.putExtra(EXTRA_SUBMISSION_MODEL, JsonUtil.toJson(contentModel))
            editor.putExtra(EXTRA_CONTENT_HTML, richEditorView?.html)
            intentLauncher.launch(editor)
        }

        /**
         * Besides dismissing the keyboard, this switches to single selection, records the
         * add-image tap and starts the image flow through onContentPrepared.
         */
        override fun hideKeyboard() {
            super.hideKeyboard()
            setSelectionMode(ContentSelectionMode.SINGLE)
            BehaviorAnalytics.track("ADV:Submit:AddArticle:AddImage:tap")
            onContentPrepared()
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // media selection result
            if (requestCode == BasePreviewActivity.REQUEST_CODE_PREVIEW) {
                // A preview result is applied only when it is RESULT_OK and "extra_result_apply"
                // is true.
                if (resultCode == AppCompatActivity.RESULT_OK && data != null && data.getBooleanExtra("extra_result_apply", false)) {
                    updateSelection(selectedItems, data)
                    onSelectionApplied()
                }
            } else if (requestCode == 8763 && resultCode == 8763) {
                onContentPrepared()
            } else if (requestCode == 8762 && resultCode == AppCompatActivity.RESULT_CANCELED) {
                onContentPrepared()
            } else if (requestCode == 3452 && resultCode == AppCompatActivity.RESULT_OK) {
                // edited article returned
                richEditorView?.setText(data?.getStringExtra(EXTRA_CONTENT_HTML))
                if (data != null) {
                    data.getStringArrayListExtra(EXTRA_SUBMISSION_PATHS)?.let {
                        it.forEach {
                            // Each entry is split at its first comma, so "a.jpg,b" becomes link
                            // "a.jpg" and title "b". An entry without a comma gives "" for both,
                            // because of the empty fallback.
                            val link = it.substringBefore(",","")
                            val title = it.substringAfter(",","")
                            contentModel.mSelectedContentPathsWithCndPath.add(Pair.create(link, title))
                        }
                    }
                }
                richEditorView?.setText(data?.getStringExtra(EXTRA_CONTENT_HTML))
            } else {
                // All other request and result combinations go to the base handler.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

        /**
         * Runs on the main thread, and only for events flagged pending.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadingContentEvent) {
        if (event.pending) {
            val data = contentModel.mSelectedContentPathsWithCndPath
            val iterator = contentModel.mSelectedContentPathsWithCndPath.iterator()
            while (iterator.hasNext()) {
                val pair = iterator.next()
                // Picks the first pair whose second value contains the event title. Its first
                // value is replaced in the description with event.note, or removed if note is
                // null, and the editor is refreshed. The pair is then swapped in place for (note,
                // title), keeping list order.
                if (pair.second.contains(event.title.toString())) {
                    richEditorView?.let {
                        val updatedDescription = contentModel.description.replace(pair.first, event.note ?: "")
                        it.setText(updatedDescription)
                    }
                    val position = contentModel.mSelectedContentPathsWithCndPath.indexOf(pair)
                    data.remove(pair)
                    data.add(position, Pair.create(event.note, event.title))
                    break
                }
            }
            // Counts every pending event, even one that matched no pair, so a stray event can
            // bring completion forward.
            uploadedCount++
            if (contentModel.mSelectedContentPathsWithCndPath.size == uploadedCount) {
                //indicate content upload complete
                EventBus.getDefault().unregister(this)
                submitActivity.showProgressDialog(false)
            }
        }
    }

        /**
         * With single selection, the files of the current media items are deleted and the list is
         * cleared. Otherwise both the items and the images are copied from selectedItems.
         */
        fun onSelectionApplied() {
        contentModel.mediaLabel = ""
        if (selectedItems.isSingleSelection) {
            FileUtil.deleteFiles(contentModel.mSelectedMediaItems)
            contentModel.mSelectedMediaItems.clear()
        } else {
            contentModel.mSelectedMediaItems.clear()
            contentModel.mSelectedMediaItems.addAll(selectedItems.items)
            contentModel.mSelectedImages.clear()
            contentModel.mSelectedImages.addAll(selectedItems.images)
        }
        refreshViews()
    }

        /**
         * The camera choice goes through uploadItems, which checks permission. The gallery choice
         * opens the system photo picker limited to images.
         */
        fun configureImagePicker() {
        contentPickerManager?.showSourceDialog(
            onCameraSelected = { uploadItems(selectedItems.asList()) },
            onGallerySelected = {
                pickMediaResultLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            })
        val program = cacheManager.getProgramById(StateManager.getAppStateKey())
        // Image effects require the program flag and an IMAGE or MULTIIMAGE type, so they stay off
        // for an ARTICLE model.
        selectedItems.setImageEffectsEnabled(program != null && program.imageEffectsEnabled &&
                (contentModel.contentType == SubmitContentType.IMAGE || contentModel.contentType == SubmitContentType.MULTIIMAGE)
        )

        selectedItems.setPickerVisible(true)
    }

        /**
         * Auto-save happens when any one of the HTML, title, media items or channel ids is
         * non-empty. It is skipped only when all four are empty.
         */
        override fun shouldAutoSave(): Boolean {
        //save if content exists
        return if (richEditorView?.html.isNullOrBlank() &&
            submitViewModel?.submissionMediaView?.title?.text.isNullOrBlank() &&
            contentModel.mSelectedMediaItems.isEmpty() &&
            contentModel.channelIds.isEmpty()
        ) {
            false
        } else {
            true
        }
    }

        /**
         * Without storage permission, it asks for permission and calls itself again from the
         * callback. Otherwise it configures the single-item picker and opens the source dialog.
         */
        override fun onContentPrepared() {
        UIUtil.dismissKeyboard(submitActivity)
        if (!hasStoragePermission()) {
            BaseSubmissionHandler.requestPermissionsDelayed(submitActivity, SubmitContentType.IMAGE) {
                onContentPrepared()
            }
        } else {
            configureSelector(ContentSelectionMode.SINGLE)
            configureImagePicker()
        }
    }

        override fun initPickerIfNeeded() {
        // A non-null Uri re-runs prepareContentModel with it. A null Uri shows the picker
        // manager's error message, if a manager exists.
        contentPickerProcessor = object : ContentPickerProcessor {
            override fun processContent(uri: Uri?) {
                if (uri != null) {
                    prepareContentModel(uri)
                } else {
                    contentPickerManager?.let {
                        SnackBarUtils.showMessage(it.errorMessageId)
                    }
                }
            }

            override fun onPickerCancelled() {
            }

            // The request code is stored in an extra because intentLauncher does not carry one.
            override fun startActivityForResult(intent: Intent, requestCode: Int) {
                Util.allowActivityResult()
                intent.putExtra("com.weldatra.advodroid.activity_result_code", requestCode)
                intentLauncher.launch(intent)
            }
        }
    }

        /**
         * Without camera permission, it asks for it and returns without launching. Otherwise any
         * given items are added to selectedItems before the camera starts.
         */
        private fun uploadItems(items: List<Item>?) {
        if (!BaseSubmissionHandler.hasCameraPermission(submitActivity)) {
            requestCameraPermissionDelayed()
            return
        }

        items?.let {
            selectedItems.addAll(items as ArrayList<Item>, 1)
        }

        contentPickerManager?.launchCamera()
    }


        /**
         * Intent extra keys shared by openArticleEditor and onActivityResult for the model JSON,
         * the HTML and the returned path list.
         */
        companion object {
        private const val EXTRA_SUBMISSION_MODEL = "extra_submission_model"
        private const val EXTRA_CONTENT_HTML = "extra_html"
        private const val EXTRA_SUBMISSION_PATHS = "extra_submission_pathes"
    }
    }
