package com.weldatra.advodroid.api.model.feed

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.iaction.Action
import java.io.Serializable

/**
 * A person listed on a feed item.
 */
data class Person(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("job_description") val jobDescription: String? = null,
    @SerializedName("avatar") val avatar: AvatarInfo? = null,
    @SerializedName("action") val action: Action? = null
) : Serializable
