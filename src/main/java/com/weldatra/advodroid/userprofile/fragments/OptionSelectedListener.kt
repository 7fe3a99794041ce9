package com.weldatra.advodroid.userprofile.fragments

import android.app.Dialog
import com.weldatra.advodroid.userprofile.adapters.SearchAdapter
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.data.Option

/**
 * Puts the option picked in the dialog into the select field and closes the dialog. The blank
 * option clears the field.
 */
class OptionSelectedListener(
    private val field: Field,
    private val dialog: Dialog
) : SearchAdapter.OnOptionSelectedListener {

    override fun onOptionSelected(option: Option) {
        field.value = option.value
        field.displayText = option.description ?: option.value
        field.notifyChange()
        dialog.dismiss()
    }
}
