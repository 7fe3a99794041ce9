package com.weldatra.advodroid.api.model.channels

import com.google.gson.annotations.SerializedName
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.channeldetails.datamodels.ShortcutsDataModel

/**
 * One shortcut of a channel's shortcut list: the name and icon of its tile and the action a tap runs.
 */
data class ShortcutsResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("attributes") val attributes: Attributes = Attributes()
) {
    data class Attributes(
        @SerializedName("name") val name: String? = null,
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("action") val action: Action? = null
    )

    fun toDomainModel() = ShortcutsDataModel(attributes.name, attributes.iconUrl, attributes.action)
}
