package com.weldatra.advodroid.login.authentication.datamodels

import androidx.databinding.BaseObservable
import com.weldatra.advodroid.cache.CacheManager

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

    /** The name of the program (by its id and slug) the flow signs in to, when it is stored. */
    val programName: String?
        get() = CacheManager.instance.getProgramById(orgSlugs ?: programId)?.name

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
