package com.weldatra.advodroid.userprofile.viewFactory

import android.text.Editable
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.util.text.TextWatcherAdapter

/**
 * Keeps a typed profile field's value in step with its edit text.
 */
class FieldTextWatcher(private val field: Field) : TextWatcherAdapter() {

    override fun afterTextChanged(editable: Editable) {
        field.value = editable.toString()
    }
}
