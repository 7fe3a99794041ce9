/*
 * Builds the Android view for one profile group: the group goes to a container factory, which
 * calls back into this class once per field to pick a field view by its type string. Telephone,
 * email, date, text and select fields share one factory, while switcher and text-area fields each
 * have their own. The edit-mode flag and both listeners pass unchanged to every factory.
 */
package com.weldatra.advodroid.userprofile.viewFactory

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.weldatra.advodroid.userprofile.UserProfileClickHandler
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener

class DynamicViewFactory {

    /**
     * Defaults suit read-only display: edit mode off and both listeners null.
     */
    fun getGroupView(
        viewGroup: Group,
        context: Context,
        inEditMode: Boolean = false,
        listener: EditProfileActionListener? = null,
        changePhotoClickHandler: UserProfileClickHandler? = null
    ): View = getViewsContainerByType(
        viewGroup, inEditMode, listener, changePhotoClickHandler, context
    )

    /**
     * Passes getViewByType as a function reference, so the container asks for a child view once
     * per field.
     */
    fun getViewsContainerByType(
        group: Group,
        inEditMode: Boolean,
        listener: EditProfileActionListener?,
        changePhotoClickHandler: UserProfileClickHandler?,
        context: Context

    ): ViewGroup = LinearLayoutFactory().createContainer(
        group,
        inEditMode,
        listener,
        changePhotoClickHandler,
        context,
        ::getViewByType
    )

    /**
     * An unmatched type string yields null, and the container then skips that field.
     */
    fun getViewByType(
        viewField: Field,
        groupName: String?,
        context: Context,
        inEditMode: Boolean,
        listener: EditProfileActionListener?,
        changePhotoClickHandler: UserProfileClickHandler?
    ) = when (viewField.type) {
        ViewsType.TELEPHONE.value,
        ViewsType.EMAIL.value,
        ViewsType.DATE.value,
        ViewsType.TEXT.value,
        ViewsType.SELECT.value ->
            TextViewFactory().getViewForType(
                viewField,
                groupName,
                context,
                inEditMode,
                listener,
                changePhotoClickHandler
            )
        ViewsType.SWITCHER.value -> SwitchViewFactory().createView(
            viewField,
            groupName,
            context,
            inEditMode,
            listener
        )
        ViewsType.TEXT_AREA.value -> TextAreaViewFactory().createView(
            viewField,
            groupName,
            context,
            inEditMode,
            listener
        )
        else -> null
    }
}
