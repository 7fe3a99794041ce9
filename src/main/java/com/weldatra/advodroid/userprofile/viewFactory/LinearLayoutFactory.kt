/*
 * Wraps a group's field views in one of three containers, chosen by the group name and the
 * edit-mode flag. Each field, in list order, goes to the supplied child builder, and only non-null
 * results are added. The main-info group gets a plain themed vertical layout with no bound group.
 * Other groups inflate a data-bound layout, one for display and one for editing.
 */
package com.weldatra.advodroid.userprofile.viewFactory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.weldatra.advodroid.R
import com.weldatra.advodroid.databinding.EditProfileGroupContainerBinding
import com.weldatra.advodroid.databinding.MainProfileGroupContainerBinding
import com.weldatra.advodroid.userprofile.UserProfileClickHandler
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener

class LinearLayoutFactory {

    /**
     * The main-info check comes first, so that group never reaches the edit layout even when
     * inEditMode is true.
     */
    fun createContainer(
        group: Group,
        inEditMode: Boolean,
        listener: EditProfileActionListener?,
        changePhotoClickHandler: UserProfileClickHandler?,
        context: Context,
        getChildByType: (
            viewField: Field,
            groupName: String?,
            context: Context,
            inEditMode: Boolean,
            listener: EditProfileActionListener?,
            changePhotoClickHandler: UserProfileClickHandler?
        ) -> View?
    ): ViewGroup = if (group.name == ViewsContainerType.MAIN_INFO.value) {
        LinearLayout(
            ContextThemeWrapper(context, R.style.VerticalFullWidthContainer)
        ).apply {
            // A null fields list adds nothing and leaves an empty container.
            group.fields?.forEach { field ->
                getChildByType(
                    field,
                    group.name,
                    context,
                    inEditMode,
                    listener,
                    changePhotoClickHandler
                )?.let { addView(it) }
            }
        }
    } else if (!inEditMode) {
        // Inflated without a parent, so the caller must attach the returned root; the cast relies
        // on the layout's root being a ViewGroup.
        MainProfileGroupContainerBinding.inflate(LayoutInflater.from(context)).apply {
            this.group = group

            group.fields?.forEach { field ->
                getChildByType(
                    field,
                    group.name,
                    context,
                    inEditMode,
                    listener,
                    changePhotoClickHandler
                )?.let {
                    this.contentContainer.addView(it)
                }
            }
            // A header tap passes the tapped view and this group to the click handler; with no
            // handler the tap does nothing.
            headerView.setOnClickListener {
                changePhotoClickHandler?.onGroupClicked(it, group)
            }
        }.root as ViewGroup
    } else {
        EditProfileGroupContainerBinding.inflate(LayoutInflater.from(context)).apply {
            this.group = group
            // Only the edit layout receives the action listener; the display layout wires the
            // click handler instead.
            this.listener = listener

            group.fields?.forEach { field ->
                getChildByType(
                    field,
                    group.name,
                    context,
                    inEditMode,
                    listener,
                    changePhotoClickHandler
                )?.let {
                    this.contentContainer.addView(it)
                }
            }
        }.root as ViewGroup
    }

}
