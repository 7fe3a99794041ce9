// Stand-in for the mricheditor library (not served by the registry): a rich text field whose content is HTML.
// It edits the text in a plain EditText and converts to and from HTML with android.text.Html. Only the
// members the app calls.
package com.even.mricheditor;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class RichEditorView extends FrameLayout {

    public interface OnPageLoadedListener {
        void onPageLoaded();
    }

    public interface OnTextChangeListener {
        void onTextChange(String html);
    }

    private final EditText editText;

    public RichEditorView(Context context) {
        this(context, null);
    }

    public RichEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content as HTML; empty when the field is empty. */
    public String getHtml() {
        if (editText.getText().length() == 0) {
            return "";
        }
        return Html.toHtml(editText.getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
    }

    public void setText(String html) {
        editText.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** The editor has no page to load: the listener runs at once. */
    public void setOnPageLoadedListener(OnPageLoadedListener listener) {
        if (listener != null) {
            listener.onPageLoaded();
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChange(getHtml());
            }
        });
    }

    public void setFocusChangeListener(OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        editText.setOnClickListener(listener);
    }
}
