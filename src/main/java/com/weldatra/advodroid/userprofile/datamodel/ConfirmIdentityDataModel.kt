/*
 * Observable holder for the name, email and avatar shown while confirming identity. Each setter
 * stores the value and then notifies data binding of that property, so bound views refresh.
 */
package com.weldatra.advodroid.userprofile.datamodel

import android.net.Uri
import androidx.databinding.BaseObservable
import com.weldatra.advodroid.api.model.AvatarInfo

class ConfirmIdentityDataModel : BaseObservable {

    var displayName: String? = null
        set(displayName) {
            field = displayName
            notifyPropertyChanged(59)
        }

    var email: String? = null
        set(email) {
            field = email
            notifyPropertyChanged(87)
        }

    var avatarInfo: AvatarInfo? = null
        set(value) {
            field = value
            notifyPropertyChanged(146)
        }

    var avatarUri: Uri? = null
        set(value) {
            field = value
            notifyPropertyChanged(147)
        }

    constructor() : super()

    /**
     * Assigns through the setters, so both avatar notifications fire during construction.
     */
    constructor(avatarInfo: AvatarInfo?, avatarUri: Uri?) : this() {
        this.avatarInfo = avatarInfo
        this.avatarUri = avatarUri
    }
}
