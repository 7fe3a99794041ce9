/*
 * Inflates the data-bound switch row for one field and hands it the field and the edit listener;
 * the layout's bindings decide what it shows, and the same row is used for every group and mode.
 */
package com.weldatra.advodroid.userprofile.viewFactory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.weldatra.advodroid.databinding.EditProfileSwitchFieldItemBinding
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener

class SwitchViewFactory {

    fun createView(
        viewField: Field,
        groupName: String?,
        context: Context,
        inEditMode: Boolean,
        listener: EditProfileActionListener?
    ): View {
        return EditProfileSwitchFieldItemBinding.inflate(LayoutInflater.from(context)).apply {
            this.field = viewField
            this.listener = listener
        }.root
    }

}
