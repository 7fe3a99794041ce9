package com.weldatra.advodroid.login.authentication.datamodels

import androidx.databinding.BaseObservable

/**
 * What the login screen around the flow fragments shows: the texts of the current step and the
 * program the flow belongs to.
 */
class LoginViewDataModel : BaseObservable() {

    /** Program id followed by its slug, used for the API calls of the flow. */
    @JvmField
    var orgSlugs: String? = null

    /** Key of the program the model is bound to. */
    @JvmField
    var programId: String? = null

    var mainText: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    var subText: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    /** Index of the step on screen; -1 before the first step. */
    var stepIndex: Int = -1
        set(value) {
            field = value
            notifyChange()
        }
}
