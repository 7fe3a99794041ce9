package com.weldatra.advodroid.submitcontent.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.widget.doAfterTextChanged
import com.weldatra.advodroid.submitcontent.SubmitContentType
import com.weldatra.advodroid.util.ui.UtilColor
import java.util.Random
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.even.mricheditor.RichEditorView
import com.weldatra.advodroid.databinding.SubmissionMediaViewModel
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.submitcontent.handler.BaseSubmissionHandler
import com.weldatra.advodroid.submitcontent.model.SubmitContentViewModel

/**
 * The editing area of the submit screen: the picked media (a tap changes it), the post's title and
 * description, the article body editor, and a progress indicator while a link preview loads.
 */
class SubmissionMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SubmissionMediaViewModel =
        SubmissionMediaViewModel.inflate(LayoutInflater.from(context), this, false)

    private val loadingIndicator = ProgressBar(context).apply { visibility = View.GONE }

    val richTextView: RichEditorView = RichEditorView(context)

    val title: EditText?
        get() = binding.title

    val description: EditText?
        get() = binding.description

    /** The background colour picked for a note. */
    var selectedColor: String? = null

    private var clickHandler: BaseSubmissionHandler? = null
    private var model: SubmitContentViewModel? = null

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(binding.root)
            addView(richTextView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(loadingIndicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        // What is typed is the post's title and description, as the shown model holds them.
        binding.title.doAfterTextChanged { model?.title = it?.toString() }
        // An article's description is its body, which its body editor writes.
        binding.description.doAfterTextChanged { if (model?.isNotArticle() == true) model?.description = it?.toString() }
        // A tap on the picked media opens the type's picker again.
        binding.mediaView.setOnClickListener { clickHandler?.hideKeyboardIfAllowed() }
    }

    fun setClickHandler(handler: BaseSubmissionHandler?) {
        clickHandler = handler
    }

    /** Shows [model]: its media, title and description, and the body editor for articles only. */
    fun setModel(model: SubmitContentViewModel?) {
        this.model = model
        binding.setData(model)
        refresh()
    }

    fun refresh() {
        val current = model ?: return
        setTextIfChanged(binding.title, current.title)
        if (current.isNotArticle()) setTextIfChanged(binding.description, current.description)
        // A picture, video or article post gives its prompts as mediaLocation and mediaLabel.
        binding.title.hint = current.titleHint ?: current.mediaLocation
        binding.description.hint = current.descriptionHint ?: current.mediaLabel
        binding.description.visibility = if (current.isNotArticle()) View.VISIBLE else View.GONE
        // The pick as the model describes it, where the model allows media.
        binding.mediaView.visibility = if (current.canAddMedia()) View.VISIBLE else View.GONE
        GlideLoader.loadIntoWithPlaceholder(binding.mediaImage, current.previewUrl, current.placeholderResId, binding.mediaImage)
        // The picture area is as high as its placeholder, across the width; with neither a picture nor a placeholder it goes.
        binding.mediaImage.visibility = if (current.previewUrl.isNullOrEmpty() && current.placeholderResId <= 0) View.GONE else View.VISIBLE
        binding.mediaName.text = current.mediaDisplayName
        binding.mediaName.visibility = if (current.mediaDisplayName.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.mediaAction.text = current.changeActionLabel
        richTextView.visibility = if (current.isArticle()) View.VISIBLE else View.GONE
        if (current.noteColor != null) selectedColor = current.noteColor
        // A new note gets one of the feed's note colours.
        else if (current.contentType == SubmitContentType.NOTE && selectedColor == null)
            selectedColor = String.format("#%06X", 0xFFFFFF and UtilColor.randomFeedColor(Random(), context))
        binding.executePendingBindings()
    }

    fun setViewsEnabled(enabled: Boolean) {
        binding.title.isEnabled = enabled
        binding.description.isEnabled = enabled
        richTextView.isEnabled = enabled
    }

    fun setLoadingState(loading: Boolean) {
        loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Drops what a link preview left: the loading indicator. */
    fun clearSubmissionState() {
        setLoadingState(false)
    }

    /** Empties the editors. */
    fun clear() {
        binding.title.text = null
        binding.description.text = null
        richTextView.setText("")
        selectedColor = null
        clearSubmissionState()
    }

    /** Lets a long description scroll inside the screen's own scrolling view. */
    @SuppressLint("ClickableViewAccessibility")
    fun setupScrollingFix() {
        binding.description.setOnTouchListener { view, event ->
            if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                view.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
            }
            false
        }
    }

    private fun setTextIfChanged(editText: EditText, text: String?) {
        if (editText.text?.toString() != (text ?: "")) editText.setText(text)
    }
}
