package com.weldatra.advodroid.userprofile.fragments

import android.view.View
import com.weldatra.advodroid.events.DatePickerEvent
import com.weldatra.advodroid.ui.common.DatePickerFragment
import com.weldatra.advodroid.userprofile.data.Field

/**
 * Interface to abstract handling user actions on the edit profile fields
 */
interface EditProfileActionListener {
    fun onDatePickerEvent(event: DatePickerEvent, model: Field)
    fun showDatePicker(model: Field, id: Int, listener: DatePickerFragment.DateEventListener)
    fun onFieldSelected(model: Field)
    fun onFieldClear(model: Field)
    /**
     * The view may be null, so implementations should identify the field through newModel rather
     * than the view.
     */
    fun onFieldFocusChange(view: View?, hasFocus: Boolean, newModel: Field)
    fun onCancel()
}
