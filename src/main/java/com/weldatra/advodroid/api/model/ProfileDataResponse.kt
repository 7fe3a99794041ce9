package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.userprofile.data.ProfileData

/**
 * A user's profile.
 */
data class ProfileDataResponse(
    @SerializedName("data") val data: ProfileData? = null
)
