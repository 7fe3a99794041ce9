/*
 * Runs the link-type submission form. prepareContentModel marks the shared contentModel as LINK
 * and sets its hints. It takes a link from the Uri or from attributes saved in the launching
 * Intent, and if a link is then present it asks the submit-content API for a preview. A successful
 * preview writes url, image, title and description into contentModel and refreshes the views. A
 * link typed into UrlEntryDialogFragment comes back through onLinkEntered, which reruns
 * prepareContentModel and so fetches a new preview. Submit is enabled only while a link exists and
 * the title field has text.
 */
package com.weldatra.advodroid.submitcontent.handler

import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.api.model.LinkPreviewResponse
import com.weldatra.advodroid.api.model.feed.Attributes
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.api.retrofit.exception.ApiHttpException
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.model.UrlLinkModel
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.ui.common.UrlEntryDialogFragment
import com.weldatra.advodroid.util.DateUtil
import com.weldatra.advodroid.util.network.WebUtils
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import java.io.IOException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

class LinkSubmissionHandler(
    private val submitActivity: SubmitContentActivity,
    private val submitViewModel: SubmitContentNewViewModel?
) : BaseSubmissionHandler(submitActivity, submitViewModel), UrlEntryDialogFragment.OnLinkEnteredListener {

    /**
     * Starts from an empty link form. For a non-null item it copies the source URL (passed through
     * toSafeUrl), the background image and a "d MMM" date label into the model. A null item leaves
     * just the empty form.
     */
    override fun onFeedLoaded(item: Feed?) {
        prepareContentModel(null)
        submitViewModel?.submissionMediaView?.clearSubmissionState()

        item?.let {
            contentModel.linkUri = WebUtils.toSafeUrl(it.sourceUrl)
            contentModel.backgroundImageUrl = it.backgroundImageUrl
            contentModel.mediaLabel = submitActivity.getString(
                R.string.submission_link_from,
                DateUtil.formatDate(it.updatedAt, "d MMM")
            )
        }
    }

    /**
     * Field text is copied into the model before the base save runs, so the saved state matches
     * the screen. A missing view or text gives an empty string rather than null.
     */
    override fun saveInProgress() {
        contentModel.description =
            submitViewModel?.submissionMediaView?.description?.text?.toString().orEmpty()
        contentModel.title = submitViewModel?.submissionMediaView?.title?.text?.toString().orEmpty()
        super.saveInProgress()
    }

    fun finishIfNoLink() {
        if (contentModel.linkUri == null) {
            submitActivity.finish()
        }
    }

    /**
     * Only linkUri and the title field count here; the description is ignored. For example, a
     * loaded link with a blank title keeps the submit button disabled.
     */
    override fun onViewRefreshed() {
        val title = submitViewModel?.submissionMediaView?.title
        val isLinkValid = contentModel.linkUri != null && StringUtils.isNotEmpty(title?.text)
        setSubmitButtonEnabled(isLinkValid)
    }

    /**
     * The order of steps matters. Hints and type are set on the current contentModel, but restored
     * attributes then replace the whole object, so a restored draft keeps its own saved values.
     * The preview check runs last, so a link from either the uri argument or the restored model
     * triggers a load.
     */
    override fun prepareContentModel(uri: Uri?, intent: Intent?) {
        configureTextInputs()
        contentModel.descriptionHint =
            submitActivity.getString(R.string.edittext_description_hint)
        contentModel.resetSelection()
        contentModel.contentType = SubmitContentType.LINK
        if (uri != null) {
            contentModel.linkUri = WebUtils.toSafeUrl(uri.toString())
        }
        contentModel.titleHint =
            submitActivity.getString(R.string.edittext_title_hint_required)
        // The listener is added on each call, including every later call through onLinkEntered.
        submitViewModel?.submissionMediaView?.title?.addTextChangedListener(textWatcher)

        intent?.let {
            val attributes: Attributes? =
                it.getSerializableExtra("submit_content_attributes") as Attributes?

            attributes?.let {
                contentModel = it.submitContentViewModel
                submitViewModel?.submissionMediaView?.title?.setText(it.submitContentViewModel.title)
                submitViewModel?.submissionMediaView?.description?.setText(it.submitContentViewModel.description)
            }
        }

        refreshViews()

        if (contentModel.linkUri != null) {
            loadLinkPreview()
        }

    }

    // Requests preview metadata for the current link and fills the form with it
    private fun loadLinkPreview() {
        submitViewModel?.submissionMediaView?.setLoadingState(true)
        // Runs on the Main dispatcher, so the view and snackbar calls in the callbacks happen on
        // the UI thread. The scope is not tied to the activity, so each callback first checks
        // isFinishing and skips all UI work once the activity is closing.
        CoroutineScope(Dispatchers.Main).launch {
            retrofitHelper.submitContentApi().let {
                val params = JsonObject()
                params.addProperty("url", contentModel.linkUri.toString())
                val programId = StateManager.getProgramId()
                params.addProperty("program", programId)

                it.postLinkPreview(params).onSuccess {
                    if (!submitActivity.isFinishing) {
                        BehaviorAnalytics.logEvent("ADV:Submit:LoadLinkPreview:success")
                        submitViewModel?.submissionMediaView?.setLoadingState(false)
                        forwardLinkPreview(it)
                    }
                }.onFailure {
                    if (!submitActivity.isFinishing) {
                        when (it) {
                            is ApiHttpException -> {
                                BehaviorAnalytics.logEvent("ADV:Submit:LoadLinkPreview:error")
                                submitViewModel?.submissionMediaView?.setLoadingState(false)

                                // A 401 only shows the error snackbar and leaves the model as it
                                // is. Any other HTTP status clears the selection back to an empty
                                // LINK form, refreshes it (which disables submit while linkUri is
                                // null) and shows the invalid-link snackbar.
                                if (it.statusCode == 401) {
                                    showSnackBar(R.string.error_loading_link)
                                } else {
                                    contentModel.resetSelection()
                                    contentModel.contentType = SubmitContentType.LINK
                                    refreshViews()
                                    onViewRefreshed()
                                    submitViewModel?.let { viewModel ->
                                        SnackBarUtils.show(
                                            viewModel.root,
                                            R.string.invalid_link,
                                            true
                                        )
                                    }
                                }
                            }
                        }
                        // These checks look at the exception's cause and run after the when block
                        // for every failure, whatever its type. IOException opens an error dialog;
                        // TimeoutException shows a snackbar.
                        if (it.cause is IOException) {
                            submitViewModel?.submissionMediaView?.setLoadingState(false)
                            UIUtil.showErrorDialog(submitActivity, false)
                            BehaviorAnalytics.logEvent("ADV:Submit:LoadLinkPreview:failure")
                        }
                        if (it.cause is TimeoutException) {
                            submitViewModel?.submissionMediaView?.setLoadingState(false)
                            showSnackBar(R.string.error_loading_link)
                        }
                    }

                }

            }
        }

    }

    /**
     * The URL returned by the preview replaces the one the user entered. A null response only
     * shows the error snackbar and leaves the model untouched.
     */
    fun forwardLinkPreview(linkResponse: LinkPreviewResponse?) {
        if (linkResponse != null) {
            contentModel.linkUri = WebUtils.toSafeUrl(linkResponse.url)
            contentModel.backgroundImageUrl = linkResponse.imageUrl
            contentModel.title = linkResponse.title
            contentModel.description = linkResponse.description
            refreshViews()
            onViewRefreshed()
        } else {
            showSnackBar(R.string.error_loading_link)
        }
    }

    /**
     * The dialog opens pre-filled with the current link, and this handler is its listener, so a
     * confirmed entry returns through onLinkEntered.
     */
    private fun showUrlEntryDialog() {
        val dialog =
            UrlEntryDialogFragment.newInstance(contentModel.linkUrl).setListener(this)
        dialog.show(submitActivity.supportFragmentManager, UrlEntryDialogFragment.TAG)
    }


    /**
     * Hiding the keyboard also opens the URL dialog. The Change event is logged only when a link
     * already exists, meaning the user is editing it rather than adding one.
     */
    override fun hideKeyboard() {
        super.hideKeyboard()
        showUrlEntryDialog()

        if (StringUtils.isNotEmpty(contentModel.linkUrl)) {
            BehaviorAnalytics.logEvent("ADV:Submit:AddLink:Change:tap")
        }

    }


    /**
     * Autosave is skipped only when all four are empty: description, title, link and selected
     * channels. Any one of them being set makes the draft worth saving.
     */
    override fun shouldAutoSave(): Boolean {
        if (submitViewModel?.submissionMediaView?.description?.text.isNullOrBlank() &&
            submitViewModel?.submissionMediaView?.title?.text.isNullOrBlank() &&
            contentModel.linkUri == null &&
            contentModel.channelIds.isEmpty()
        ) {
            return false
        }
        return true
    }

    /**
     * The entered URL is parsed and run through prepareContentModel, which resets the form around
     * it and starts a new preview load.
     */
    override fun onLinkEntered(linkModel: UrlLinkModel) {
        prepareContentModel(Uri.parse(linkModel.url))
    }
}
