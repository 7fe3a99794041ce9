/*
 * Contract for a date field: label, help text, a string answer, a date format, and a picker that
 * reports its chosen string to a callback.
 */
package com.weldatra.advodroid.activityfeed.ui

import android.content.Context
import com.weldatra.advodroid.api.network.PlainConsumer

interface DatePickerViewInterface {
    fun setLabel(label: String)

    fun getHelpText(): String

    fun getAnswer(): String

    fun setAnswer(answer: String)

    fun getDateFormat(): String

    fun showDatePicker(context: Context, callback: PlainConsumer<String>)
}
