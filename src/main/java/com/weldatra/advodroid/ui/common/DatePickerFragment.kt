package com.weldatra.advodroid.ui.common

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.weldatra.advodroid.events.DatePickerEvent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A date picker opening on the given date (today when it is blank or does not parse). The
 * picked day goes to the listener as a [DatePickerEvent] with the request code; the month is
 * zero-based, as in Calendar. With maxToday, days after today can't be picked.
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /** Hears the picked date. */
    fun interface DateEventListener {
        fun onDateSelected(datePickerEvent: DatePickerEvent)
    }

    private var listener: DateEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is not saved, so a picker recreated without it closes instead of
        // dropping the picked date.
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val calendar = Calendar.getInstance()
        val date = args.getString(ARG_DATE)
        val pattern = args.getString(ARG_PATTERN) ?: DEFAULT_PATTERN
        if (!date.isNullOrBlank()) {
            try {
                SimpleDateFormat(pattern, Locale.US).parse(date)?.let { calendar.time = it }
            } catch (e: ParseException) {
                // opens on today
            }
        }
        val dialog = DatePickerDialog(
            requireContext(), this,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )
        if (args.getBoolean(ARG_MAX_TODAY)) dialog.datePicker.maxDate = System.currentTimeMillis()
        return dialog
    }

    override fun onDateSet(view: android.widget.DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        listener?.onDateSelected(DatePickerEvent(requireArguments().getInt(ARG_REQUEST_CODE), year, month, dayOfMonth))
    }

    companion object {
        private const val ARG_REQUEST_CODE = "request_code"
        private const val ARG_DATE = "date"
        private const val ARG_PATTERN = "pattern"
        private const val ARG_MAX_TODAY = "max_today"
        private const val DEFAULT_PATTERN = "yyyy-MM-dd"

        @JvmStatic
        fun newInstance(
            requestCode: Int,
            date: String?,
            pattern: String,
            maxToday: Boolean,
            listener: DateEventListener,
        ): DatePickerFragment = DatePickerFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_REQUEST_CODE, requestCode)
                putString(ARG_DATE, date)
                putString(ARG_PATTERN, pattern)
                putBoolean(ARG_MAX_TODAY, maxToday)
            }
            this.listener = listener
        }

        @JvmStatic
        fun newInstance(requestCode: Int, date: String?, listener: DateEventListener): DatePickerFragment =
            newInstance(requestCode, date, DEFAULT_PATTERN, false, listener)
    }
}
