package com.weldatra.advodroid.api.model.channels

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.shortcuts.models.toShortcutDataModel

/**
 * A shortcut of a channel: its name, description, icon and links.
 */
data class ShortcutDetailsResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("attributes") val attributes: Attributes = Attributes()
) {
    /**
     * These property names match the JSON keys directly, since they carry no SerializedName.
     */
    data class Attributes(
        val name: String? = null,
        val description: String? = null,
        val icon_url: String? = null,
        val links: List<Link> = emptyList()
    )

    data class Link(
        val name: String? = null,
        val action: Action? = null
    )

    /**
     * Delegates the whole conversion to the imported toShortcutDataModel extension.
     */
    fun toDomainModel() = toShortcutDataModel()
}
