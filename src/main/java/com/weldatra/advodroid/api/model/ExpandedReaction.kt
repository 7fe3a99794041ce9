/*
 * Gson maps one reaction from JSON, including its count and whether the user reacted.
 */
package com.weldatra.advodroid.api.model

import com.google.gson.annotations.SerializedName

data class ExpandedReaction(
    val id: String,
    val emoji: String,
    val title: String,
    val reacted: Boolean,
    @SerializedName("default")
    val default: Boolean,
    val count: Int
) {
}
