package com.weldatra.advodroid.shortcuts.models

import com.weldatra.advodroid.api.model.channels.ShortcutDetailsResponse

/**
 * Null name, description and icon URL become empty strings; links map one-to-one in order.
 */
fun ShortcutDetailsResponse.toShortcutDataModel(): ShortcutDataModel {
    return ShortcutDataModel(
        type = type,
        name = attributes.name ?: "",
        description = attributes.description ?: "",
        icon_url = attributes.icon_url ?: "",
        links = attributes.links.map { ActionLink(it.name, it.action) }
    )
}
