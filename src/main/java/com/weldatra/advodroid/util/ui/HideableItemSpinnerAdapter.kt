package com.weldatra.advodroid.util.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.weldatra.advodroid.R

/**
 * Extends the default array adapter of a spinner so that the item at [hiddenPosition]
 * is replaced by a view that is not displayed and takes up no space in the drop-down.
 */

class HideableItemSpinnerAdapter(context: Context, resource: Int, items: List<String>) :
    ArrayAdapter<String>(context, resource, items) {
    var hiddenPosition: Int = 0

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view =
            if (position == hiddenPosition) {
                val view = TextView(context)
                view.apply {
                    isVisible = false
                    view.height = 0
                    view.setTextColor(ContextCompat.getColor(context, R.color.black))
                    isGone = true
                }
            } else {
                val view = super.getDropDownView(position, null, parent)
                if (view is CheckedTextView) {
                    view.setTextColor(ContextCompat.getColor(context, R.color.black))
                }
                view
            }
        view.setBackgroundColor(
            ContextCompat.getColor(context, R.color.white),
        )
        return view
    }
}
