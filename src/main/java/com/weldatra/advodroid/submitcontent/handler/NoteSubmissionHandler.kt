/*
 * Runs the note-type submission form. prepareContentModel marks the shared contentModel as NOTE,
 * sets its hints and restores any draft saved in the launching Intent. It then sets up the inputs:
 * a single-line title of at most 40 characters and a multi-line description of at most 500. A note
 * can be submitted only once its description has text. A note colour taken from the feed item is
 * kept in the model and counts as content for autosave.
 */
package com.weldatra.advodroid.submitcontent.handler

import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.weldatra.advodroid.R
import com.weldatra.advodroid.api.model.feed.Attributes
import com.weldatra.advodroid.api.model.feed.Feed
import com.weldatra.advodroid.databinding.SubmitContentNewViewModel
import com.weldatra.advodroid.submitcontent.SubmitContentActivity
import com.weldatra.advodroid.submitcontent.SubmitContentType
import org.apache.commons.lang3.StringUtils

class NoteSubmissionHandler(
    private val submitActivity: SubmitContentActivity,
    private val submitViewModel: SubmitContentNewViewModel?
) : BaseSubmissionHandler(submitActivity, submitViewModel) {

    /**
     * The colour is the border colour from the item's attributes; it stays null when the item or
     * its attributes are null.
     */
    override fun onFeedLoaded(item: Feed?) {
        prepareContentModel(null)
        contentModel.noteColor = item?.attributes?.borderColor
    }

    override fun saveInProgress() {
        contentModel.description =
            submitViewModel?.submissionMediaView?.description?.text?.toString().orEmpty()
        contentModel.title = submitViewModel?.submissionMediaView?.title?.text?.toString().orEmpty()
        super.saveInProgress()
    }

    /**
     * Despite its name, the variable holds the description view, so only description text decides
     * validity. For example, a note with a title but empty description stays disabled.
     */
    override fun onViewRefreshed() {
        val title = submitViewModel?.submissionMediaView?.description
        val isNoteValid = StringUtils.isNotEmpty(title?.text)
        setSubmitButtonEnabled(isNoteValid)
    }

    /**
     * When restored attributes are found, they replace the whole contentModel, so the hints and
     * type set above apply only to a fresh note.
     */
    override fun prepareContentModel(uri: Uri?, intent: Intent?) {
        configureTextInputs()
        contentModel.titleHint = submitActivity.getString(R.string.edittext_title_hint)
        contentModel.resetSelection()
        contentModel.descriptionHint = submitActivity.getString(R.string.note_description)
        contentModel.contentType = SubmitContentType.NOTE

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
        onViewRefreshed()

        val titleView = submitViewModel?.submissionMediaView?.title
        val descriptionView = submitViewModel?.submissionMediaView?.description

        titleView?.apply{
            imeOptions= EditorInfo.IME_ACTION_NEXT
            inputType = InputType.TYPE_CLASS_TEXT
            maxLines = 1
        }
        descriptionView?.apply{
            // Only the description gets the text watcher, matching onViewRefreshed, which checks
            // only the description.
            addTextChangedListener(textWatcher)
            inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptions = EditorInfo.IME_ACTION_DONE

        }

        // Setting filters replaces any filters already on the view. The caps are 40 characters for
        // the title and 500 for the description.
        titleView?.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                40
            )
        )
        descriptionView?.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(
                500
            )
        )


    }

    /**
     * Same rule as the link form, except noteColor takes the place of the link: saving is skipped
     * only when text, colour and channels are all empty.
     */
    override fun shouldAutoSave(): Boolean {
        if (submitViewModel?.submissionMediaView?.description?.text.isNullOrBlank() &&
            submitViewModel?.submissionMediaView?.title?.text.isNullOrBlank() &&
            contentModel.noteColor == null &&
            contentModel.channelIds.isEmpty()
        ) {
            return false
        }
        return true
    }

}
