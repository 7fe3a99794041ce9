package com.weldatra.advodroid.userprofile.fragments

import android.view.View
import com.weldatra.advodroid.events.DatePickerEvent
import com.weldatra.advodroid.ui.common.DatePickerFragment
import com.weldatra.advodroid.userprofile.data.Field

/**
 * Interface to abstract handling user actions on the edit profile fields
 */
interface EditProfileActionListener {
    fun onDateSelected(event: DatePickerEvent?, field: Field?)
    fun showDatePicker(field: Field?, code: Int, dateEventListener: DatePickerFragment.DateEventListener)
    fun launchOptionPickerDialog(field: Field)
    fun onFieldEdit(field: Field)
    /**
     * Implementations should identify the field through field rather than the view.
     */
    fun onCheckedChanged(v: View, checked: Boolean, field: Field)
    fun launchAvatarPicker()
}
