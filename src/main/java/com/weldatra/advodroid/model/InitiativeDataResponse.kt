/*
 * A Gson model of the tags answer. Every field defaults to null, so a missing key leaves null in
 * place of a tag or list.
 */
package com.weldatra.advodroid.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of `programs/{pid}/initiative_tags`: the requested tags.
 */
data class InitiativeDataResponse(
    @SerializedName("data") val data: List<InitiativeTag>? = null
) {
    /**
     * id and name stay null when a tag lacks them.
     */
    data class InitiativeTag(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null
    )
}
