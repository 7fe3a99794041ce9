/*
 * Backs the edit-profile screen through data binding. bindProfile copies a ProfileData into
 * observable properties, and the companion's binding adapters turn groups into views built by
 * DynamicViewFactory. The list adapter builds each group view with the flag true and an
 * EditProfileActionListener. The single-group adapter passes false and a UserProfileClickHandler
 * instead. Only the hiddenFields and avatarInfo setters notify data binding themselves.
 */
package com.weldatra.advodroid.userprofile.datamodel

import android.net.Uri
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.userprofile.UserProfileClickHandler
import com.weldatra.advodroid.userprofile.data.Group
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.userprofile.fragments.EditProfileActionListener
import com.weldatra.advodroid.userprofile.viewFactory.DynamicViewFactory

class UserEditProfileDataModel : BaseObservable() {

    companion object {

        /**
         * Data binding calls this adapter when a layout sets both attributes; the work happens in
         * renderGroups.
         */
        @BindingAdapter("bind:group_list", "bind:group_list_change_listener")
        @JvmStatic
        fun bindGroupList(
            linearLayout: ViewGroup,
            groups: List<Group?>?,
            listener: EditProfileActionListener?,
        ) {
            renderGroups(linearLayout, groups, listener)
        }

        /**
         * Called by data binding for a layout that sets both singleton attributes; the work
         * happens in renderGroup.
         */
        @BindingAdapter("bind:singleton_group", "bind:singleton_group_click_listener")
        @JvmStatic
        fun bindGroup(
            linearLayout: ViewGroup,
            group: Group?,
            listener: UserProfileClickHandler?,
        ) {
            renderGroup(linearLayout, group, listener)
        }

        fun renderGroups(
            layout: ViewGroup,
            groups: List<Group?>?,
            changeListener: EditProfileActionListener?,
        ) {
            // Appends each view after the layout's existing children without clearing them first.
            // A null group, or a group for which the factory returns null, adds nothing.
            groups?.forEach { group ->
                val view =  DynamicViewFactory().getGroupView(
                    group ?: return@forEach,
                    layout.context,
                    true,
                    changeListener
                )
                if (view != null) {
                    layout.addView(view)
                }
            }
        }

        fun renderGroup(
            layout: ViewGroup,
            group: Group?,
            clickListener: UserProfileClickHandler?,
        ) {
            // A null group or a null view leaves the layout's current children in place. Only a
            // view that was actually produced replaces them.
            val view = group?.let {
                DynamicViewFactory().getGroupView(
                    it, layout.context , false, null, clickListener
                )
            }
            if (view != null) {
                layout.removeAllViews()
                layout.addView(view)
            }
        }
    }

    /**
     * Assigned only by bindProfile, which sets it together with the properties derived from it.
     */
    var profileData: ProfileData? = null
        private set

    @Bindable
    var name: String? = null

    @Bindable
    var email: String? = null
    var bio: String? = null

    @Bindable
    var hiddenFields: Set<String?>? = null
        set(hiddenFields) {
        field = hiddenFields
        notifyPropertyChanged(68)
    }

    var groups: List<Group?>? = null

    @Bindable
    var avatarInfo: AvatarInfo? = null
        set(value) {
            field = value
            notifyPropertyChanged(146)
        }

    var avatarUri: Uri? = null

    /*
     * Bind data members with respective profile data fields
     * */
    fun bindProfile(profile: ProfileData?) {
        // A null profile is ignored, so all earlier values stay as they were.
        if (profile != null) {
            this.profileData = profile

            // notify observers of the new profile data
            notifyPropertyChanged(107)

            // Init fields
            name = profile.profile?.name
            email = profile.profile?.email
            // These plain assignments send no change notification of their own.
            bio = profile.profile?.bio

            // Init groups
            val groupList = mutableListOf<Group?>()
            // Copied into a new list so that changes to groups leave the profile's own list
            // untouched. The Group objects themselves are still shared.
            profile.groups?.let { groupList.addAll(it) }
            groups = groupList

            // Init avatarInfo
            avatarInfo = profile.profile?.avatarInfo
        }
    }
}
