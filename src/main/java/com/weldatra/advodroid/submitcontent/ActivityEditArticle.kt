/*
 * A full-screen rich text editor whose layout is built in code. onCreate restores the HTML from
 * saved state if there is any, and otherwise from the launching intent. Done returns the HTML with
 * an empty paths list and the request code in the extras. Back returns a cancelled result that
 * carries only the request code.
 */
package com.weldatra.advodroid.submitcontent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.addCallback
import com.even.mricheditor.RichEditorView
import com.weldatra.advodroid.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The article body editor in full screen. It opens on the body's HTML and, on Done, hands the
 * edited HTML back to the submit screen; back leaves the body as it was.
 */
@AndroidEntryPoint
class ActivityEditArticle : Hilt_ActivityEditArticle() {

    private lateinit var editor: RichEditorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editor = RichEditorView(this)
        editor.setHint(getString(R.string.submission_write_your_article))
        // Saved state comes first, so a recreated activity keeps unsaved edits. A missing intent
        // extra becomes an empty string rather than null.
        editor.setText(savedInstanceState?.getString(EXTRA_CONTENT_HTML) ?: intent.getStringExtra(EXTRA_CONTENT_HTML).orEmpty())

        val done = Button(this).apply {
            setText(R.string.done)
            setOnClickListener { finishWithHtml() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the editor all the space left above the Done button.
            addView(editor, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })

        onBackPressedDispatcher.addCallback(this) {
            // The request code goes in the extras even on cancel, because the receiver reads it
            // from there to route the result.
            setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_ACTIVITY_RESULT_CODE, REQUEST_CODE_EDIT_ARTICLE))
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_CONTENT_HTML, editor.html)
    }

    private fun finishWithHtml() {
        val result = Intent()
            .putExtra(EXTRA_CONTENT_HTML, editor.html)
            .putStringArrayListExtra(EXTRA_SUBMISSION_PATHS, ArrayList())
            .putExtra(EXTRA_ACTIVITY_RESULT_CODE, REQUEST_CODE_EDIT_ARTICLE)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    private companion object {
        const val EXTRA_CONTENT_HTML = "extra_html"
        const val EXTRA_SUBMISSION_PATHS = "extra_submission_pathes"
        const val EXTRA_ACTIVITY_RESULT_CODE = "com.weldatra.advodroid.activity_result_code"
        /**
         * The receiver reads this value from the result extras; SubmitContentActivity uses the
         * same key string for it.
         */
        const val REQUEST_CODE_EDIT_ARTICLE = 3452
    }
}
