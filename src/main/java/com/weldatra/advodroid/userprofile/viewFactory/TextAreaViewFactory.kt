/*
 * Inflates the data-bound multi-line row and turns its text box into a tap target that reports the
 * field for editing instead of taking typed input.
 */
package com.weldatra.advodroid.userprofile.viewFactory

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.weldatra.advodroid.databinding.EditProfileTextAreaItemBinding
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener

class TextAreaViewFactory {

    fun createView(
        viewField: Field,
        groupName: String?,
        context: Context,
        inEditMode: Boolean,
        listener: EditProfileActionListener?
    ): View {
        return EditProfileTextAreaItemBinding.inflate(LayoutInflater.from(context)).apply {
            this.field = viewField
            this.listener = listener
            // Turning off touch-mode focus keeps the keyboard closed; only a finger lift calls
            // onFieldEdit, and returning false leaves the rest of the touch to the view.
            editText.isFocusableInTouchMode = false
            editText.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    listener?.onFieldEdit(viewField)
                }
                false
            }
        }.root
    }

}
