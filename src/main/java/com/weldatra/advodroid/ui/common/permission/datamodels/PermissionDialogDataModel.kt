package com.weldatra.advodroid.ui.common.permission.datamodels

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * What the permission dialog shows: a title, a description and a message resource (0 for none).
 */
class PermissionDialogDataModel : BaseObservable() {
    @get:Bindable
    var title: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    @get:Bindable
    var description: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    @get:Bindable
    @StringRes
    var messageResId: Int = 0
        set(value) {
            field = value
            notifyChange()
        }
}
