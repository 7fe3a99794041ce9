package com.weldatra.advodroid.assistant

import android.text.Editable
import android.text.TextWatcher

/**
 * Tells after each edit whether the field is now empty (blank text counts as empty).
 */
class EmptyTextWatcher(private val onEmptyChanged: (Boolean) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onEmptyChanged(s.isNullOrBlank())
    }
}
