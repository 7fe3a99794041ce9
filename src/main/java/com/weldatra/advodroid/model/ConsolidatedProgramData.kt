package com.weldatra.advodroid.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.userprofile.data.ProfileData

/**
 * Answer of `programs/{pid}/app_startup`: the program, the user's membership and the program's
 * feature flags. [profileDate] is filled in afterwards with the user's profile.
 */
class ConsolidatedProgramData {
    @SerializedName("program")
    var program: Program? = null

    @SerializedName("program_membership")
    var programMembership: ProgramMembership? = null

    @SerializedName("feature_flags")
    private var featureFlags: List<FeatureFlag>? = null

    @Transient
    var profileDate: ProfileData? = null

    fun getFeatureFlags(): List<FeatureFlag>? = featureFlags
}
