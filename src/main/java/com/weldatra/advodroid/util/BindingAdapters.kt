package com.weldatra.advodroid.util

import android.widget.EditText
import android.widget.TextView
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Static binding calls the generated binding classes make for plain text and input fields.
 */
object BindingAdapters {

    @JvmStatic
    fun bindText(view: TextView, text: String?) {
        // An unchanged value is not set again, so the view keeps its state.
        TextViewBindingAdapter.setText(view, text)
    }

    /**
     * The field shows at least [minLines] lines; a changed value is set and the cursor goes after it.
     */
    @JvmStatic
    fun bindInputText(view: EditText, minLines: Int, text: String?) {
        view.minLines = minLines
        if (view.text?.toString() != (text ?: "")) {
            view.setText(text)
            view.setSelection(view.text.length)
        }
    }
}
