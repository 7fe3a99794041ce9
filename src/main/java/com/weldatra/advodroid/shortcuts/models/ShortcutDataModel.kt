package com.weldatra.advodroid.shortcuts.models

import android.content.Context
import com.weldatra.advodroid.api.model.channels.ShortcutDetailsResponse
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.assistant.IActionNavigator

/**
 * One shortcut of a channel: its type, name, description, icon and its list of links.
 */
data class ShortcutDataModel(
    val type: String = "",
    val name: String = "",
    val description: String = "",
    val icon_url: String = "",
    val links: List<ActionLink> = emptyList()
)

/**
 * A link of a shortcut: the name shown on its row and the action a tap runs.
 */
data class ActionLink(
    val name: String? = null,
    val action: Action? = null
) {
    fun performAction(context: Context) {
        IActionNavigator.navigate(context, action, name)
    }
}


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
